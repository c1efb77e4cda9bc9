package app.events

import app.model.Location

/** Asks MainActivity to show the Map page centred on the location. */
class ShowMapEvent(@JvmField val location: Location?) {
    interface Listener {
        fun onShowMapEvent(event: ShowMapEvent)
    }
}
