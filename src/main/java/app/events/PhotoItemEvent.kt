package app.events

enum class PhotoItemEventType { ADD, DELETE }

/** Posted by PhotoFragment: with no uri it asks for a new photo, with a uri it deletes that photo. */
class PhotoItemEvent private constructor(@JvmField val type: PhotoItemEventType, @JvmField val uri: String?) {
    constructor() : this(PhotoItemEventType.ADD, null)
    constructor(uri: String) : this(PhotoItemEventType.DELETE, uri)

    interface PhotoItemEventListener {
        fun onPhotoEvent(photoItemEvent: PhotoItemEvent)
    }
}
