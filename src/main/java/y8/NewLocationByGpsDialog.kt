package y8

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.alrelor.myforest.R

/** Shown while waiting for a GPS fix; Cancel or back tells the listener. */
class NewLocationByGpsDialog(context: Context, private val listener: Listener) {

    interface Listener {
        fun onGpsDialogCancelled()
    }

    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialog_gps_title)
        .setView(R.layout.dialog_new_location_gps)
        .setNegativeButton(R.string.cancel) { _, _ -> listener.onGpsDialogCancelled() }
        .setOnCancelListener { listener.onGpsDialogCancelled() }
        .create()
}
