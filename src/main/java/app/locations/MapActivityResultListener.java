package app.locations;

import android.content.Intent;

import app.model.Category;
import app.model.Location2;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import maps.MapController;

public final class MapActivityResultListener implements MapController.Handler, androidx.activity.result.b_2 {
	public final LocationsMapFragment fragment;

	@Override
	public final void e(Object activityResult) {
		LocationsMapFragment fragment = this.fragment;
		androidx.activity.result.a_2 result = (androidx.activity.result.a_2) activityResult;
		LocationsMapFragment.Factory factory = LocationsMapFragment.factory;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(result, "result");
		Intent data = result.n;
		// Only results that carry data and have code -1, the value of Activity.RESULT_OK, are
		// handled. Anything else is ignored.
		if (data != null && result.m == -1) {
			// The extra may be missing, and each branch that uses it fails with
			// NullPointerException on null.
			Location2 location = (Location2) data.getParcelableExtra("location");
			String action = data.getAction();
			if (action != null) {
				// String switch by hash. Each hash is confirmed with equals, so a colliding action
				// falls through, and unknown actions do nothing.
				int hashCode = action.hashCode();
				if (hashCode != 493965813) {
					if (hashCode != 1096596436) {
						if (hashCode == 1593208562 && action.equals("action_update")) {
							MapItemLocation itemLocation = fragment.mapItemLocation;
							if (itemLocation == null) {
								Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
								throw null;
							}

							Object shown = itemLocation.visible.d();
							Intrinsics.checkNotNull(shown);
							// The panel is refreshed only while it is shown, and the bottom
							// padding follows the offset that show returns.
							if ((Boolean) shown) {
								Category category = (Category) data.getParcelableExtra("category");
								// A missing category extra gives a null title.
								String title = category != null ? category.title : null;
								MapItemLocation currentItemLocation = fragment.mapItemLocation;
								if (currentItemLocation == null) {
									Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
									throw null;
								}

								Intrinsics.checkNotNull(location);
								int offset = currentItemLocation.show(location, title, false);
								MapController map = fragment.googleMap;
								if (map != null) {
									map.setBottomPadding(offset);
								}
							}
						}
					} else if (action.equals("action_delete")) {
						Intrinsics.checkNotNull(location);
						fragment.deleteLocation(location);
					}
				} else if (action.equals("action_show_on_map")) {
					MapItemLocation itemLocation = fragment.mapItemLocation;
					if (itemLocation == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
						throw null;
					}

					Object shown = itemLocation.visible.d();
					Intrinsics.checkNotNull(shown);
					// Same refresh as the update branch, but the title comes from categoriesById.
					// An unknown category id gives a null title.
					if ((Boolean) shown) {
						HashMap<Long, Category> categories = fragment.categoriesById;
						Intrinsics.checkNotNull(location);
						Category category = categories.get(location.categoryId);
						String title = category != null ? category.title : null;
						MapItemLocation currentItemLocation = fragment.mapItemLocation;
						if (currentItemLocation == null) {
							Intrinsics.throwUninitializedPropertyAccessException("mapItemLocation");
							throw null;
						}

						int offset = currentItemLocation.show(location, title, false);
						MapController map = fragment.googleMap;
						if (map != null) {
							map.setBottomPadding(offset);
						}
					}

					// The camera moves to the location at zoom 12.5 whether or not the panel was
					// shown.
					Intrinsics.checkNotNull(location);
					double latitude = location.latitude;
					double longitude = location.longitude;
					fragment.moveCamera(new LatLng(latitude, longitude), 12.5F);
				}
			}
		}

	}

	public MapActivityResultListener(LocationsMapFragment fragment) {
		this.fragment = fragment;
	}
}
