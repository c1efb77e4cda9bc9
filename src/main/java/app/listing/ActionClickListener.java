/*
 * Routes a view click to one of three handlers, chosen by an integer mode fixed at construction.
 * The target and argument fields hold the receiver and the item for that mode. Modes 0 and 1 pass
 * a Category to a category adapter's listener or callback. Any other mode restores a Location
 * through the map fragment's view model and shows a short toast.
 */
package app.listing;


import android.view.View;
import android.widget.Toast;


import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel;

import app.locations.LocationsMapFragment;
import app.model.Category;
import app.model.Location;
import app.viewmodel.tasks.InsertLocationMapCoroutineKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

   /**
    * Item passed to the handler: a Category for modes 0 and 1 and a Location otherwise. A value of
    * the wrong type fails the cast in onClick with ClassCastException.
    */
   public final Object argument;
   public final Object target;
   public final int mode;

   @Override
   public void onClick(View v) {
      // mode selects which kind of target this listener was created for
      switch (mode) {
         case 0 -> {
            CategoryListAdapter adapter = (CategoryListAdapter) target;
            Category category = (Category) argument;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(category, "$category");
            adapter.listener.onCategoryClicked(category);
         }
         case 1 -> {
            SelectableCategoryAdapter adapter = (SelectableCategoryAdapter) target;
            Category category = (Category) argument;
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(category, "$category");
            adapter.callback.onCategoryClick(category);
         }
         default -> {
            LocationsMapFragment fragment = (LocationsMapFragment) target;
            Location location = (Location) argument;
            // The toast is shown right after the launch call returns and does not depend on how
            // the insert turns out.
            LocationsMapFragmentViewModel viewModel = fragment.viewModel;
            InsertLocationMapCoroutineKt.launchInsertLocationMap(viewModel, location);
            Toast.makeText
                    (
                            fragment.requireContext(),
                            fragment.getString(R.string.locations_info_restored),
                            Toast.LENGTH_SHORT
                    ).show();
         }
      }
   }

   /**
    * The parameters come in a different order from the fields: the first goes to target, the second to
    * argument, the third to mode.
    */
   public ActionClickListener(Object target, Object argument, int mode) {
      this.mode = mode;
      this.target = target;
      this.argument = argument;
   }
}
