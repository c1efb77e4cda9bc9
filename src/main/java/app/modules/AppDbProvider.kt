/*
 * Builds the Room database stored in app.db; each call builds a new instance.
 */
package app.modules

import android.content.Context
import androidx.room.Room
import com.alrelor.myforest.data.AppDb

object AppDbProvider {
    @JvmStatic
    fun provideAppDb(context: Context): AppDb =
        Room.databaseBuilder(context, AppDb::class.java, "app.db").build()
}
