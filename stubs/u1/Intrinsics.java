package u1;

/**
 * Stands in for kotlin.jvm.internal.Intrinsics under the short names this project's Java imports: i = checkNotNullParameter,
 * h = checkNotNullExpressionValue, e = checkNotNull, n = throwUninitializedPropertyAccessException, d = areEqual.
 */
public class Intrinsics {
    protected Intrinsics() {}

    public static void i(Object value, String name) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name); }

    public static void h(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void e(Object value) { kotlin.jvm.internal.Intrinsics.checkNotNull(value); }

    public static void n(String name) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name); }

    public static boolean d(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }
}
