package app.events

/** Posted by the Map and List pages: 1 asks for a GPS fix, 2 cancels the wait. */
class GpsEvent(code: Int) {
    enum class Type { START, STOP }

    @JvmField val type: Type = Type.values()[code - 1]

    interface Listener {
        fun onGpsManagerEvent(event: GpsEvent)
    }
}
