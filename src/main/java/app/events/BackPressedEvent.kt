package app.events

/** Back was pressed on the Map page while its location panel shows. */
class BackPressedEvent {
    interface Listener {
        fun onBackPressedEvent(event: BackPressedEvent)
    }
}
