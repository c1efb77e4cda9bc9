/*
 * Builds the coordinate dialog and checks both fields when Accept is tapped. The positive button
 * is given a null handler when the dialog is built. Its real listener is attached in the show
 * listener, because the button only exists once the dialog is shown, and a builder handler would
 * close the dialog on every tap. accept() then parses and marks each field, and closes the dialog
 * and reports only when both values are valid.
 */
package y8

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alrelor.myforest.R

/**
 * Asks for the latitude and longitude of a new location. Accept keeps the dialog open and marks
 * the field while a value is not a number in range (latitude -90..90, longitude -180..180).
 */
class NewLocationByCoordinatesDialog(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onCoordinatesEntered(latitude: Double, longitude: Double)
    }

    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_location_coordinates, null)
    private val latitudeInput: EditText = view.findViewById(R.id.dialog_coordinates_latitude)
    private val longitudeInput: EditText = view.findViewById(R.id.dialog_coordinates_longitude)

    val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialog_coordinates_title)
        .setView(view)
        .setPositiveButton(R.string.accept, null)
        .setNegativeButton(R.string.cancel, null)
        .create()
        .apply {
            setOnShowListener {
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { accept() }
            }
        }

    private fun accept() {
        val latitude = latitudeInput.text.toString().trim().toDoubleOrNull()?.takeIf { it in -90.0..90.0 }
        val longitude = longitudeInput.text.toString().trim().toDoubleOrNull()?.takeIf { it in -180.0..180.0 }
        // Each field's error is set or cleared on every tap, so a corrected field loses its mark.
        latitudeInput.error = if (latitude == null) context.getString(R.string.dialog_coordinates_invalid_latitude) else null
        longitudeInput.error = if (longitude == null) context.getString(R.string.dialog_coordinates_invalid_longitude) else null
        if (latitude != null && longitude != null) {
            dialog.dismiss()
            listener.onCoordinatesEntered(latitude, longitude)
        }
    }
}
