package app.events

import app.model.Location

/** Posted by MainActivity on every page scroll-state change: page 1..3, ViewPager2 scroll state, and the location to show on the map. */
class BottomNavigationEvent(@JvmField val position: Int, @JvmField val action: Int, @JvmField val location: Location?) {
    interface Listener {
        fun onBottomNavigationEvent(event: BottomNavigationEvent)
    }
}
