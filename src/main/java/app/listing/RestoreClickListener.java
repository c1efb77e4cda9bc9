/*
 * Dispatches a click by mode. Mode 0 forwards a Location to a LocationListAdapter's listener, and
 * mode 1 forwards a Category to a SelectableCategoryAdapter's callback. Any other value re-inserts
 * a Location through the LocationsListFragment's view model and confirms with a toast, mirroring
 * ActionClickListener's restore path but from the list screen.
 */
package app.listing;

import android.view.View;
import android.widget.Toast;

import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.viewmodels.LocationsListFragmentViewModel;

import app.locations.LocationsListFragment;
import app.model.Category;
import app.model.Location;
import app.viewmodel.tasks.InsertLocationFromListCoroutineKt;
import kotlin.jvm.internal.Intrinsics;

public final class RestoreClickListener implements View.OnClickListener {

   /**
    * Untyped so that one class can hold either an adapter or a fragment. The mode picks the cast
    * in onClick, and a mismatch throws ClassCastException there.
    */
   public final Object owner;
   public final Object payload;
   public final int mode;


   @Override
   public void onClick(View v) {
      switch (mode) {
         case 0 -> {
            LocationListAdapter owner = (LocationListAdapter) this.owner;
            Location location = (Location) this.payload;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(location, "$location");
            owner.listener.onLocationClick(location);
         }
         case 1 -> {
            SelectableCategoryAdapter owner = (SelectableCategoryAdapter) this.owner;
            Category payload = (Category) this.payload;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(payload, "$category");
            owner.callback.onCategoryClick(payload);
         }
         default -> {
            LocationsListFragment owner = (LocationsListFragment) this.owner;
            Location location = (Location) this.payload;
            LocationsListFragmentViewModel viewModel = owner.viewModel;
            // The toast follows the launch call directly and neither waits for nor checks the
            // outcome of the insert.
            InsertLocationFromListCoroutineKt.launchInsertLocationFromList(viewModel, location);
            Toast.makeText
                    (
                            owner.requireContext(),
                            owner.getString(R.string.locations_info_restored),
                            Toast.LENGTH_SHORT
                    ).show();
         }
      }
   }

   public RestoreClickListener(Object owner, Object payload, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.payload = payload;
   }
}
