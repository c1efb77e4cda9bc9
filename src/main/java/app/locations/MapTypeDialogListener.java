/*
 * Handler for the map-type picker. The clicked index 0, 1, 2 or 3 picks the normal, satellite,
 * hybrid or terrain key from string resources. That key goes, with the context, to the view
 * model's setMapType, and then the dialog closes.
 */
package app.locations;

import android.content.Context;
import android.content.DialogInterface;

import com.alrelor.myforest.R;
import com.alrelor.myforest.ui.viewmodels.LocationsMapFragmentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MapTypeDialogListener implements DialogInterface.OnClickListener {
	public final LocationsMapFragment fragment;

	public MapTypeDialogListener(LocationsMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LocationsMapFragment fragment = this.fragment;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		LocationsMapFragmentViewModel viewModel;
		Context context;
		String key;
		// Indices outside 0 to 3 change nothing but still reach the dismiss below.
		switch (which) {
			case 0:
				viewModel = fragment.viewModel;
				// viewModel is a late-set property, so a click before it is assigned throws
				// UninitializedPropertyAccessException.
				if (viewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}

				// requireContext throws if the fragment is no longer attached when the click
				// arrives.
				context = fragment.requireContext();
				key = fragment.getString(R.string.locations_map_type_normal_key);
				Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.locations_map_type_normal_key)");
				viewModel.setMapType(context, key);
				break;
			case 1:
				viewModel = fragment.viewModel;
				if (viewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}

				context = fragment.requireContext();
				key = fragment.getString(R.string.locations_map_type_satellite_key);
				Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.locat\u2026s_map_type_satellite_key)");
				viewModel.setMapType(context, key);
				break;
			case 2:
				viewModel = fragment.viewModel;
				if (viewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}

				context = fragment.requireContext();
				key = fragment.getString(R.string.locations_map_type_hybrid_key);
				Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.locations_map_type_hybrid_key)");
				viewModel.setMapType(context, key);
				break;
			// The last case has no break and simply falls through to the dismiss.
			case 3:
				viewModel = fragment.viewModel;
				if (viewModel == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}

				context = fragment.requireContext();
				key = fragment.getString(R.string.locations_map_type_terrain_key);
				Intrinsics.checkNotNullExpressionValue(key, "getString(R.string.locations_map_type_terrain_key)");
				viewModel.setMapType(context, key);
		}

		// The dismiss runs after every branch, so one tap both stores the choice and closes the
		// dialog.
		dialog.dismiss();
	}
}
