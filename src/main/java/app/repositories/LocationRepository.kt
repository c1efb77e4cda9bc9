/*
 * Builds a SQL search over the locations table from a free-text query, an optional category filter
 * and sort settings, then hands it to the DAO, which returns an observable Flow. The other methods
 * each wrap a single DAO write or lookup. getLocations only assembles a string and does not switch
 * dispatcher, while the write and lookup methods run on the injected dispatcher through
 * withContext.
 */
package app.repositories

import android.util.Log
import androidx.sqlite.db.SimpleSQLiteQuery
import app.location.dao.LocationDao
import app.model.Category
import app.model.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

class LocationRepository(
    private val dao: LocationDao,
    val dispatcher: CoroutineDispatcher
) : BaseRepository() {

    companion object {
        val TAG: String? = LocationRepository::class.simpleName
    }

    /**
     * Clauses are appended in a fixed order: the WHERE text match, then the category filter, then
     * ORDER BY with an optional favorite key. Example: query "Pa", a category titled "Parks" with
     * id 3, category 7, TITLE, ASC and favoritesFirst true give SELECT * FROM locations WHERE
     * (title LIKE '%' || 'Pa' || '%' OR ... OR category IS 3)AND category IS 7 ORDER BY favorite
     * DESC, title ASC.
     */
    suspend fun getLocations(
        query: String?,
        categories: List<Category>?,
        category: Long?,
        field: SortField,
        direction: SortDirection,
        favoritesFirst: Boolean
    ): Flow<List<Location>> {
        Log.i(TAG, "Retrieving all Locations matching query..")

        val queryBuilder = StringBuilder("SELECT * FROM locations ")

        if (query != null) {
            // Quotes are stripped so the query cannot break out of the SQL string literals
            val sanitizedQuery = query.replace("'", "")

            val categoryIdsMatchingQuery = mutableListOf<Long>()

            // Category titles are matched by prefix against the raw query, ignoring case, so a
            // matching category widens the text search by its id rather than by its title text.
            categories?.forEach { thisCategory ->
                if (thisCategory.title.startsWith(query, ignoreCase = true)) {
                    categoryIdsMatchingQuery.add(thisCategory.id)
                }
            }

            // Search for query match in general fields
            queryBuilder
                .append("WHERE (")
                .append("title")
                .append(" LIKE '%' || '$sanitizedQuery' || '%'")
                .append(" OR ")
                .append("description")
                .append(" LIKE '%' || '$sanitizedQuery' || '%'")
                .append(" OR ")
                .append("region")
                .append(" LIKE '%' || '$sanitizedQuery' || '%'")
                .append(" OR ")
                .append("latitude")
                .append(" LIKE '%' || '$sanitizedQuery' || '%'")
                .append(" OR ")
                .append("longitude")
                .append(" LIKE '%' || '$sanitizedQuery' || '%'")

            // Search for query match in Category matches
            if (categoryIdsMatchingQuery.isNotEmpty())
                // Each matching id adds another OR term inside the same parentheses, so a category
                // match alone is enough to include a row.
                categoryIdsMatchingQuery.forEach { categoryId ->
                    queryBuilder
                        .append(" OR ")
                        .append("category")
                        .append(" IS $categoryId")
                }

            // Close query
            queryBuilder
                .append(")")
        }

        // Add filter to query if specified
        if (category != null) {
            // The connector depends on whether a WHERE clause is already open, and only a non-null
            // query opens one.
            if (query != null) {
                queryBuilder.append("AND ")
            } else {
                queryBuilder.append("WHERE ")
            }
            queryBuilder
                .append("category")
                .append(" IS $category ")
        }

        queryBuilder.append("ORDER BY ")

        // Favorite sorts before the chosen field, so the chosen field orders rows only within each
        // favorite value.
        if (favoritesFirst) {
            queryBuilder
                .append("favorite")
                .append(" DESC")
                .append(", ")
        }

        when (field) {
            SortField.CREATED -> queryBuilder.append("created")
            SortField.MODIFIED -> queryBuilder.append("modified")
            SortField.TITLE -> queryBuilder.append("title")
        }

        // Any other direction value appends nothing, which leaves SQLite's default ascending
        // order.
        when (direction) {
            SortDirection.ASC -> queryBuilder.append(" ASC")
            SortDirection.DESC -> queryBuilder.append(" DESC")
            else -> Unit
        }

        Log.i(TAG, "SQL Query: $queryBuilder")

        val sql = queryBuilder.toString()

        // Room runs the query on its own executor and emits the rows again after each change to
        // the locations table.
        return dao.observeAll(SimpleSQLiteQuery(sql))
    }

    suspend fun deleteLocation(location: Location) {
        Log.i(TAG, "Deleting Location[$location]..")
        // Each of these methods runs its DAO call on the injected dispatcher, so callers may
        // invoke them from any coroutine context. insertLocation returns the Long that the DAO
        // insert yields.
        withContext(dispatcher) { dao.delete(location) }
    }

    suspend fun insertLocation(location: Location): Long {
        Log.i(TAG, "Inserting Location[$location]..")
        return withContext(dispatcher) { dao.insert(location) }
    }

    suspend fun findByCategory(categoryId: Long) =
        withContext(dispatcher) { dao.findByCategory(categoryId) }

    suspend fun updateLocation(location: Location) {
        withContext(dispatcher) { dao.update(location) }
    }

    suspend fun updateLocations(locations: Array<Location>) {
        // The array is spread so that all locations go to the DAO in one update call.
        withContext(dispatcher) { dao.update(*locations) }
    }

    /**
     * Chooses the column name that getLocations places after ORDER BY.
     */
    enum class SortField { CREATED, MODIFIED, TITLE }
}
