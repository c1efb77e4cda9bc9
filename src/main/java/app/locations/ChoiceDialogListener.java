/*
 * Handles the buttons of two different confirmation dialogs, and kind decides which. The negative
 * button dismisses the dialog in both cases. In the location case the positive button opens the
 * app's store listing, with a toast if nothing can handle it. In the settings case it launches
 * MainActivity, finishes the hosting activity and ends the process.
 */
package app.locations;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.LocationActivity;
import com.alrelor.myforest.ui.MainActivity;
import com.alrelor.myforest.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
   /**
    * 0 treats target as a LocationActivity, and any other value treats it as a SettingsFragment.
    */
   public final int kind;
   /**
    * onClick casts this according to kind, so the two must match, or a click throws
    * ClassCastException.
    */
   public final Object target;

   public ChoiceDialogListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.kind) {
      case 0:
         LocationActivity activity = (LocationActivity)this.target;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // Any button other than BUTTON_NEGATIVE and BUTTON_POSITIVE does nothing.
         if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
               // setPackage limits the view intent to the store's package. If no activity handles
               // it, startActivity throws and a toast is shown instead.
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.alrelor.myforest"));
               intent.setPackage("com.android.vending");

               try {
                  activity.startActivity(intent);
               } catch (ActivityNotFoundException e) {
                  Toast.makeText(activity, activity.getString(R.string.global_info_implicit_intent_error), Toast.LENGTH_LONG).show();
               }
            }
         } else {
            dialog.dismiss();
         }
         break;
      default:
         SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)this.target;
         Intrinsics.checkNotNullParameter(fragment, "this$0");
         Intrinsics.checkNotNullParameter(dialog, "dialog");
         if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
               Intent intent = new Intent(fragment.requireContext(), MainActivity.class);
               // FLAG_ACTIVITY_NEW_TASK is required when requireContext() is not an Activity.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               fragment.requireContext().startActivity(intent);
               if (fragment.requireContext() instanceof Activity) {
                  ((Activity)fragment.requireContext()).finish();
               }

               // Ends the process right after the MainActivity start request and the finish call,
               // so nothing after this line runs.
               Runtime.getRuntime().exit(0);
            }
         } else {
            dialog.dismiss();
         }
      }

   }
}
