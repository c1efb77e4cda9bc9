/*
 * Models a saved place with coordinates, region, an optional category link, photo URIs and a
 * favorite flag, and supports sorting, Parcel transfer and list diffing the same way Category
 * does. The nullable categoryId is written to the Parcel as a presence flag followed by the value,
 * and CREATOR reads that flag to decide whether a long follows. hashCode uses only id and
 * createdAt, while equals checks every field. The diff callback sends a small Bundle payload,
 * where some entries are reduced to a sentinel or a boolean instead of the full value.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

class Location(
    @JvmField val id: Long,
    @JvmField val createdAt: Long,
    @JvmField var modifiedAt: Long,
    @JvmField var title: String,
    @JvmField var description: String = "",
    @JvmField var latitude: Double = 0.0,
    @JvmField var longitude: Double = 0.0,
    @JvmField var region: String = "",
    @JvmField var categoryId: Long? = null,
    @JvmField val photoUris: List<String> = arrayListOf(),
    @JvmField var favorite: Boolean = false,
) : Comparable<Location>, Parcelable {

  /**
   * Compares createdAt only; equal creation times give 0 regardless of id.
   */
  override fun compareTo(other: Location): Int {
    return when {
      this.createdAt < other.createdAt -> -1
      this.createdAt > other.createdAt -> 1
      else -> 0
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeLong(createdAt)
    out.writeLong(modifiedAt)
    out.writeString(title)
    out.writeString(description)
    out.writeDouble(latitude)
    out.writeDouble(longitude)
    out.writeString(region)
    // Null writes a single 0; a value such as 42 writes 1 and then 42. Without the flag, the
    // reader could not tell a missing id from a present one.
    categoryId?.let {
      out.writeInt(1)
      out.writeLong(it)
    } ?: out.writeInt(0)
    // Read back with createStringArrayList, so the restored list is always an ArrayList.
    out.writeStringList(photoUris)
    // Stored as an int; the reader treats any non-zero value as true.
    out.writeInt(if (favorite) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Location

    if (id != other.id) return false
    if (createdAt != other.createdAt) return false
    if (modifiedAt != other.modifiedAt) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (latitude != other.latitude) return false
    if (longitude != other.longitude) return false
    if (region != other.region) return false
    if (categoryId != other.categoryId) return false
    // List equality compares the URIs element by element and in order.
    if (photoUris != other.photoUris) return false

    return favorite == other.favorite
  }

  // Only the immutable fields take part in the hash
  override fun hashCode(): Int {
    return id.hashCode() + createdAt.hashCode()
  }

  class LocationDiffCallback : DiffUtil.ItemCallback<app.model.Location>() {
    override fun areItemsTheSame(oldItem: app.model.Location, newItem: app.model.Location): Boolean {
      return oldItem.id == newItem.id
    }

    /**
     * Timestamps are not compared, so an edit that only bumps modifiedAt is not treated as a
     * content change.
     */
    override fun areContentsTheSame(oldItem: app.model.Location, newItem: app.model.Location): Boolean {
      return oldItem.title == newItem.title &&
          oldItem.description == newItem.description &&
          oldItem.latitude == newItem.latitude &&
          oldItem.longitude == newItem.longitude &&
          oldItem.categoryId == newItem.categoryId &&
          oldItem.photoUris == newItem.photoUris &&
          oldItem.favorite == newItem.favorite
    }

    override fun getChangePayload(oldItem: app.model.Location, newItem: app.model.Location): Any? {
      val diff = android.os.Bundle()
      if (oldItem.title != newItem.title) diff.putString("payload_title", newItem.title)
      if (oldItem.description != newItem.description) diff.putString("payload_description", newItem.description)
      // A Bundle long cannot be null, so a removed category is sent as -1.
      if (oldItem.categoryId != newItem.categoryId) diff.putLong("payload_category_id", newItem.categoryId ?: -1L)
      // Only whether any photo exists is sent, not the URIs themselves.
      if (oldItem.photoUris != newItem.photoUris) diff.putBoolean("payload_has_photos", newItem.photoUris.isNotEmpty())
      if (oldItem.favorite != newItem.favorite) diff.putBoolean("payload_is_favorite", newItem.favorite)
      // A change only in latitude or longitude adds no key and returns null, which makes the
      // adapter do a full rebind.
      return if (diff.isEmpty) null else diff
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
      // Reads the values in the exact order writeToParcel wrote them; the int before the category
      // id says whether that id was written.
      override fun createFromParcel(parcel: Parcel): Location {
        return Location(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.createStringArrayList()!!,
            parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<Location?> {
        return arrayOfNulls(size)
      }
    }

    @JvmField
    val diffCallback = LocationDiffCallback()
  }

  override fun toString(): String {
    return "Location(_id=$id,created=$createdAt,modified=$modifiedAt" +
        "title='$title',description='$description',latitude=$latitude,longitude=$longitude,region=$region,categoryId=$categoryId,favorite=$favorite)"
  }
}
