package app.icons;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Reflection;

public abstract class TagHolder {
	/**
	 * Log tag is this class's simple name from ClassReference, computed once at class load.
	 */
	public final static String logTag = ((ClassReference) Reflection.getOrCreateKotlinClass(TagHolder.class)).getSimpleName();

	@NonNull
	public static final TagHolderDefaults instance = new TagHolderDefaults();

	public static final class TagHolderDefaults {}
}
