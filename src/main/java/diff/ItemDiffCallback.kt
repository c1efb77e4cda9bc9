package diff

import androidx.recyclerview.widget.DiffUtil
import app.model.PhotoItem

/** Compares two photo lists by id; a changed uri under the same id is sent as a payload. */
class ItemDiffCallback(oldItems: List<PhotoItem>, private val newItems: List<PhotoItem>) : DiffUtil.Callback() {
    // A copy, as the pager clears its own list before the result is dispatched
    private val oldItems = oldItems.toList()
    override fun getOldListSize() = oldItems.size
    override fun getNewListSize() = newItems.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].id == newItems[newPosition].id
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition].uri == newItems[newPosition].uri
    override fun getChangePayload(oldPosition: Int, newPosition: Int): Any = newItems[newPosition].uri ?: ""
}
