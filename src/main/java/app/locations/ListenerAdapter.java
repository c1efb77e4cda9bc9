package app.locations;

import com.google.android.gms.maps.GoogleMap;

/**
 * The Map page's marker-click listener. Its handling is in maps.internal.OnMarkerClickListenerStub,
 * which reads target.
 */
public final class ListenerAdapter implements GoogleMap.OnMarkerClickListener {
    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }
}
