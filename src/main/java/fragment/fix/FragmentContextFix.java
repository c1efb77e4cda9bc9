package fragment.fix;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.Preconditions;

import android.content.Context;

import java.util.Set;

public final class FragmentContextFix {
    public static boolean isEnabled(Context context) {
        Set<Boolean> set = EntryPointAccessors.fromApplication(context, FlagProvider.class).getFlags();
        // At most one binding of this flag is allowed. Two or more bindings fail here instead of
        // picking one arbitrarily.
        Preconditions.checkState(set.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // With no binding, the fix stays enabled by default.
        if (set.isEmpty()) return true;
        return (Boolean) set.iterator().next();
    }

    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
