/*
 * Wraps the sort layout in a dialog and turns its checked controls into repository sort values
 * when Accept is tapped. The three properties read and write the radio groups and the switch
 * directly, so a caller sets them before showing the dialog, and Accept reads them back at tap
 * time. Cancel closes the dialog without calling the listener.
 */
package y8

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.repositories.BaseRepository
import app.repositories.LocationRepository
import com.alrelor.myforest.R

/**
 * Sort choice for the locations list: order (created, modified, title), direction and favourites
 * on top. orderId and directionId are the ids of the checked radio buttons.
 */
class SortDialog(context: Context, private val listener: SortDialogListener) {

    interface SortDialogListener {
        fun onSortChanged(order: LocationRepository.SortField, direction: BaseRepository.SortDirection, favoritesOnTop: Boolean)
    }

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null)
    private val orderGroup: RadioGroup = view.findViewById(R.id.dialog_sort_order)
    private val directionGroup: RadioGroup = view.findViewById(R.id.dialog_sort_direction)
    private val favoritesSwitch: CompoundButton = view.findViewById(R.id.dialog_sort_favorites_on_top)

    var orderId: Int
        get() = orderGroup.checkedRadioButtonId
        set(value) = orderGroup.check(value)

    var directionId: Int
        get() = directionGroup.checkedRadioButtonId
        set(value) = directionGroup.check(value)

    var favoritesOnTop: Boolean
        get() = favoritesSwitch.isChecked
        set(value) {
            favoritesSwitch.isChecked = value
        }

    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialog_sort_title)
        .setView(view)
        .setPositiveButton(R.string.accept) { _, _ ->
            val order = when (orderId) {
                // Any other checked id falls through to CREATED, including -1, which is what a
                // group reports when none of its buttons is checked.
                R.id.dialog_sort_modified -> LocationRepository.SortField.MODIFIED
                R.id.dialog_sort_alphabetically -> LocationRepository.SortField.TITLE
                else -> LocationRepository.SortField.CREATED
            }
            // Only the ascending button gives ASC; any other id, or no button checked, gives DESC.
            val direction = if (directionId == R.id.dialog_sort_ascending) BaseRepository.SortDirection.ASC
            else BaseRepository.SortDirection.DESC
            // The switch is read when Accept is tapped, so a toggle made inside the dialog is what
            // gets reported.
            listener.onSortChanged(order, direction, favoritesOnTop)
        }
        .setNegativeButton(R.string.cancel, null)
        .create()
}
