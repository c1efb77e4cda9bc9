/*
 * Base for a Hilt-injected activity. The no-arg constructor registers a MainActivityInjector,
 * which injects through the lazily built component the first time a context becomes available. The
 * injected flag keeps that injection to once.
 */
package app.locations;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltMainActivityBase
		extends androidx.appcompat.app.AppCompatActivity
		implements GeneratedComponentManager<Object> {
	public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final Object generatedComponent() {
		// Double-checked locking on the volatile field means only one manager is built, even on a
		// racing first call.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	public HiltMainActivityBase() {
		this.addOnContextAvailableListener(new MainActivityInjector(this));
	}

	/**
	 * For SettingsActivity: sets the content layout and, unlike the no-arg constructor, registers
	 * no MainActivityInjector (Settings has nothing to inject).
	 */
	public HiltMainActivityBase(@androidx.annotation.LayoutRes int contentLayoutId) {
		// AppCompatActivity inflates this layout as the content view during creation, so
		// subclasses need not call setContentView.
		super(contentLayoutId);
	}

	@Override
	public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		androidx.lifecycle.ViewModelProvider.Factory defaultViewModelProvider = super.getDefaultViewModelProviderFactory();
		// Wrapping the default factory lets Hilt build this activity's view models.
		return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProvider);
	}
}
