package fragment.fix;

import inject.CollectionHelpersKt;
import inject.ViewBindings;

import android.content.Context;

import java.util.Set;

public final class FragmentContextFix {
    public static boolean isEnabled(Context context) {
        Set<Boolean> set = ((FlagProvider) ViewBindings.getEntryPoint(context, FlagProvider.class)).getFlags();
        // At most one binding of this flag is allowed. Two or more bindings fail here instead of
        // picking one arbitrarily.
        CollectionHelpersKt.checkState(set.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // With no binding, the fix stays enabled by default.
        if (set.isEmpty()) return true;
        return (Boolean) set.iterator().next();
    }

    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
