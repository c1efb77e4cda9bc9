package app.listing

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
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
 * [CategoryViewHolder]s. In addition to the regular [CategoryListAdapter] this adapter allows to
 * select a single [Category].
 *
 * To receive click events pass a [SelectableCategoryAdapter.OnCategoryClickListener] when creating
 * an instance.
 *
 * To mark a [Category] as selected (therefore changing its background) use [setSelectedCategory].
 */
class SelectableCategoryAdapter(
    context: Context,
    @JvmField val callback: OnCategoryClickListener
) : ListAdapter<Category, RecyclerView.ViewHolder>(Category.diffCallback) {

    companion object {
        private const val DEFAULT_VALUE = -1
        private const val payloadSelected = "payload_selected"
        private const val payloadIconId = "payload_icon"
        private const val payloadTitle = "payload_title"
        private const val payloadDescription = "payload_description"
    }

    /**
     * A pseudo [Category] representing the non-existent category.
     */
    private val noCategory: Category

    /**
     * The currently selected [Category].
     */
    private var selectedCategory: Category? = null

    /**
     * Represents the standard UI selector background.
     */
    private val selectableBackground: TypedValue = TypedValue()

    /**
     * noCategory uses id -1 and iconId -1, and submitList always places it at position 0.
     */
    init {
        noCategory = Category(
            id = -1L,
            createdAt = 0L,
            modifiedAt = 0L,
            iconId = -1,
            title = context.getString(R.string.category_no_category_title),
            description = ""
        )

        // Get system default selection to apply to unselected items
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, selectableBackground, true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            (holder as CategoryViewHolder).bind(getItem(position))
        } else {
            holder as CategoryViewHolder
            val bundle = (payloads[0] as Bundle)

            // A selection payload takes priority. Any icon, title or description keys in the same
            // Bundle are then ignored.
            val containsSelectedChangedPayload = bundle.containsKey(payloadSelected)
            val category = getItem(position)

            if (containsSelectedChangedPayload) {
                holder.itemView.setOnClickListener { callback.onCategoryClick(category) }
                // Category equality is used here, so a copy with equal fields also counts as
                // selected.
                if (category == selectedCategory) {
                    holder.itemView.setBackgroundColor(
                        ContextCompat.getColor(holder.itemView.context, R.color.primary_super_light)
                    )
                } else {
                    // Restores the theme's selectableItemBackground resolved in init, clearing the
                    // highlight.
                    holder.itemView.setBackgroundResource(selectableBackground.resourceId)
                }

            } else {
                // DEFAULT_VALUE marks an absent icon key, so an icon id of -1 can't be delivered
                // as a change.
                val categoryIcon = bundle.getInt(payloadIconId, DEFAULT_VALUE)
                val categoryTitle = bundle.getString(payloadTitle)
                val categoryDescription = bundle.getString(payloadDescription)
                holder.itemView.setOnClickListener { callback.onCategoryClick(category) }

                if (categoryIcon != DEFAULT_VALUE) {
                    holder.setIcon(categoryIcon)
                }

                if (categoryTitle != null) {
                    holder.title.text = categoryTitle
                }

                if (categoryDescription != null) {
                    holder.setDescription(categoryDescription)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun submitList(list: MutableList<Category>?) {
        // A copy of the caller's list is submitted, noCategory first. Position 0 is therefore
        // always noCategory, which setSelectedCategory relies on.
        super.submitList(list?.toMutableList()?.apply { add(0, noCategory) })
    }

    /**
     * Sets [category] to be the selected item and un-selects the previously selected one.
     */
    fun setSelectedCategory(category: Category?) {
        // Update view if an item is de-selected
        val previouslySelected = currentList.indexOfFirst { it == selectedCategory }
        // A null category, or one not in currentList, gives -1 and falls back to noCategory.
        val nowSelected = currentList.indexOf(category)

        // One Bundle is reused for both notifications. onBindViewHolder only checks that
        // payloadSelected is present, not its value.
        val payload = Bundle()
        // On the first call selectedCategory is null and nothing matches, so position 0
        // (noCategory) is notified.
        if (previouslySelected == -1) {
            selectedCategory = noCategory
            payload.putBoolean(payloadSelected, true)
            // The highlight is applied at bind time from selectedCategory, so the field must hold
            // the new selection before then.
            notifyItemChanged(0, payload)
        } else {
            payload.putBoolean(payloadSelected, false)
            notifyItemChanged(previouslySelected, payload)
        }

        // Update View if an item is selected
        if (nowSelected == -1) {
            selectedCategory = noCategory
            payload.putBoolean(payloadSelected, true)
            notifyItemChanged(0, payload)
        } else {
            selectedCategory = category
            payload.putBoolean(payloadSelected, true)
            notifyItemChanged(nowSelected, payload)
        }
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
            itemView.setOnClickListener { callback.onCategoryClick(category) }
            setIcon(category.iconId)
            title.text = category.title
            setDescription(category.description)

            // Full binds also apply the highlight, so items rebound after a selection change still
            // show the right background.
            if (category == selectedCategory) {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.primary_super_light)
                )
            } else {
                itemView.setBackgroundResource(selectableBackground.resourceId)
            }
        }

        /**
         * Sets the [ImageView] to the icon specified by [iconId].
         */
        fun setIcon(iconId: Int) {
            Glide.with(icon.context)
                .load(CategoryIcons.instance.getCategoryIcon(iconId))
                .into(icon)
        }

        /**
         * Sets the [TextView] to the description specified by [text]. If [text] is empty the view
         * will be hidden.
         */
        fun setDescription(text: String) {
            if (text.isNotEmpty()) {
                description.visibility = View.VISIBLE
                description.text = text
            } else {
                description.visibility = View.GONE
            }
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category)
    }
}
