/*
 * Requests high-accuracy location fixes through the fused location client and publishes one of
 * them into a LiveData. Each callback bumps a counter. When the counter reaches skipThreshold, the
 * newest fix in that batch is posted and the updates are removed, so every start produces a single
 * published location. startLocationUpdates and stopLocationUpdates register and unregister this
 * same callback object.
 */
package app.di;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import android.annotation.SuppressLint;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;

import kotlin.jvm.internal.Reflection;

public final class LocationTracker extends LocationCallback {
    /**
     * Kotlin reflection yields the simple class name, used as the log tag.
     */
    public static final String TAG = Reflection.getOrCreateKotlinClass(LocationTracker.class).getSimpleName();
    public final FusedLocationProviderClient fusedClient;
    public final LocationRequest locationRequest;
    /**
     * Observers receive the published fix; null is posted when the chosen batch holds no
     * locations.
     */
    public final MutableLiveData<Location> locationLiveData;
    /**
     * Counts results since the last publish and is reset to zero on publish, so a later start
     * again waits for the third result.
     */
    public int skippedUpdates;
    public final int skipThreshold;

    public LocationTracker(Context context) {
        super();
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        // A fix every 100 ms at high accuracy.
        locationRequest = LocationRequest.create()
                .setInterval(100L)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);


        locationLiveData = new MutableLiveData<>();
        skipThreshold = 2;
    }

    @Override // LocationCallback
    public void onLocationResult(LocationResult locationResult) {
        // only every third result is published, then the updates stop
        if (skippedUpdates == skipThreshold) {
            skippedUpdates = 0;
            int size = locationResult.getLocations().size();
            Location location;
            if (size == 0) {
                location = null;
            } else {
                // Takes the last element of the batch, the most recent fix.
                location = locationResult.getLocations().get(size - 1);
            }
            // setValue needs the main thread, which holds because updates are requested on the
            // main looper.
            locationLiveData.setValue(location);
            stopLocationUpdates();
        } else {
            skippedUpdates++;
        }

    }

    public void stopLocationUpdates() {
        Log.i(TAG, "Stopping location updates..");
        // Passing this removes the same callback that startLocationUpdates registered.
        fusedClient.removeLocationUpdates(this);
    }

    /** Called once the location permission is granted; fixes arrive on the main thread. */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        Log.i(TAG, "Starting location updates..");
        fusedClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
    }
}
