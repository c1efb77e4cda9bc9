package app.locations;

import components.ComponentProvider;
import factories.ViewModelFactories;

/**
 * Activity base whose component manager and view model factory come from Hilt.
 */
public abstract class HiltInjectableActivity
		extends androidx.appcompat.app.e_2
		implements ComponentProvider {
	public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		// Double-checked locking. The field is volatile so the unlocked read sees a fully built
		// manager, and only one manager is ever created per activity.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
				}
			}
		}
		return componentManager.l();
	}

	public HiltInjectableActivity() {
		this.C(new CategoryActivityInjector(this));
	}

	@Override
	public final androidx.lifecycle.g0_2.b_2 A() {
		androidx.lifecycle.g0_2.b_2 defaultViewModelProvider = super.A();
		return ViewModelFactories.forActivity(this, defaultViewModelProvider);
	}
}
