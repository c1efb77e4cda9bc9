package app.locations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import components.ComponentProvider;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import factories.ViewModelFactories;
import fragment.fix.FragmentContextFix;
import helpers.CollectionHelpersKt;

/**
 * Fragment base that hands out a Hilt context wrapper and injects itself on attach.
 */
public abstract class HiltFragmentWrapperBase
		extends androidx.fragment.app.p_2
		implements ComponentProvider {
	public ViewComponentManager$FragmentContextWrapper contextWrapper;
	public boolean getContextFixEnabled;
	public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		// Double-checked locking. The volatile field ensures only one component manager is created
		// per fragment.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
				}
			}
		}
		return componentManager.l();
	}

	@Override
	public final androidx.lifecycle.g0_2.b_2 A() {
		androidx.lifecycle.g0_2.b_2 defaultViewModelProvider = super.A();
		return ViewModelFactories.forFragment(this, defaultViewModelProvider);
	}

	private void initContextWrapper() {
		// The wrapper is built once. Later calls keep the first wrapper and fix flag, and until
		// then getContextFixEnabled stays false.
		if (this.contextWrapper == null) {
			Context context = super.C();
			this.contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
			this.getContextFixEnabled = FragmentContextFix.isEnabled(super.C());
		}

	}

	@Override
	public final void V(Activity activity) {
		O = true;
		ViewComponentManager$FragmentContextWrapper wrapper = this.contextWrapper;
		// A repeat attach is accepted only when the existing wrapper's f_2.b value is this same
		// activity; otherwise checkState fails with the message.
		CollectionHelpersKt.checkState(wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initContextWrapper();
		this.inject();
	}

	private void inject() {
		// Both attach paths call this, and the flag keeps injection to at most once.
		if (!this.injected) {
			this.injected = true;
			Clearable component = (Clearable) this.generatedComponent();
			InjectedFragment fragment = (InjectedFragment) this;
			component.clear();
		}

	}

	@Override
	public final Context C() {
		// Returns null only while there is no underlying context and the fix flag is off.
		// Otherwise callers get the wrapper, never the raw context.
		if (super.C() == null && !this.getContextFixEnabled) {
			return null;
		}
		this.initContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public final void W(Context context) {
		super.W(context);
		this.initContextWrapper();
		this.inject();
	}

	@Override
	public final LayoutInflater c0(Bundle bundle) {
		LayoutInflater inflater = super.c0(bundle);
		// Inflated views get a wrapper tied to this fragment instead of the plain inflater
		// context.
		return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
	}
}
