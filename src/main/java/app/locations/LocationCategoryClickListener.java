/*
 * Click handler that opens CategoryActivity from a location screen, with no category extra and
 * CLEAR_TOP set. It launches through the activity's categoryLauncher, so the result returns to
 * that activity. It throws an uninitialized-property exception if the launcher has not been
 * assigned yet.
 */
package app.locations;

import android.content.Intent;
import android.view.View;

import com.alrelor.myforest.ui.CategoryActivity;
import com.alrelor.myforest.ui.LocationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationCategoryClickListener implements View.OnClickListener {
    public final LocationActivity locationActivity;

    public LocationCategoryClickListener(LocationActivity locationActivity) {
        this.locationActivity = locationActivity;
    }

    @Override
    public final void onClick(View view) {
        LocationActivity activity = this.locationActivity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, CategoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.categoryLauncher;
        if (launcher != null) {
            launcher.launch(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("categoryLauncher");
            throw null;
        }
    }
}
