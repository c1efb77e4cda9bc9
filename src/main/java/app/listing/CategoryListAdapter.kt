package app.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alrelor.myforest.R
import app.icons.CategoryIcons
import app.model.Category
import androidx.core.content.ContextCompat

/**
 * This [RecyclerView.Adapter] is responsible for displaying a list of [Category]s as
 * [CategoryViewHolder]s.
 *
 * To receive click events pass a [CategoryListAdapter.OnCategoryClickListener] when creating
 * an instance.
 */
class CategoryListAdapter(@JvmField val listener: OnCategoryClickListener) :
    ListAdapter<Category, RecyclerView.ViewHolder>(Category.diffCallback) {

    /**
     * Keys read from the partial-change Bundle passed as the first payload.
     */
    companion object {
        private const val payloadIconId = "payload_icon"
        private const val payloadTitle = "payload_title"
        private const val payloadDescription = "payload_description"
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(getItem(position))
    }

    /**
     * Empty payloads mean a full rebind. Otherwise only the fields present in the Bundle are
     * updated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            (holder as CategoryViewHolder).bind(getItem(position))
        } else {
            holder as CategoryViewHolder
            // Only the first payload is read, and any later ones are ignored.
            val bundle = (payloads[0] as Bundle)
            val category = getItem(position)

            // -1 marks the key as absent, so an icon id of -1 can't be delivered as a change.
            val categoryIcon = bundle.getInt(payloadIconId, -1)
            val categoryTitle = bundle.getString(payloadTitle)
            val categoryDescription = bundle.getString(payloadDescription)
            // This is rebound on every partial update so a click reports the current Category
            // rather than the one captured at the last full bind.
            holder.itemView.setOnClickListener { listener.onCategoryClicked(category) }

            if (categoryIcon != -1) { // in the case -1 is returned the default value has been used
                holder.setIcon(categoryIcon)
            }

            // A null title or description means that field did not change.
            if (categoryTitle != null) {
                holder.title.text = categoryTitle
            }

            if (categoryDescription != null) {
                holder.setDescription(categoryDescription)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryViewHolder(view)
    }

    /**
     * This class handles the inflation and binding of [Category]s to the view representing them.
     */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView = itemView.findViewById(R.id.item_category_icon)
        val title: TextView = itemView.findViewById(R.id.item_category_title)
        private val description: TextView = itemView.findViewById(R.id.item_category_description)

        /**
         * Binds [category] to this [CategoryViewHolder].
         */
        fun bind(category: Category) {
            itemView.setOnClickListener { listener.onCategoryClicked(category) }
            setIcon(category.iconId)
            title.text = category.title
            setDescription(category.description)
        }

        /**
         * Sets the [ImageView] to the icon specified by [iconId].
         */
        fun setIcon(iconId: Int) {
            Glide.with(icon.context)
                .load(ContextCompat.getDrawable(icon.context, CategoryIcons.instance.getCategoryIcon(iconId)))
                .into(icon)
        }

        /**
         * Sets the [TextView] to the description specified by [text]. If [text] is empty the view
         * will be hidden.
         */
        fun setDescription(text: String) {
            // VISIBLE is set again because a recycled view may have been hidden by an earlier
            // empty description.
            if (text.isNotEmpty()) {
                description.visibility = View.VISIBLE
                description.text = text
            } else {
                description.visibility = View.GONE
            }
        }

    }

    interface OnCategoryClickListener {
        fun onCategoryClicked(category: Category)
    }
}
