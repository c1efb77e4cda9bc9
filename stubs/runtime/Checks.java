package runtime;

/** The same stand-in as runtime.Intrinsics, under the second name this project's Java imports. */
public final class Checks extends Intrinsics {
    private Checks() {}
}
