package app.events

/** The text of the toolbar search box, posted on every change. */
class SearchEvent(@JvmField val query: String?) {
    interface SearchEventListener {
        fun onSearchEvent(event: SearchEvent)
    }
}
