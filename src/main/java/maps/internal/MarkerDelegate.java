package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** A marker on the map (Play services' IMarkerDelegate). */
public interface MarkerDelegate extends IInterface {
    LatLng getPosition() throws RemoteException;

    float getAlpha();

    void setAlpha(float alpha);

    void remove();
}
