/*
 * Handles two kinds of result for LocationActivity, chosen by kind. When kind is 0, a
 * category-creation result sets the location's category and its icon. Any other kind takes a
 * picked photo Uri and appends it to the location's photo list and the photo pager. It then moves
 * the pager to the last page and publishes that position.
 */
package app.locations

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import app.icons.CategoryIcons
import app.model.Category
import app.model.PhotoItem
import app.photos.PhotoPageState
import com.alrelor.myforest.R
import com.alrelor.myforest.ui.LocationActivity

/**
 * The kind decides how the result is cast, so a mismatched kind and result type would throw a
 * ClassCastException.
 */
class LocationResultListener(private val kind:Int,private val activity:LocationActivity):ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 ->
                activity.apply {
                    val activityResult = result as ActivityResult

                    // Nothing changes unless the result is OK, has data and carries the
                    // "action_created" action.
                    if (activityResult.data != null && activityResult.resultCode == Activity.RESULT_OK) {
                        if (activityResult.data?.action == "action_created") {
                            // If the category extra is missing, the location's category and icon
                            // stay as they were.
                            val category = activityResult.data!!.getParcelableExtra<Category>("category")
                            category?.let {
                                viewModel.location.categoryId = it.id
                                bind.categoryIcon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        this@apply,
                                        CategoryIcons.instance.getCategoryIcon(it.iconId)
                                    )
                                )
                            }
                        }
                    }
                }

            else -> activity.apply {
                val uri = result as Uri?
                uri?.let {
                    // Works on a copy of the adapter's current items and then submits that copy as
                    // the new list.
                    val photoFragmentItems = mutableListOf<PhotoItem>()
                    photoFragmentItems.addAll(photoFragmentAdapter.items)
                    // Duplicates are detected by the Uri's string form. A duplicate only shows a
                    // toast, but the list is still resubmitted and the pager still moves.
                    if (!viewModel.location.photoUris.contains(it.toString())) {
                        (viewModel.location.photoUris as ArrayList<String>).add(it.toString())
                        // The page id is taken from the Uri's hashCode.
                        photoFragmentItems.add(PhotoItem(it.hashCode().toLong(), it.toString()))
                    } else {
                        Toast.makeText(this, getString(R.string.location_info_image_already_added), Toast.LENGTH_SHORT).show()
                    }

                    // drop the placeholder page (id 0) once a real photo is present
                    if (photoFragmentItems.size > 1 && photoFragmentItems[0].id == 0L) photoFragmentItems.removeAt(0)
                    // For example, if the list holds only the placeholder and a photo is added,
                    // the size becomes 2, the placeholder is dropped and one item is submitted.
                    photoFragmentAdapter.submitList(photoFragmentItems)
                    // Jumps to the last page, which is where a newly added photo ends up.
                    bind.photoPager.currentItem = photoFragmentAdapter.itemCount-1
                    // Publishes the current page index and page count for observers of the pager
                    // state.
                    viewPagerStateLiveData.value = PhotoPageState(bind.photoPager.currentItem,photoFragmentAdapter.itemCount)

                }

            }
        }
    }
}
