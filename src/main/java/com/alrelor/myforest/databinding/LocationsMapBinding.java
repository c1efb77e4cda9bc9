/*
 * Binds layout locations_map: two floating action buttons found by id, plus the embedded location
 * panel, whose own binding is built from the view with id map_item_location.
 */
package com.alrelor.myforest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alrelor.myforest.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding of layout locations_map. */
public final class LocationsMapBinding {
   public final CoordinatorLayout root;
   public final FloatingActionButton mapFabCoordinates;
   public final FloatingActionButton mapFabLocation;
   public final MapItemLocationBinding mapItemLocation;

   private LocationsMapBinding(CoordinatorLayout root) {
      this.root = root;
      mapFabCoordinates = root.findViewById(R.id.map_fab_coordinates);
      mapFabLocation = root.findViewById(R.id.map_fab_location);
      // The panel view must exist in this layout; if findViewById returned null,
      // MapItemLocationBinding's lookups would throw NullPointerException.
      mapItemLocation = MapItemLocationBinding.bind(root.findViewById(R.id.map_item_location));
   }

   public static LocationsMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return bind(inflater.inflate(R.layout.locations_map, parent, false));
   }

   public static LocationsMapBinding bind(View root) {
      return new LocationsMapBinding((CoordinatorLayout) root);
   }
}
