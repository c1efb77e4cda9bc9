/*
 * Wraps CategoryDao so that each DAO call runs inside withContext on the dispatcher passed in by
 * the owner. getCategories builds raw SQL ordered by title and returns the DAO's Flow instead of a
 * snapshot list.
 */
package app.repositories

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import app.location.dao.CategoryDao
import app.model.Category
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class CategoryRepository(
    private val categoryDao: CategoryDao,
    val dispatcher: CoroutineDispatcher
) : BaseRepository() {

  /**
   * The query is always "SELECT * FROM categories ORDER BY title" plus ASC or DESC, and only the
   * enum picks the suffix. withContext covers only the call that creates the Flow, not its later
   * collection.
   */
  suspend fun getCategories(sortDirection: SortDirection): Flow<List<Category>> {
    Log.i(TAG, "Retrieving all Categories..")

    // Creating the SQL query
    val sql = StringBuilder().append("SELECT * FROM categories ").also { builder ->
      builder.append("ORDER BY title ").apply {
        when (sortDirection) {
          SortDirection.ASC -> append("ASC")
          SortDirection.DESC -> append("DESC")
        }
      }
    }.run {
      toString()
    }

    QueryLogger.log("SQL Query: $sql")

    return withContext(dispatcher) {
      categoryDao.selectAll(SimpleSQLiteQuery(sql))
    }
  }

  suspend fun getCategory(id: Long): Category? {
    Log.i(TAG, "Retrieving Category[id:$id]..")

    return withContext(dispatcher) {
      categoryDao.getById(id)
    }
  }

  /**
   * Returns the Long that the DAO insert gives back.
   */
  suspend fun insertCategory(category: Category): Long {
    Log.i(TAG, "Inserting Category[$category]..")

    return withContext(dispatcher) {
      categoryDao.insert(category)
    }
  }

  suspend fun deleteCategory(category: Category) {
    withContext(dispatcher) {
      categoryDao.delete(category)
    }
  }

  suspend fun updateCategory(category: Category) {
    withContext(dispatcher) {
      categoryDao.update(category)
    }
  }

  companion object {
    val TAG = CategoryRepository::class.simpleName
  }
}
