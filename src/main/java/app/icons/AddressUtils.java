/*
 * Turns a latitude and longitude into a short locality string with a Geocoder. formatLocality asks
 * getAddressList for at most one address. It collects that address's sub-admin area, admin area
 * and country name, in that order, skipping nulls, and joins the non-empty ones with ", ". A
 * geocoder exception is logged and handled like no result, which yields an empty string.
 */
package app.icons;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;


public abstract class AddressUtils {
	public final static String logTag
			= AddressUtils.class.getSimpleName();

	@NonNull
	public final static AddressLookup instance = new AddressLookup();

	public final static class AddressLookup {
		@NonNull
		public final String formatLocality(@NonNull final Geocoder geocoder,
		                                         final double lat,
		                                         final double lng){
			final List<String> list = new ArrayList();
			final List addresses = getAddressList(geocoder, lat, lng);
			final StringBuilder str;

			// Only the first address is read; a null or empty list leaves the parts list empty.
			if(addresses != null && addresses.size() > 0){
				if(((Address) addresses.get(0)).getSubAdminArea() != null){
					list.add(((Address) addresses.get(0)).getSubAdminArea());
				}

				if(((Address) addresses.get(0)).getAdminArea() != null){
					list.add(((Address) addresses.get(0)).getAdminArea());
				}

				if(((Address) addresses.get(0)).getCountryName() != null){
					list.add(((Address) addresses.get(0)).getCountryName());
				}
			}

			str = new StringBuilder();
			for(final String it : list){
				if(it.length() > 0){
					// Each non-empty part gets ", " appended, so the text always ends in a
					// separator that the next step strips.
					str.append(it + ", ");
				}
			}
			if(str.length() > 0){
				// Removes the final comma, and trim then drops the trailing space. Example: parts
				// "A" and "B" give "A, B, ", then "A, B ", then "A, B".
				str.deleteCharAt(str.lastIndexOf(","));
			}

			return str.toString().trim();
		}
		@Nullable
		private final List<Address> getAddressList(@NonNull final Geocoder geocoder,
		                                                  final double lat,
		                                                  final double lng){

			try{
				// maxResults 1 caps the lookup at one address; any exception, not only I/O, is
				// caught below and turned into null.
				return geocoder.getFromLocation(lat, lng, 1);
			}catch(Exception e){
				Log.w(AddressUtils.logTag, "Couldn't get Geocoder result, no internet connection?", e);
				return null;
			}
		}
	}
}
