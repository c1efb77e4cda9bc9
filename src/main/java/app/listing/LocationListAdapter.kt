package app.listing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alrelor.myforest.R
import app.icons.CategoryIcons
import app.model.Category
import app.model.Location
import androidx.core.content.ContextCompat

/**
 * This [RecyclerView.Adapter] is responsible for displaying a list of [Location]s as
 * [LocationViewHolder]s.
 *
 * To receive click events pass a [LocationListAdapter.OnLocationClickListener] when creating
 * an instance.
 */
class LocationListAdapter(private val callback: OnLocationClickListener) :
    ListAdapter<Location, RecyclerView.ViewHolder>(Location.diffCallback) {

    /**
     * The [Category]s used to show the category of each location.
     */
    @JvmField
    var categories: List<Category> = emptyList()

    /** The click callback, as the Java click listeners of this package read it. */
    @JvmField
    val listener: OnLocationClickListener = callback

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LocationViewHolder).bind(getItem(position))
    }

    /**
     * Empty payloads mean a full rebind. Otherwise only the keys present in the first Bundle are
     * applied.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            (holder as LocationViewHolder).bind(getItem(position))
        } else {
            holder as LocationViewHolder
            val bundle = (payloads[0] as Bundle)
            val location = getItem(position)

            val locationTitle = bundle.getString("payload_title")
            val locationDescription = bundle.getString("payload_description")
            val locationCategoryId: Long? = bundle.getLong("payload_category_id")
            // containsKey is needed because getBoolean returns false for a missing key, which
            // would hide the icon of an unchanged location.
            val locationHasPhoto: Boolean? = if (bundle.containsKey("payload_has_photos")) {
                bundle.getBoolean("payload_has_photos")
            } else null
            val locationFavorite: Boolean? = if (bundle.containsKey("payload_is_favorite")) {
                bundle.getBoolean("payload_is_favorite")
            } else null

            // Rebound so clicks report the updated Location, not the one captured at the last
            // full bind.
            holder.card.setOnClickListener { callback.onLocationClick(location) }

            if (locationTitle != null) {
                holder.title.text = locationTitle
            }

            if (locationDescription != null) {
                holder.setDescription(locationDescription)
            }

            if (locationCategoryId != null) {
                // -1L signals that the category was removed, so the category views are hidden.
                if (locationCategoryId == -1L) {
                    holder.setCategory(null)
                } else {
                    holder.setCategory(locationCategoryId)
                }
            }

            if (locationFavorite != null) {
                holder.favoriteIcon.visibility = if (locationFavorite) View.VISIBLE else View.GONE
            }

            if (locationHasPhoto != null) {
                holder.setHasPhotos(locationHasPhoto)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_location, parent, false)
        return LocationViewHolder(view)
    }

    /**
     * This class handles the inflation and binding of [Location]s to the view representing them.
     */
    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val card: CardView = itemView.findViewById(R.id.item_location_cardview)
        private val categoryIcon: ImageView = itemView.findViewById(R.id.item_location_category)
        val title: TextView = itemView.findViewById(R.id.item_location_title)
        private val description: TextView = itemView.findViewById(R.id.item_location_description)
        private val latLngRegion: TextView = itemView.findViewById(R.id.item_location_latlng_region)
        private val categoryText: TextView = itemView.findViewById(R.id.item_location_category_text)
        val favoriteIcon: ImageView = itemView.findViewById(R.id.item_location_favorite)
        private val photosIcon: ImageView = itemView.findViewById(R.id.item_location_photos)

        /**
         * Binds [location] to this [LocationListAdapter.LocationViewHolder].
         */
        fun bind(location: Location) {
            card.setOnClickListener { callback.onLocationClick(location) }
            title.text = location.title
            // This gives text such as "52.5, 13.4 (Region)". The parentheses are left out when
            // region is empty.
            latLngRegion.text = buildString {
                append("${location.latitude}, ${location.longitude}")
                if (location.region.isNotEmpty()) {
                    append(" (${location.region})")
                }
            }
            setDescription(location.description)
            setCategory(location.categoryId)
            favoriteIcon.visibility = if (location.favorite) View.VISIBLE else View.GONE
            // The photo icon shows whenever photoUris has at least one entry.
            setHasPhotos(location.photoUris.isNotEmpty())
        }

        /**
         * Sets the [TextView] to the description specified by [text]. If [text] is empty the view
         * will be hidden.
         */
        fun setDescription(text: String) {
            // VISIBLE is set again because a recycled holder may have hidden the view earlier.
            if (text.isNotEmpty()) {
                description.visibility = View.VISIBLE
                description.text = text
            } else {
                description.visibility = View.GONE
            }
        }

        /**
         * Sets the category image and text to the category with [categoryId]. If [categoryId] is
         * null the views are hidden; if no such category is known nothing is changed.
         */
        fun setCategory(categoryId: Long?) {
            if (categoryId != null) {
                // An id missing from categories returns early, leaving the icon and text from the
                // previous bind.
                val category = categories.firstOrNull { categoryId == it.id } ?: return
                Glide.with(categoryIcon.context)
                    .load(ContextCompat.getDrawable(categoryIcon.context, CategoryIcons.instance.getCategoryIcon(category.iconId)))
                    .into(categoryIcon)
                categoryIcon.visibility = View.VISIBLE

                // With an empty title, categoryText is hidden.
                if (category.title.isNotEmpty()) {
                    categoryText.text = category.title
                    categoryText.visibility = View.VISIBLE
                } else {
                    categoryText.visibility = View.GONE
                }
            } else {
                categoryText.visibility = View.GONE
                categoryIcon.visibility = View.GONE
            }
        }

        /**
         * Shows or hides a photo icon, depending on [hasPhotos].
         */
        fun setHasPhotos(hasPhotos: Boolean) {
            photosIcon.visibility = if (hasPhotos) View.VISIBLE else View.GONE
        }
    }

    interface OnLocationClickListener {
        fun onLocationClick(location: Location)
    }
}
