/*
 * Binds the views of layout activity_location to fields by looking each id up under the root once,
 * in the constructor. Some views can be reached under two names, because the alias fields hold the
 * same objects as the matching location* fields. Instances come only from inflate or bind, and
 * both cast the root to CoordinatorLayout.
 */
package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alrelor.myforest.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout activity_location. */
public final class ActivityLocationBinding {
   /**
    * Returned by getRoot; this is the layout's top-level view.
    */
   private final CoordinatorLayout rootView;
   public final Toolbar locationToolbar;
   public final TextView locationToolbarTitle;
   public final ViewPager2 locationViewPager;
   public final View locationPhotoNavLeft;
   public final View locationPhotoNavRight;
   public final TextView locationPhotoCounter;
   public final TextInputLayout locationTitleLayout;
   public final TextInputEditText locationTitle;
   public final TextInputEditText locationDescription;
   public final TextInputEditText locationCoordinates;
   public final View locationRegionLayout;
   public final TextInputEditText locationRegion;
   public final View locationCategoryIconLayout;
   public final ImageView locationCategoryIcon;
   public final TextView locationCreated;
   public final TextView locationModified;
   // Other names the code uses for the same views
   public final TextView positionText;
   public final View previousButton;
   public final View nextButton;
   public final ImageView categoryIcon;
   public final ViewPager2 photoPager;

   private ActivityLocationBinding(CoordinatorLayout root) {
      this.rootView = root;
      // findViewById returns null for an id that is not in the layout, so such a field would be
      // null rather than fail here.
      locationToolbar = root.findViewById(R.id.location_toolbar);
      locationToolbarTitle = root.findViewById(R.id.location_toolbar_title);
      locationViewPager = root.findViewById(R.id.location_view_pager);
      locationPhotoNavLeft = root.findViewById(R.id.location_photo_nav_left);
      locationPhotoNavRight = root.findViewById(R.id.location_photo_nav_right);
      locationPhotoCounter = root.findViewById(R.id.location_photo_counter);
      locationTitleLayout = root.findViewById(R.id.location_title_layout);
      locationTitle = root.findViewById(R.id.location_title);
      locationDescription = root.findViewById(R.id.location_description);
      locationCoordinates = root.findViewById(R.id.location_coordinates);
      locationRegionLayout = root.findViewById(R.id.location_region_layout);
      locationRegion = root.findViewById(R.id.location_region);
      locationCategoryIconLayout = root.findViewById(R.id.location_category_icon_layout);
      locationCategoryIcon = root.findViewById(R.id.location_category_icon);
      locationCreated = root.findViewById(R.id.location_created);
      locationModified = root.findViewById(R.id.location_modified);
      // The aliases are assigned after the lookups they copy; moving them above would store nulls.
      positionText = locationPhotoCounter;
      previousButton = locationPhotoNavLeft;
      nextButton = locationPhotoNavRight;
      categoryIcon = locationCategoryIcon;
      photoPager = locationViewPager;
   }

   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static ActivityLocationBinding inflate(LayoutInflater inflater) {
      // With no parent, the root's XML layout parameters are not applied and nothing is attached.
      return inflate(inflater, null, false);
   }

   public static ActivityLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached and then added by hand, so parent must be non-null
      // whenever attachToParent is true, or addView throws.
      View root = inflater.inflate(R.layout.activity_location, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ActivityLocationBinding bind(View root) {
      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ActivityLocationBinding((CoordinatorLayout) root);
   }
}
