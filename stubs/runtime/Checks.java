package runtime;

/** The same stand-in as runtime.Intrinsics, under the second name the decompiled code imports. */
public final class Checks extends Intrinsics {
    private Checks() {}
}
