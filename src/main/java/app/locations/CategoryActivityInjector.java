package app.locations;

import com.alrelor.myforest.ui.CategoryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity once, the first time a context becomes available.
 * The activity is always a {@link CategoryActivity}.
 */
public final class CategoryActivityInjector implements OnContextAvailableListener {
	public final HiltInjectableActivity activity;

	public CategoryActivityInjector(HiltInjectableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(android.content.Context context) {
		HiltInjectableActivity activity = this.activity;
		// The flag is set before injecting, so a repeated context callback does not inject this
		// activity a second time.
		if (!activity.injected) {
			activity.injected = true;
			DoneCallback callback = (DoneCallback) activity.generatedComponent();
			callback.injectCategoryActivity();
		}
	}
}
