package app.location.dao

/**
 * Writes shared by the DAOs. The varargs reach the Java implementations as arrays of the entity
 * type, which they cast to.
 */
interface BaseDao<T> {
    suspend fun insert(entity: T): Long

    suspend fun update(vararg entities: T)

    suspend fun delete(vararg entities: T)
}
