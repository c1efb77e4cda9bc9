/*
 * Binder contract that returns the map's currently visible region.
 */
package maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
    VisibleRegion getVisibleRegion();
}
