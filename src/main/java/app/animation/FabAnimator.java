package app.animation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

/**
 * Shows and hides a page's floating action buttons together. They start hidden; calling show() or
 * hide() again in the same state changes nothing.
 */
public final class FabAnimator {
    private final List<FloatingActionButton> fabs;

    public FabAnimator(List<FloatingActionButton> fabs) {
        this.fabs = fabs;
        hide();
    }

    public void show() {
        for (FloatingActionButton fab : fabs) {
            fab.show();
        }
    }

    public void hide() {
        for (FloatingActionButton fab : fabs) {
            fab.hide();
        }
    }
}
