/*
 * Holds sort directions and an info-level logger tagged QueryLogger for repositories.
 */
package app.repositories

import android.util.Log

abstract class BaseRepository {
    enum class SortDirection { ASC, DESC }

    object QueryLogger {
        fun log(message: String) {
            Log.i(QueryLogger::class.simpleName, message)
        }
    }
}
