/*
 * Base fragment that gives its subclass a Hilt fragment component, a Hilt-aware context wrapper,
 * and injection that runs once on attach. Each onAttach overload builds the wrapper first and then
 * injects if the injected flag is still false. getContext and the layout inflater both hand out
 * that wrapper in place of the raw host context. The component manager is created lazily under
 * componentLock and shared by every later call.
 */
package app.locations;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import fragment.fix.FragmentContextFix;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContextWrapper from the first context seen; nothing in this class resets
     * it.
     */
    public ContextWrapper contextWrapper;
    public boolean getContextFixEnabled;
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true before the injector runs, so a second onAttach does not inject again, even if
     * the first injection threw.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The cast requires the component to implement
            // CategoriesListFragment_GeneratedInjector; otherwise it throws ClassCastException.
            CategoriesListFragment_GeneratedInjector injector = (CategoriesListFragment_GeneratedInjector) generatedComponent();
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get a context that wraps the inflater's context
        // together with this fragment, so they resolve the same Hilt context as the fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the lock makes sure only one manager is ever stored, and the
        // volatile field lets later calls skip the lock.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and getContextFixEnabled is false.
        // Otherwise it always returns the wrapper.
        if (super.getContext() == null && !this.getContextFixEnabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException with this message when a wrapper already exists and its
        // activity differs from the activity now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            CategoriesListFragment_GeneratedInjector injector = (CategoriesListFragment_GeneratedInjector) generatedComponent();
            injector.inject();
        }
    }

    private void initContextWrapper() {
        // The wrapper is built once and reused. getContextFixEnabled is computed at the same moment
        // and never recomputed.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.getContextFixEnabled = FragmentContextFix.isEnabled(super.getContext());
        }
    }
}
