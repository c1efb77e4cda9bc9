package app.events

/** A GPS fix, posted by GpsStateObserver. */
class LocationEvent(@JvmField val latitude: Double, @JvmField val longitude: Double) {
    interface Listener {
        fun onLocationEvent(event: LocationEvent)
    }
}
