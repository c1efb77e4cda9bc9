/*
 * Holds one category record that can be sorted by creation time, sent through a Parcel and diffed
 * in RecyclerView lists. writeToParcel and CREATOR must keep the same field order, so a field
 * added to one must be added to the other at the same position. equals compares all six fields,
 * while hashCode uses only id and createdAt, so any two objects that are equal also hash equal.
 * The nested callback matches rows by id, compares only the editable fields and sends the changed
 * ones as a Bundle payload; the companion holds one shared instance of it.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

class Category(
  @JvmField val id: Long,
  @JvmField val createdAt: Long,
  @JvmField var modifiedAt: Long,
  @JvmField var iconId: Int = 1,
  @JvmField var title: String,
  @JvmField var description: String = "",
) : Comparable<Category>, Parcelable {

  /**
   * Orders by createdAt alone, so two categories created in the same millisecond compare as 0 even
   * when their ids differ; createdAt 100 against 200 gives -1.
   */
  override fun compareTo(other: Category): Int {
    return when {
      this.createdAt < other.createdAt -> -1
      this.createdAt > other.createdAt -> 1
      else -> 0
    }
  }

  /**
   * Order is id, createdAt, modifiedAt, iconId, title, description, the same order CREATOR reads
   * them back in.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeLong(createdAt)
    out.writeLong(modifiedAt)
    out.writeInt(iconId)
    out.writeString(title)
    out.writeString(description)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Rejects null and any subclass, since their runtime classes differ.
    if (javaClass != other?.javaClass) return false

    other as Category

    if (id != other.id) return false
    if (createdAt != other.createdAt) return false
    if (modifiedAt != other.modifiedAt) return false
    if (iconId != other.iconId) return false
    if (title != other.title) return false
    if (description != other.description) return false

    return true
  }

  // Only the immutable fields take part in the hash
  override fun hashCode(): Int {
    return id.hashCode() + createdAt.hashCode()
  }

  class CategoryDiffCallback : DiffUtil.ItemCallback<app.model.Category>() {
    override fun areItemsTheSame(oldItem: app.model.Category, newItem: app.model.Category): Boolean {
      return oldItem.id == newItem.id
    }

    /**
     * Runs only after areItemsTheSame is true; createdAt and modifiedAt are not compared, so a
     * change to the timestamps alone does not redraw the row.
     */
    override fun areContentsTheSame(oldItem: app.model.Category, newItem: app.model.Category): Boolean {
      return oldItem.iconId == newItem.iconId &&
          oldItem.title == newItem.title &&
          oldItem.description == newItem.description
    }

    /**
     * Adds a key only for each field that changed, so a new title alone gives a Bundle holding
     * just payload_title; a null return makes the adapter rebind the row without a payload.
     */
    override fun getChangePayload(oldItem: app.model.Category, newItem: app.model.Category): Any? {
      val diff = android.os.Bundle()
      if (oldItem.iconId != newItem.iconId) diff.putInt("payload_icon", newItem.iconId)
      if (oldItem.title != newItem.title) diff.putString("payload_title", newItem.title)
      if (oldItem.description != newItem.description) diff.putString("payload_description", newItem.description)
      return if (diff.isEmpty) null else diff
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
      // The two non-null assertions hold because writeToParcel always writes non-null title and
      // description strings.
      override fun createFromParcel(parcel: Parcel): Category {
        return Category(
          parcel.readLong(),
          parcel.readLong(),
          parcel.readLong(),
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<Category?> {
        return arrayOfNulls(size)
      }
    }

    @JvmField val diffCallback = CategoryDiffCallback()
  }

  override fun toString(): String {
    return "Category(_id=$id,created=$createdAt,modified=$modifiedAt,icon=$iconId,title='$title',description='$description')"
  }
}
