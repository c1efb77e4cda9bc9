/*
 * Binds the map's location panel: the title, category and description texts and three buttons,
 * found by id under a root of any View type. Because it accepts any View, it can wrap a view
 * inside another layout such as locations_map.
 */
package com.alrelor.myforest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrelor.myforest.R;

/** View binding of layout map_item_location, the map's location panel. */
public final class MapItemLocationBinding {
   public final View root;
   public final TextView mapItemLocationTitle;
   public final TextView mapItemLocationCategory;
   public final TextView mapItemLocationDescription;
   public final Button mapItemLocationEdit;
   public final Button mapItemLocationMore;
   public final Button mapItemLocationDirections;

   private MapItemLocationBinding(View root) {
      this.root = root;
      mapItemLocationTitle = root.findViewById(R.id.map_item_location_title);
      mapItemLocationCategory = root.findViewById(R.id.map_item_location_category);
      mapItemLocationDescription = root.findViewById(R.id.map_item_location_description);
      mapItemLocationEdit = root.findViewById(R.id.map_item_location_edit);
      mapItemLocationMore = root.findViewById(R.id.map_item_location_more);
      mapItemLocationDirections = root.findViewById(R.id.map_item_location_directions);
   }

   public static MapItemLocationBinding bind(View root) {
      // There is no cast here, but root must be non-null because the constructor calls
      // findViewById on it.
      return new MapItemLocationBinding(root);
   }
}
