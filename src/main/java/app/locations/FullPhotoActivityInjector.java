package app.locations;

import com.alrelor.myforest.ui.FullPhotoActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, the first time a context becomes available.
 * The activity is always a {@link FullPhotoActivity}.
 */
public final class FullPhotoActivityInjector implements OnContextAvailableListener {
	public final HiltFullPhotoActivityBase activity;

	public FullPhotoActivityInjector(HiltFullPhotoActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(android.content.Context context) {
		HiltFullPhotoActivityBase activity = this.activity;
		// The flag is set before injecting, so a repeated context callback does not inject this
		// activity a second time.
		if (!activity.injected) {
			activity.injected = true;
			Refreshable component = (Refreshable) activity.generatedComponent();
			component.injectFullPhotoActivity();
		}
	}
}
