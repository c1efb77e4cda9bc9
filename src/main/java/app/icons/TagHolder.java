package app.icons;

import androidx.annotation.NonNull;

import reflect.ClassLookup;
import reflect.ClassRef;

public abstract class TagHolder {
	/**
	 * Log tag is this class's simple name from ClassRef, computed once at class load.
	 */
	public final static String logTag = ((ClassRef) ClassLookup.classOf(TagHolder.class)).getSimpleName();

	@NonNull
	public static final TagHolderDefaults instance = new TagHolderDefaults();

	public static final class TagHolderDefaults {}
}
