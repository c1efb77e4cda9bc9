// Stands in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (Play services, not here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
