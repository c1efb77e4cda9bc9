/*
 * Handles the result of a launched activity that reports what happened to a location. An update
 * refreshes the map's location panel, a delete removes the location, and show-on-map refreshes the
 * panel and centers the camera on it. The panel is redrawn only while it is already visible, and
 * the map's bottom padding then follows the panel.
 */
package app.locations;

import android.app.Activity;
import android.content.Intent;

import app.model.Category;
import app.model.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.GoogleMap;

public final class MapActivityResultListener implements GoogleMap.OnMapLongClickListener, ActivityResultCallback<ActivityResult> {
	public final LocationsMapFragment fragment;

	@Override
	public final void onActivityResult(ActivityResult result) {
		LocationsMapFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(result, "result");
		Intent data = result.getData();
		// Cancelled results and results without data are ignored entirely.
		if (data != null && result.getResultCode() == Activity.RESULT_OK) {
			// The extra may be missing, and each branch that uses it asserts it non-null, so a
			// missing location throws there.
			Location location = (Location) data.getParcelableExtra("location");
			String action = data.getAction();
			if (action != null) {
				// The hash narrows the choice and equals confirms it, so only an exact action
				// string selects a branch; a null or unknown action does nothing.
				int hashCode = action.hashCode();
				if (hashCode != 493965813) {
					if (hashCode != 1096596436) {
						if (hashCode == 1593208562 && action.equals("action_update")) {
							MapItemLocationHolder itemLocation = fragment.mapItemLocation;
							if (itemLocation == null) {
								Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
								throw null;
							}

							Object shown = itemLocation.visible.getValue();
							Intrinsics.checkNotNull(shown);
							if ((Boolean) shown) {
								Category category = (Category) data.getParcelableExtra("category");
								// A missing category extra shows the location with a null title.
								String title = category != null ? category.title : null;
								MapItemLocationHolder currentItemLocation = fragment.mapItemLocation;
								if (currentItemLocation == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
									throw null;
								}

								Intrinsics.checkNotNull(location);
								int offset = currentItemLocation.show(location, title, false);
								GoogleMap map = fragment.googleMap;
								if (map != null) {
									// The offset from show becomes the map's bottom padding in
									// pixels; for example, 320 reserves 320 px at the bottom.
									map.setPadding(0, 0, 0, offset);
								}
							}
						}
					} else if (action.equals("action_delete")) {
						Intrinsics.checkNotNull(location);
						fragment.deleteLocation(location);
					}
				} else if (action.equals("action_show_on_map")) {
					MapItemLocationHolder itemLocation = fragment.mapItemLocation;
					if (itemLocation == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
						throw null;
					}

					Object shown = itemLocation.visible.getValue();
					Intrinsics.checkNotNull(shown);
					if ((Boolean) shown) {
						HashMap<Long, Category> categories = fragment.categoriesById;
						Intrinsics.checkNotNull(location);
						// Here the title comes from the fragment's own category map by categoryId;
						// an unknown id gives a null title.
						Category category = categories.get(location.categoryId);
						String title = category != null ? category.title : null;
						MapItemLocationHolder currentItemLocation = fragment.mapItemLocation;
						if (currentItemLocation == null) {
							Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
							throw null;
						}

						int offset = currentItemLocation.show(location, title, false);
						GoogleMap map = fragment.googleMap;
						if (map != null) {
							map.setPadding(0, 0, 0, offset);
						}
					}

					Intrinsics.checkNotNull(location);
					double latitude = location.latitude;
					double longitude = location.longitude;
					// The camera moves whether or not the panel was shown, with 12.5F as
					// moveCamera's second argument.
					fragment.moveCamera(new LatLng(latitude, longitude), 12.5F);
				}
			}
		}

	}

	public MapActivityResultListener(LocationsMapFragment fragment) {
		this.fragment = fragment;
	}
}
