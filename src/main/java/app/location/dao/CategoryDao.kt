package app.location.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.model.Category
import kotlinx.coroutines.flow.Flow

/** The categories table; implemented by CategoryDaoImpl. */
interface CategoryDao : BaseDao<Category> {
    /** Emits the query's rows again after every change to the categories table. */
    fun selectAll(query: SupportSQLiteQuery): Flow<List<Category>>

    suspend fun getById(id: Long): Category?
}
