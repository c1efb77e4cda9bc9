/*
 * Base for a Hilt-injected fragment. It builds the fragment's component lazily and wraps the host
 * context so lookups go through that component. It injects the fragment once on first attach, by
 * casting the component to Clearable and calling injectLocationsListFragment. Both onAttach
 * overloads run the same setup and injection, and the injected flag plus the null check on
 * contextWrapper turn repeats into no-ops. getContext and onGetLayoutInflater hand out the wrapped
 * context rather than the raw host.
 */
package app.locations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import fragment.fix.FragmentContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentWrapperBase
		extends androidx.fragment.app.Fragment
		implements GeneratedComponentManager<Object> {
	public ContextWrapper contextWrapper;
	/**
	 * Set together with the wrapper; when it is true, getContext keeps returning the wrapper even
	 * after the host context is gone.
	 */
	public boolean getContextFixEnabled;
	public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		// The volatile field lets later calls skip the lock, and the second check under
		// componentLock builds only one manager when threads race on the first call.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	@Override
	public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProvider = super.getDefaultViewModelProviderFactory();
		// Wrapping the default factory lets Hilt build view models requested from this fragment.
		return DefaultViewModelFactories.getFragmentFactory(this, defaultViewModelProvider);
	}

	private void initContextWrapper() {
		if (this.contextWrapper == null) {
			Context context = super.getContext();
			this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
			this.getContextFixEnabled = FragmentContextFix.isEnabled(super.getContext());
		}

	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = this.contextWrapper;
		// A repeat attach is accepted only when the existing wrapper's findActivity result is this same
		// activity; otherwise checkState fails with the message.
		Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initContextWrapper();
		this.inject();
	}

	private void inject() {
		if (!this.injected) {
			this.injected = true;
			Clearable component = (Clearable) this.generatedComponent();
			component.injectLocationsListFragment();
		}

	}

	@Override
	public final Context getContext() {
		// With no host context and the fix disabled, null is returned; otherwise the wrapper is
		// built if needed and returned.
		if (super.getContext() == null && !this.getContextFixEnabled) {
			return null;
		}
		this.initContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		this.initContextWrapper();
		this.inject();
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
	}
}
