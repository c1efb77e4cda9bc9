/*
 * Handles the delete confirmation dialog of LocationActivity. The negative button dismisses it.
 * The positive button returns RESULT_OK with the current location under the "location" extra and
 * the action "action_delete", then closes the activity with its transition.
 */
package app.locations;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alrelor.myforest.ui.LocationActivity;
import com.alrelor.myforest.ui.viewmodels.LocationActivityViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
   public final LocationActivity activity;

   public DeleteConfirmListener(LocationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LocationActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Buttons other than the negative and positive ones do nothing.
      if (which != DialogInterface.BUTTON_NEGATIVE) {
         if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent();
            LocationActivityViewModel model = activity.viewModel;
            // viewModel is a late-initialised property, so pressing the positive button before it
            // is set throws the uninitialised-property exception and sends no result.
            if (model != null) {
               Intent result = intent.putExtra("location", model.location);
               Intrinsics.checkNotNullExpressionValue(result, "Intent().putExtra(LOCATI\u2026_KEY, viewModel.location)");
               result.setAction("action_delete");
               activity.setResult(Activity.RESULT_OK, result);
               activity.closeWithTransition();
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
         }
      } else {
         dialog.dismiss();
      }

   }
}
