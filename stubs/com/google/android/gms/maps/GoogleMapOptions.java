// Stands in for Google Maps' com.google.android.gms.maps.GoogleMapOptions (Play services, not here): no options
// are read here.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
