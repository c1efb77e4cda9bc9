package y8

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listing.SelectableCategoryAdapter
import app.model.Category
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.LocationActivity

/**
 * Dialog listing "No category" and the categories, with the current one marked. A tap reports the
 * category (null for "No category") to the listener and closes the dialog.
 */
class CategoryPicker(context: Context, private val listener: CategoryPickListener) :
    SelectableCategoryAdapter.OnCategoryClickListener {

    @JvmField val adapter = SelectableCategoryAdapter(context, this)
    @JvmField val dialog: AlertDialog

    /** The listed categories, without the "No category" row at position 0. */
    val categories: List<Category> get() = adapter.currentList.drop(1)

    /** Id of the category to mark; null or an unknown id marks "No category". */
    var categoryPicked: Long? = null
        set(value) {
            field = value
            setCurrent(categories.find { value != null && it.id == value })
        }

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.category_picker_title)
            .setView(list)
            .setNeutralButton(R.string.dialog_new_category) { _, _ -> listener.startCategoryActivity() }
            .create()
    }

    constructor(activity: LocationActivity, categories: List<Category?>) : this(activity, activity) {
        adapter.submitList(categories.filterNotNull().toMutableList())
    }

    fun setCurrent(category: Category?) = adapter.setSelectedCategory(category)

    override fun onCategoryClick(category: Category) {
        listener.onCategoryPicked(if (category.id == -1L) null else category)
        dialog.dismiss()
    }

    interface CategoryPickListener {
        fun onCategoryPicked(category: Category?)
        fun startCategoryActivity()
    }
}
