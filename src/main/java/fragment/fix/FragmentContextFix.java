/*
 * Reads the optional Boolean flag bound into the Hilt application component and decides from it
 * whether the fragment getContext fix is enabled.
 */
package fragment.fix;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.Preconditions;

import android.content.Context;

import java.util.Set;

public final class FragmentContextFix {
    public static boolean isEnabled(Context context) {
        Set<Boolean> flags = EntryPointAccessors.fromApplication(context, FlagProvider.class).getFlags();
        // More than one bound value fails with IllegalStateException, no value means enabled by
        // default, and otherwise the single bound value decides.
        Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        if (flags.isEmpty()) return true;
        return flags.iterator().next();
    }

    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
