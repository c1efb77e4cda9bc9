package app.listing;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.model.Category;
import app.model.Location;

/**
 * Mode 0 reports a location click to a LocationListAdapter. Any other mode reports a category
 * click to a SelectableCategoryAdapter. The owner and payload types must fit the mode.
 */
public final class ItemClickListener implements View.OnClickListener {

   public final ListAdapter<?, ?> owner;
   public final Object payload;
   public final int mode;

   @Override
   public void onClick(View v) {
      switch (mode) {
         case 0 -> {
            LocationListAdapter owner = (LocationListAdapter) this.owner;
            Location payload = (Location) this.payload;
            u1.b_2.i(owner, "this$0");
            u1.b_2.i(payload, "$location");
            owner.listener.onLocationClick(payload);
         }
         // This covers every non-zero mode, not only mode 1.
         default -> {
            SelectableCategoryAdapter owner = (SelectableCategoryAdapter) this.owner;
            Category payload = (Category) this.payload;
            u1.b_2.i(owner, "this$0");
            u1.b_2.i(payload, "$category");
            owner.callback.onCategoryClick(payload);
         }
      }
   }

   public ItemClickListener(ListAdapter<?, ?> adapter, Object item, int listener) {
      this.mode = listener;
      this.owner = adapter;
      this.payload = item;
   }
}
