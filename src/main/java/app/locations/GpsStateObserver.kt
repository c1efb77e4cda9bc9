package app.locations

import android.location.Location
import androidx.lifecycle.Observer
import app.events.LocationEvent
import org.greenrobot.eventbus.EventBus

/** Turns each GPS fix of LocationTracker into a LocationEvent; a null fix is ignored. */
object GpsStateObserver : Observer<Location?> {
    override fun onChanged(value: Location?) {
        value?.let { EventBus.getDefault().post(LocationEvent(it.latitude, it.longitude)) }
    }
}
