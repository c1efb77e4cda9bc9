package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrelor.myforest.R;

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

   public View getRoot() {
      return root;
   }

   public static PhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_photo, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static PhotoBinding bind(View root) {
      View card = root.findViewById(R.id.photo_deletion_dialog);
      PhotoBinding cardBinding = new PhotoBinding(card, card.findViewById(R.id.photo_delete_accept),
            card.findViewById(R.id.photo_delete_cancel), card.findViewById(R.id.photo_delete_info));
      return new PhotoBinding(root, root.findViewById(R.id.photo_add_layout), cardBinding,
            root.findViewById(R.id.photo_image));
   }
}
