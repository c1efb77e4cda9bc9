/*
 * Click listener bound to one category row; it hands its Category to the owning
 * CategoryListAdapter's listener, the same path ActionClickListener takes in mode 0.
 */
package app.listing;

import android.view.View;

import app.model.Category;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {

   public final CategoryListAdapter owner;
   public final Category category;

   @Override
   public void onClick(View view) {
      CategoryListAdapter adapter = this.owner;
      Category item = this.category;
      // Both captured references are checked here, so a listener built with null fails on click
      // rather than at construction.
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(item, "$category");
      adapter.listener.onCategoryClicked(item);
   }

   public CategoryClickListener(CategoryListAdapter owner, Category category) {
      this.owner = owner;
      this.category = category;
   }
}
