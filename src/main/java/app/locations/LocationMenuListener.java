/*
 * Popup-menu handler for one location on the map. Delete asks for confirmation in an AlertDialog:
 * its accept button runs DeleteLocationListener and its cancel button only dismisses. Share hands
 * the location to LocationSharing.
 */
package app.locations;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.icons.LocationSharing;
import app.model.Location;

import com.alrelor.myforest.R;

import kotlin.jvm.internal.Intrinsics;

public final class LocationMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final LocationsMapFragment fragment;
	public final Location location;

	public LocationMenuListener(final LocationsMapFragment fragment, final Location location) {
		this.fragment = fragment;
		this.location = location;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		LocationsMapFragment fragment = this.fragment;
		Location location = this.location;
		Intrinsics.checkNotNullParameter(fragment, "this$0");
		Intrinsics.checkNotNullParameter(location, "$location");
		boolean handled = false;
		// Any item id other than these two leaves handled false, so the click is reported as not
		// consumed.
		switch (item.getItemId()) {
			case R.id.action_map_item_location_delete:
				(new AlertDialog.Builder(fragment.requireContext())).setTitle(fragment.getString(R.string.location_info_delete_dialog_title)).setMessage(fragment.getString(R.string.location_info_delete_dialog_message)).setPositiveButton(fragment.getString(R.string.accept), new DeleteLocationListener(fragment, location)).setNegativeButton(fragment.getString(R.string.cancel), CancelDialogListener.INSTANCE).show();
				handled = true;
				break;
			case R.id.action_map_item_location_share:
				handled = true;
				LocationSharing.instance.shareLocation(fragment.requireContext(), location);
				break;
		}

		return handled;
	}
}
