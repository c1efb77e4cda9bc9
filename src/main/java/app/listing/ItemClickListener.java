/*
 * Click listener shared by two list adapters. Mode 0 sends a Location to a LocationListAdapter's
 * listener, and any other mode sends a Category to a SelectableCategoryAdapter's callback.
 */
package app.listing;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.model.Category;
import app.model.Location;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

   /**
    * Declared as ListAdapter but cast in onClick to the concrete adapter the mode expects. Pairing
    * a mode with the wrong owner or payload type throws ClassCastException on click.
    */
   public final ListAdapter<?, ?> owner;
   public final Object payload;
   public final int mode;

   @Override
   public void onClick(View v) {
      switch (mode) {
         case 0 -> {
            LocationListAdapter owner = (LocationListAdapter) this.owner;
            Location payload = (Location) this.payload;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(payload, "$location");
            owner.listener.onLocationClick(payload);
         }
         default -> {
            SelectableCategoryAdapter owner = (SelectableCategoryAdapter) this.owner;
            Category payload = (Category) this.payload;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            Intrinsics.checkNotNullParameter(payload, "$category");
            owner.callback.onCategoryClick(payload);
         }
      }
   }

   public ItemClickListener(ListAdapter<?, ?> owner, Object payload, int mode) {
      this.mode = mode;
      this.owner = owner;
      this.payload = payload;
   }
}
