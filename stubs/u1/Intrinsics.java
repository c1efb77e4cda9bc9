package u1;

/**
 * Stands in for kotlin.jvm.internal.Intrinsics under the shortened name the decompiled code uses: i = checkNotNullParameter,
 * h = checkNotNullExpressionValue, e = checkNotNull, n = throwUninitializedPropertyAccessException, d = areEqual.
 */
public class Intrinsics {
    protected Intrinsics() {}

    public static void i(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    public static void h(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void e(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

    public static void e(Object value, String message) { kotlin.jvm.internal.Intrinsics.checkNotNull(value, message); }

    public static void n(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static boolean d(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
}
