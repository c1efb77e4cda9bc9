package u1;

/** The same stand-in as u1.Intrinsics, under the second shortened name the decompiled code uses. */
public final class b_2 extends Intrinsics {
    private b_2() {}
}
