/*
 * Shares a location as plain text through the system chooser. shareLocation puts a link carrying
 * the title, description, latitude and longitude as query parameters into EXTRA_TEXT. It builds
 * the subject from a string resource with the quoted title and the coordinates. The chooser is
 * started from the caller's context, with a title from resources.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alrelor.myforest.R;

import app.model.Location;


public abstract class LocationSharing {
	@NonNull
	public final static LocationShareHelper instance = new LocationShareHelper();

	public final static class LocationShareHelper {
		public final void shareLocation(@NonNull final Context context,
		                                @NonNull final Location location){

			Intent share = new Intent(android.content.Intent.ACTION_SEND);

			final StringBuilder extra = new StringBuilder("https://app.example/locations/share?title=");
			// Title and description are %-escaped, all but the space, which becomes "+".
			extra.append(Uri.encode(location.title, " ").replace(" ", "+"));
			// The parameter order is fixed: title, description, lat, then long, each appended
			// after its literal key.
			extra.append("&description=");
			extra.append(Uri.encode(location.description, " ").replace(" ", "+"));
			extra.append("&lat=");
			extra.append(location.latitude);
			extra.append("&long=");
			extra.append(location.longitude);

			share.putExtra(android.content.Intent.EXTRA_TEXT, extra.toString());

			// The resource gets two arguments: the title wrapped in single quotes, and latitude
			// and longitude joined by ", ".
			final String str = context.getString(R.string.location_share_subject,
					"'"
					+ location.title
					+ "'",
					(location.latitude
					+ ", "
					+ location.longitude));

			share.putExtra(android.content.Intent.EXTRA_SUBJECT, str);
			share.setType("text/plain");
			context.startActivity(Intent.createChooser(share, context.getString(R.string.location_share_chooser_title)));
		}
	}
}
