package app.locations;

import com.alrelor.myforest.ui.AboutActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the owning activity at most once. The injected flag turns later calls into no-ops.
 * The owner is always an {@link AboutActivity}.
 */
public final class ActivityInjector implements OnContextAvailableListener {
    public final HiltBaseActivity owner;

    public ActivityInjector(HiltBaseActivity hiltBaseActivity) {
        this.owner = hiltBaseActivity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        HiltBaseActivity hiltBaseActivity = this.owner;
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            // The component must be an AboutActivity_GeneratedInjector, or this cast throws.
            AboutActivity_GeneratedInjector injector = (AboutActivity_GeneratedInjector) hiltBaseActivity.generatedComponent();
            injector.inject();
        }
    }
}
