package app.location.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Location
import kotlinx.coroutines.flow.Flow

/** The locations table; implemented by LocationDaoImpl. */
interface LocationDao : BaseDao<Location> {
    suspend fun insertAll(vararg entities: Location): List<Long>

    suspend fun findByCategory(categoryId: Long): List<Location>

    /** Emits the query's rows again after every change to the locations table. */
    fun observeAll(query: SupportSQLiteQuery): Flow<List<Location>>
}
