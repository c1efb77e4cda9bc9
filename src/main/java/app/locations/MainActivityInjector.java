package app.locations;

import com.alrelor.myforest.ui.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, the first time a context becomes available.
 * The activity is always a {@link MainActivity}.
 */
public final class MainActivityInjector implements OnContextAvailableListener {
	public final HiltMainActivityBase activity;

	public MainActivityInjector(HiltMainActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(android.content.Context context) {
		HiltMainActivityBase activity = this.activity;
		// The flag is set before injecting, so a repeated context callback does not inject this
		// activity a second time.
		if (!activity.injected) {
			activity.injected = true;
			MainActivityComponent component = (MainActivityComponent) activity.generatedComponent();
			component.injectMainActivity();
		}
	}
}
