package app.photos

/** The photo pager's current page and the number of photos it shows. */
class PhotoPageState(@JvmField val position: Int, @JvmField val count: Int)
