package com.alrelor.myforest.databinding;

import android.view.View;

/**
 * View binding of layout fragment_photo and of its delete card: for the page, root is the layout,
 * first the "add photo" layout, second the card's binding and third the image; for the card, root
 * is the card, first the accept button, second the cancel button and third the info text.
 */
public final class PhotoBinding {
   public final View root;
   public final Object first;
   public final Object second;
   public final Object third;
   // The page's "add photo" layout and image under the names the photo observer uses
   public final Object emptyView;
   public final Object photoView;

   public PhotoBinding(View root, Object first, Object second, Object third) {
      this.root = root;
      this.first = first;
      this.second = second;
      this.third = third;
      this.emptyView = first;
      this.photoView = third;
   }
}
