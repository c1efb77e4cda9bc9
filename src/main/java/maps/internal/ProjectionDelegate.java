package maps.internal;

import android.os.IInterface;

import mapmodel.VisibleRegion;

/**
 * Exposes only the visible region, which is read back as a parcelable.
 */
public interface ProjectionDelegate extends IInterface {
    VisibleRegion getVisibleRegion();
}
