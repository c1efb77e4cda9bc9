package app.util

import android.content.Context
import android.location.LocationManager

/** Whether the GPS location provider is turned on. */
object GpsUtils {
    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
}
