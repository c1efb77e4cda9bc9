package app.di;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.t_2;

import api.Api;
import api.ApiClient;

import checks.Preconditions;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import listeners.ListenerHolder;

import location.FusedLocationClient;
import location.LocationApi;
import location.LocationCallback;

import reflect.ClassReference;
import reflect.Reflection;

import tasks.Continuations;

public final class LocationTracker extends LocationCallback {
    /**
     * Simple class name obtained through Kotlin class reflection and used as the log tag.
     */
    public static final String TAG = ((ClassReference) Reflection.getKotlinClass(LocationTracker.class)).getSimpleName();
    public final FusedLocationClient fusedClient;
    public final LocationRequest locationRequest;
    public final t_2<Location> locationLiveData;
    public int skippedUpdates;
    public final int skipThreshold;

    public LocationTracker(Context context) {
        super();
        Api<Api.Options.NoOptions> api = LocationApi.API;
        fusedClient = new FusedLocationClient(context);
        // The interval arguments are long products: 60*60*1000 = 3,600,000 and 10*60*1000 =
        // 600,000.
        LocationRequest request = new LocationRequest(
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
                60L * 60 * 1000,
                10L * 60 * 1000,
                false,
                Long.MAX_VALUE,
                Integer.MAX_VALUE,
                0f,
                0L,
               true
        );
        request.n = 100L;
        if (!request.p) {
            // Set only when p is false: 100 / 6.0 = 16.67, which the cast truncates to 16.
            request.o = (long) (100L / 6.0);
        }
        request.m = 100;
        locationRequest = request;


        locationLiveData = new t_2<>();
        skipThreshold = 2;
    }

    @Override // LocationCallback
    public void onLocationResult(LocationResult locationResult) {
        // only every third result is published, then the updates stop
        if (skippedUpdates == skipThreshold) {
            // The counter is reset before publishing. If results keep arriving before the
            // unregister completes, the next publish again needs three results.
            skippedUpdates = 0;
            // An empty batch publishes null. Otherwise the last location in the list is published.
            int size = locationResult.m_2.size();
            Location location;
            if (size == 0) {
                location = null;
            } else {
                location = (Location) locationResult.m_2.get(size - 1);
            }
            locationLiveData.l(location);
            stopLocationUpdates();
        } else {
            skippedUpdates++;
        }

    }

    public void stopLocationUpdates() {
        Log.i(TAG, "Stopping location updates..");
        ApiClient client = fusedClient;
        String simpleName = LocationCallback.class.getSimpleName();
        // LocationCallback's simple name is never empty, so this check cannot throw here.
        Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
        // The listener is keyed by this callback instance together with the LocationCallback type
        // name.
        client.unregisterListener(new ListenerHolder.ListenerKey<>(this, simpleName), 2418)
                .continueWith(Runnable::run, Continuations.UNREGISTER);
    }
}
