package app.model

/** One page of the location screen's photo pager; id 0 with a null uri is the "add photo" placeholder. */
data class PhotoItem(@JvmField val id: Long, @JvmField val uri: String?)
