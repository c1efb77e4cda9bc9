package app.launcher

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.model.Location
import com.alrelor.myforest.ui.LocationActivity

/** Opens the location editor through the caller's result launcher. */
class LocationLauncher(val context: Context, private val launcher: ActivityResultLauncher<Intent>) {

    fun launch(intent: Intent) = launcher.launch(intent)

    /** Edits an existing location; senderTag tells the editor who asked. */
    fun open(location: Location, senderTag: String?) {
        val intent = Intent(context, LocationActivity::class.java).putExtra("location", location)
        senderTag?.let { intent.putExtra("sender_tag", it) }
        launch(intent)
    }

    /** Starts a new location at the given coordinates. */
    fun open(latitude: Double, longitude: Double) {
        launch(
            Intent(context, LocationActivity::class.java)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude)
        )
    }
}
