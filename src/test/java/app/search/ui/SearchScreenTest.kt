/*
 * Robolectric tests of SearchFragment's recent-search lists. Each test signs in against its own
 * StandInCmsServer and opens screens in HomeActivity. The boolean flags given to search choose the
 * list and the results screen. fromTags leads to TagsFragment results and the tagsSearch
 * preference, fromCategory to the CategorySearch preference, and fromSearch alone to
 * TagPostsFragment. Outcomes are read from the fragment on top of the container and the JSON
 * arrays stored in AppPreferences.
 */
package app.search.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import utils.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PostSearchFragmentBinding
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * Started when the test class is instantiated; JUnit creates a new instance for each test, so
     * each test has its own server.
     */
    private val server = StandInCmsServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun SearchFragment.submit(query: String) {
        // The first EditText anywhere in the fragment's view tree.
        val field = requireView().allViews().filterIsInstance<EditText>().first()
        field.setText(query)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun SearchFragment.recent(): List<String> {
        val list = (binding as PostSearchFragmentBinding).searchListRecycler
        // Waits until every adapter item has a child view, so shownTexts sees the whole list.
        idleUntil { list.childCount == list.adapter!!.itemCount }
        return list.shownTexts()
    }

    /**
     * Each flag name becomes a boolean argument set to true.
     */
    private fun HomeActivity.search(vararg flags: String) =
        open(SearchFragment().apply { arguments = Bundle().apply { flags.forEach { putBoolean(it, true) } } }) as SearchFragment

    @Test
    fun tagSearchSavesALongQueryOnceAndOpensTheMatchingTags() {
        val activity = signIn(server)
        val tags = activity.open(TagsFragment()) as TagsFragment
        tags.requireView().clickText("Search")
        idleUntil { activity.top() is SearchFragment }
        val search = activity.top() as SearchFragment
        assertEquals(emptyList<String>(), search.recent())

        // The two-letter query "gr" is expected to stay on the search screen and save nothing, so
        // tagsSearch still reads "0"; "gra" then opens results.
        search.submit("gr")
        idleUntil { true }
        assertSame(search, activity.top())
        assertEquals("0", AppPreferences.read(activity, "tagsSearch"))

        search.submit("gra")
        // A new TagsFragment, not the one the search was opened from.
        idleUntil { activity.top() is TagsFragment && activity.top() !== tags }
        val found = activity.top() as TagsFragment
        idleUntil { texts(found.requireView()).isNotEmpty() }
        assertEquals(listOf("Grace"), texts(found.requireView()))
        // The search screen is removed from the fragment manager, not just covered.
        assertTrue(search !in activity.supportFragmentManager.fragments)

        // Reopened, the list holds the query once, also after submitting it again
        val again = activity.search("fromSearch", "fromTags")
        // The reopened tag search lists "gra" once.
        assertEquals(listOf("gra"), again.recent())
        again.submit("gra")
        idleUntil { activity.top() !== again }
        // Submitting "gra" a second time still leaves a single entry in the stored array.
        assertEquals("[\"gra\"]", AppPreferences.read(activity, "tagsSearch"))

        // A tap on a recent search opens its results
        val third = activity.search("fromSearch", "fromTags")
        // Tapping a recent entry passes it on as the results screen's "search" parameter.
        third.requireView().clickText("gra")
        idleUntil { activity.top() is TagsFragment && activity.top() !== found }
        assertEquals("gra", (activity.top() as TagsFragment).searchParams["search"])
    }

    @Test
    fun categoryAndPostSearchesKeepTheirOwnLists() {
        val activity = signIn(server)
        activity.search("fromSearch", "fromCategory").submit("law")
        idleUntil { activity.top() !is SearchFragment }
        // A category search is saved under CategorySearch, apart from the tag list.
        assertEquals("[\"law\"]", AppPreferences.read(activity, "CategorySearch"))

        val posts = activity.search("fromSearch")
        // The post search list starts empty although "law" was already saved for categories.
        assertEquals(emptyList<String>(), posts.recent())
        posts.submit("grace")
        idleUntil { activity.top() is TagPostsFragment }
        val results = activity.top() as TagPostsFragment
        assertEquals("grace", results.requireArguments().getString("searchValue"))
        assertTrue("grace" in results.requireView().shownTexts())

        assertEquals(listOf("law"), activity.search("fromSearch", "fromCategory").recent())
        assertEquals(listOf("grace"), activity.search("fromSearch").recent())
        // Neither search touched the tag list.
        assertEquals("0", AppPreferences.read(activity, "tagsSearch"))
    }
}
