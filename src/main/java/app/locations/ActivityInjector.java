package app.locations;

import com.alrelor.myforest.ui.AboutActivity;

import contextaware.ContextListener;

/**
 * Injects the owning activity at most once. The injected flag turns later calls into no-ops.
 */
public final class ActivityInjector implements ContextListener {
    public final HiltBaseActivity owner;

    public ActivityInjector(HiltBaseActivity hiltBaseActivity) {
        this.owner = hiltBaseActivity;
    }

    @Override
    public final void inject() {
        HiltBaseActivity hiltBaseActivity = this.owner;
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            // The owner must be an AboutActivity whose component is
            // AboutActivity_GeneratedInjector, or these casts throw.
            AboutActivity_GeneratedInjector injector = (AboutActivity_GeneratedInjector) hiltBaseActivity.generatedComponent();
            AboutActivity activity = (AboutActivity) hiltBaseActivity;
            injector.inject();
        }
    }
}
