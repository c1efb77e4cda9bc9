package app.events

/** The Map page's location panel was shown (true) or hidden (false). */
class MapItemLocationShowingEvent(@JvmField val status: Boolean) {
    interface Listener {
        fun onMapItemLocationShowingEvent(event: MapItemLocationShowingEvent)
    }
}
