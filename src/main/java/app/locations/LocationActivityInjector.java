package app.locations;

import com.alrelor.myforest.ui.LocationActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, the first time a context becomes available.
 * The activity is always a {@link LocationActivity}.
 */
public final class LocationActivityInjector implements OnContextAvailableListener {
	public final HiltLocationActivityBase activity;

	public LocationActivityInjector(HiltLocationActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(android.content.Context context) {
		HiltLocationActivityBase activity = this.activity;
		// The flag is set before injecting, so a repeated context callback does not inject this
		// activity a second time.
		if (!activity.injected) {
			activity.injected = true;
			Dismissable component = (Dismissable) activity.generatedComponent();
			component.injectLocationActivity();
		}
	}
}
