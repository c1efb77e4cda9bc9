package u1;

/** The same stand-in as u1.Intrinsics, under the second name this project's Java imports. */
public final class b_2 extends Intrinsics {
    private b_2() {}
}
