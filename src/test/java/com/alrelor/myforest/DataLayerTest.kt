/*
 * Checks the repositories' query and write rules with no screen involved. Each test builds the
 * database through the app's own provider, creates repositories on Dispatchers.IO and closes the
 * database afterwards. Most reads take the first emission of a repository flow. The first test
 * instead collects the live flow into a channel, to watch it change after each write.
 */
package com.alrelor.myforest

import app.model.Category
import app.model.Location
import app.modules.AppDbProvider
import app.repositories.BaseRepository.SortDirection
import app.repositories.CategoryRepository
import app.repositories.LocationRepository
import app.repositories.LocationRepository.SortField
import com.alrelor.myforest.data.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the list, map and category jobs rest on, through the repositories on the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DataLayerTest {
    private lateinit var db: AppDb
    private lateinit var locations: LocationRepository
    private lateinit var categories: CategoryRepository

    @Before
    fun setUp() {
        // Built by the same provider the app uses, so the tests run on the app's schema.
        db = AppDbProvider.provideAppDb(RuntimeEnvironment.getApplication())
        locations = LocationRepository(db.locationDao(), Dispatchers.IO)
        categories = CategoryRepository(db.categoryDao(), Dispatchers.IO)
    }

    @After
    fun tearDown() = db.close()

    /**
     * Only the fields a test varies are parameters; longitude is always 0.0 and the photo list is
     * always empty.
     */
    private fun loc(title: String, created: Long = 1, modified: Long = 1, description: String = "", region: String = "",
                    lat: Double = 0.0, category: Long? = null, favorite: Boolean = false) =
        Location(0, created, modified, title, description, lat, 0.0, region, category, arrayListOf(), favorite)

    /**
     * Returns titles only, in the order the repository gives them.
     */
    private suspend fun list(query: String? = null, cats: List<Category>? = null, field: SortField = SortField.CREATED,
                             direction: SortDirection = SortDirection.ASC, favoritesFirst: Boolean = false) =
        locations.getLocations(query, cats, null, field, direction, favoritesFirst).first().map { it.title }

    @Test
    fun insertedLocationWithPhotosIsReadBackAndShownByTheLiveList() = runBlocking {
        // Unlimited capacity, so send never holds up the collector while the test is busy
        // asserting.
        val rows = Channel<List<Location>>(Channel.UNLIMITED)
        val job = launch(Dispatchers.IO) {
            locations.getLocations(null, null, null, SortField.CREATED, SortDirection.ASC, false).collect { rows.send(it) }
        }
        // The first emission is the empty table; withTimeout turns a missing emission into a
        // failure after five seconds instead of a hang.
        withTimeout(5000) { assertEquals(0, rows.receive().size) }

        val id = locations.insertLocation(
            Location(0, 5, 6, "Oak", "Old tree", 40.5, -3.25, "Madrid", null, arrayListOf("content://a", "content://b"), true))
        val row = withTimeout(5000) { rows.receive() }.single()
        // The row read back equals the inserted one plus the returned id, so every field, the
        // photo list included, survives the round trip.
        assertEquals(Location(id, 5, 6, "Oak", "Old tree", 40.5, -3.25, "Madrid", null, arrayListOf("content://a", "content://b"), true), row)
        // The photo list is handed on as a mutable ArrayList.
        (row.photoUris as ArrayList<String>).add("content://c")

        locations.deleteLocation(row)
        // Deleting the row makes the live flow emit the empty list again.
        withTimeout(5000) { assertEquals(0, rows.receive().size) }
        // The collector is cancelled, because runBlocking does not return while a child job is
        // still running.
        job.cancel()
    }

    @Test
    fun searchMatchesTitleDescriptionRegionCoordinatesAndCategoryTitle() = runBlocking {
        // The category is rebuilt in memory with its returned id, because getLocations takes
        // category objects.
        val mushrooms = Category(categories.insertCategory(Category(0, 1, 1, 3, "Mushrooms")), 1, 1, 3, "Mushrooms")
        locations.insertLocation(loc("Oak grove", created = 1))
        locations.insertLocation(loc("Stream", created = 2, description = "Beside a big oak"))
        locations.insertLocation(loc("Hill", created = 3, region = "Oakland"))
        locations.insertLocation(loc("Spring", created = 4, lat = 40.4167))
        locations.insertLocation(loc("Glade", created = 5, category = mushrooms.id))
        locations.insertLocation(loc("Pond", created = 6))

        // Matching ignores case: "oak" finds the title "Oak grove", the description "big oak" and
        // the region "Oakland", in created order.
        assertEquals(listOf("Oak grove", "Stream", "Hill"), list("oak", listOf(mushrooms)))
        // Latitude 40.4167 is matched by the text "40.416".
        assertEquals(listOf("Spring"), list("40.416", listOf(mushrooms)))
        // Glade's own fields do not contain "mush"; it matches through the title of the category
        // passed with the query.
        assertEquals(listOf("Glade"), list("mush", listOf(mushrooms)))
        assertEquals(emptyList<String>(), list("nothing", listOf(mushrooms)))
        // An empty query filters nothing, so all six rows come back.
        assertEquals(6, list("", listOf(mushrooms)).size)
    }

    @Test
    fun sortsByCreatedModifiedAndTitleBothWaysWithFavoritesFirst() = runBlocking {
        // fav is the only favourite and sits in the middle of every order, so seeing it first
        // shows that favoritesFirst overrides each field and direction.
        locations.insertLocation(loc("b", created = 1, modified = 30))
        locations.insertLocation(loc("fav", created = 2, modified = 10, favorite = true))
        locations.insertLocation(loc("a", created = 3, modified = 40))
        locations.insertLocation(loc("c", created = 4, modified = 20))

        assertEquals(listOf("fav", "b", "a", "c"), list(field = SortField.CREATED, favoritesFirst = true))
        assertEquals(listOf("fav", "c", "a", "b"), list(field = SortField.CREATED, direction = SortDirection.DESC, favoritesFirst = true))
        // After fav, MODIFIED ascending gives c(20), b(30), a(40).
        assertEquals(listOf("fav", "c", "b", "a"), list(field = SortField.MODIFIED, favoritesFirst = true))
        assertEquals(listOf("fav", "a", "b", "c"), list(field = SortField.MODIFIED, direction = SortDirection.DESC, favoritesFirst = true))
        assertEquals(listOf("fav", "a", "b", "c"), list(field = SortField.TITLE, favoritesFirst = true))
        assertEquals(listOf("fav", "c", "b", "a"), list(field = SortField.TITLE, direction = SortDirection.DESC, favoritesFirst = true))
        // Without favoritesFirst, fav takes its place by created time: b(1), fav(2), a(3), c(4).
        assertEquals(listOf("b", "fav", "a", "c"), list(field = SortField.CREATED))
    }

    @Test
    fun categoriesAreSortedByTitleAndDeletingOneDetachesItsLocationsUntilUndo() = runBlocking {
        // Inserted unsorted; getCategories orders by title in either direction.
        for (title in listOf("Trees", "Birds", "Rocks")) categories.insertCategory(Category(0, 1, 1, 2, title))
        assertEquals(listOf("Birds", "Rocks", "Trees"), categories.getCategories(SortDirection.ASC).first().map { it.title })
        assertEquals(listOf("Trees", "Rocks", "Birds"), categories.getCategories(SortDirection.DESC).first().map { it.title })

        val birds = categories.getCategories(SortDirection.ASC).first().first()
        locations.insertLocation(loc("Nest", category = birds.id))
        locations.insertLocation(loc("Perch", category = birds.id))
        // Read before the deletion, so the undo below still has the locations to reattach.
        val attached = locations.findByCategory(birds.id)
        assertEquals(listOf("Nest", "Perch"), attached.map { it.title })

        categories.deleteCategory(birds)
        assertEquals(listOf("Rocks", "Trees"), categories.getCategories(SortDirection.ASC).first().map { it.title })
        // Deleting a category keeps its locations but sets their categoryId to null.
        assertEquals(listOf<Long?>(null, null), locations.getLocations(null, null, null, SortField.CREATED, SortDirection.ASC, false).first().map { it.categoryId })

        // Undo: the category goes back with its old id, then its locations get it again.
        assertEquals(birds.id, categories.insertCategory(birds))
        // The kept objects get the id back and are saved in one batch update.
        attached.forEach { it.categoryId = birds.id }
        locations.updateLocations(attached.toTypedArray())
        assertEquals(birds, categories.getCategory(birds.id))
        assertEquals(listOf("Nest", "Perch"), locations.findByCategory(birds.id).map { it.title })
        // getCategory returns null for an id with no row.
        assertNull(categories.getCategory(999))
    }
}
