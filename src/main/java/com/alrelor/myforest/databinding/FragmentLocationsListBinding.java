/*
 * Binds layout fragment_locations_list: inflate creates the view tree, and bind wraps it by
 * looking up the two floating action buttons, the list and the empty-state text by id. The root is
 * public, so callers use the field directly.
 */
package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrelor.myforest.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of layout fragment_locations_list. */
public final class FragmentLocationsListBinding {
   public final CoordinatorLayout root;
   public final FloatingActionButton listLocationsFabCoordinates;
   public final FloatingActionButton listLocationsFabLocation;
   public final RecyclerView listLocationsRv;
   public final TextView listLocationsEmptyInformer;

   private FragmentLocationsListBinding(CoordinatorLayout root) {
      this.root = root;
      listLocationsFabCoordinates = root.findViewById(R.id.list_locations_fab_coordinates);
      listLocationsFabLocation = root.findViewById(R.id.list_locations_fab_location);
      listLocationsRv = root.findViewById(R.id.list_locations_rv);
      listLocationsEmptyInformer = root.findViewById(R.id.list_locations_empty_informer);
   }

   public static FragmentLocationsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return bind(inflater.inflate(R.layout.fragment_locations_list, parent, false));
   }

   public static FragmentLocationsListBinding bind(View root) {
      // The cast throws ClassCastException for a root that is not a CoordinatorLayout; a missing
      // id leaves its field null.
      return new FragmentLocationsListBinding((CoordinatorLayout) root);
   }
}
