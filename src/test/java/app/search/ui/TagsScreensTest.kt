/*
 * Robolectric tests of the tag screens against StandInCmsServer data holding six tags. They cover
 * TagsFragment in its paged layout-1 and chip layout-2 forms and the sorted TagIndexFragment. Each
 * test signs in through signIn, which may change the tag settings first, then opens screens in
 * HomeActivity and taps them. A tap on a tag is expected to open TagPostsFragment with that tag's
 * id in its tagId argument. Offline cases turn the shadow ConnectivityManager's active network off
 * and restore it later.
 */
package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cms.StandInCmsServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagsScreensTest {
    /**
     * A var because the last test replaces it with a server holding changed data; tearDown shuts
     * down whichever one is current.
     */
    private var server = StandInCmsServer().apply { start() }
    /**
     * Alphabetical, the order layout-1 is expected to show.
     */
    private val allTags = listOf("Faith", "Grace", "Hope", "Love", "Prayer", "Wisdom")

    @After
    fun tearDown() = server.shutdown()

    /**
     * Without arguments the screen lists all tags; a Bundle with searchValue turns it into search
     * results.
     */
    private fun tagsScreen(args: Bundle? = null) = TagsFragment().apply { arguments = args }

    @Test
    fun pagedListShowsTheTagsAndASearchNarrowsThem() {
        // A text colour setting without colours falls back to the default colour
        val activity = signIn(server) { layout = "layout-1"; textColorObject.app_data.colors = emptyList() }
        val tags = activity.open(tagsScreen()) as TagsFragment
        idleUntil { texts(tags.requireView()).size == allTags.size }
        assertEquals(allTags, texts(tags.requireView()))
        // The progress bar is hidden once the tags have loaded.
        assertEquals(View.GONE, tags.getBinding().progressBar.visibility)

        val found = activity.open(tagsScreen(Bundle().apply {
            putBoolean("fromSearch", true); putString("searchValue", "ra"); putString("postTitle", "ra")
        })) as TagsFragment
        idleUntil { texts(found.requireView()).isNotEmpty() }
        // "ra" matches Grace and Prayer, in list order.
        assertEquals(listOf("Grace", "Prayer"), texts(found.requireView()))

        click(found.requireView(), "Prayer")
        idleUntil { activity.top() is TagPostsFragment }
        val posts = activity.top() as TagPostsFragment
        // The server data gives Prayer the id 14.
        assertEquals(arrayListOf("14"), posts.requireArguments().getStringArrayList("tagId"))
    }

    @Test
    fun chipsShowTheTagsAndATapOpensTheTagsPosts() {
        val activity = signIn(server) { layout = "layout-2" }
        val tags = activity.open(tagsScreen()) as TagsFragment
        idleUntil { texts(tags.requireView()).size == allTags.size }
        // Chips are compared sorted, so their shown order is not part of the check.
        assertEquals(allTags, texts(tags.requireView()).sorted())

        click(tags.requireView(), "Grace")
        idleUntil { activity.top() is TagPostsFragment }
        val posts = activity.top() as TagPostsFragment
        // Grace's id is 11, and its name is expected on the posts screen.
        assertEquals(arrayListOf("11"), posts.requireArguments().getStringArrayList("tagId"))
        assertTrue("Grace" in posts.requireView().shownTexts())

        val found = activity.open(tagsScreen(Bundle().apply { putBoolean("fromSearch", true); putString("searchValue", "ra") })) as TagsFragment
        idleUntil { texts(found.requireView()).isNotEmpty() }
        assertEquals(listOf("Grace", "Prayer"), texts(found.requireView()).sorted())
    }

    /**
     * True when some Compose semantics node has a content description, the way these tests detect
     * the shown placeholder image.
     */
    private fun shownImage(fragment: TagsFragment) =
        nodes(fragment.requireView()).any { it.config.getOrNull(SemanticsProperties.ContentDescription) != null }

    @Test
    fun offlineShowsTheNoInternetPlaceholderAndASearchWithoutMatchShowsNoPosts() {
        val activity = signIn(server)
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // The current network info is kept so it can be restored after the offline part.
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val offline = activity.open(tagsScreen()) as TagsFragment
        idleUntil { shownImage(offline) }
        assertEquals(emptyList<String>(), texts(offline.requireView()))
        assertEquals(View.GONE, offline.getBinding().progressBar.visibility)

        connectivity.setActiveNetworkInfo(online)
        // "zz" matches no tag, and no fromSearch flag is set; the image is still expected and no
        // tag text.
        val none = activity.open(tagsScreen(Bundle().apply { putString("searchValue", "zz") })) as TagsFragment
        idleUntil { shownImage(none) }
        assertEquals(emptyList<String>(), texts(none.requireView()))
    }

    @Test
    fun sortedListOrdersNamesIgnoringCaseAndRetriesWhenBackOnline() {
        // The data file's tags in another order, one written in lower case
        val data = JsonParser.parseString(StandInCmsServer.defaultData()).asJsonObject
        val tags = data.getAsJsonArray("tags")
        // reversed copies the elements into a new list, so the array can then be emptied in place
        // by removing index 0 until it is empty.
        val reversed = tags.reversed()
        while (tags.size() > 0) tags.remove(0)
        reversed.forEach(tags::add)
        // Lower-case "angels" with id 16; ignoring case it sorts before "Faith", while a
        // case-sensitive order would put it last.
        tags.add(JsonObject().apply { addProperty("id", "16"); addProperty("name", "angels") })
        server.shutdown()
        // The server is restarted on the edited data before signIn reads it.
        server = StandInCmsServer(data.toString()).apply { start() }
        val activity = signIn(server)
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)

        val list = activity.open(TagIndexFragment()) as TagIndexFragment
        // Offline, only the title, the message and Retry are shown.
        assertEquals(listOf("Tags", "No internet connection", "Retry"), list.requireView().shownTexts())
        connectivity.setActiveNetworkInfo(online)
        list.requireView().clickText("Retry")
        idleUntil { list.requireView().shownTexts().size > 3 }
        // After Retry, "angels" comes first, then the six other tags in alphabetical order.
        assertEquals(listOf("Tags", "angels") + allTags, list.requireView().shownTexts())

        list.requireView().clickText("Hope")
        idleUntil { activity.top() is TagPostsFragment }
        // Hope's id is 12.
        assertEquals(arrayListOf("12"), (activity.top() as TagPostsFragment).requireArguments().getStringArrayList("tagId"))
    }
}
