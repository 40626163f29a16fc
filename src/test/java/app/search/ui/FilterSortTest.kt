/*
 * Drives the post list's filter screen and sort sheet in a HomeActivity against a
 * StandInCmsServer, with a master token fetched and one activity built per test. openList adds a
 * PostTagsFragment and waits until both its posts and the filter's attribute groups have loaded.
 * openFilter and openSort then open their screens by clicking labelled Compose nodes in the list.
 * The tests check which groups and boxes appear, how applying or cancelling changes the list and
 * the remembered selection, and how sort options and the order control reorder it.
 */
package app.search.ui

import android.os.Bundle
import android.widget.CheckBox
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.obvomex.postlist.PostListAdapter
import app.sort.SortDialog
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import config.AppState
import data.ApiResult
import kotlinx.coroutines.runBlocking
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import repository.SplashRepository

@RunWith(RobolectricTestRunner::class)
class FilterSortTest {
    private lateinit var server: StandInCmsServer
    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        AppState.masterToken = runBlocking {
            (SplashRepository(CmsApiProvider.getInstance()).getToken() as ApiResult.Success).value.master_token
        }
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.shutdown()

    /** The post list with these tag ids (all posts when none), once its posts and the filter's groups are loaded. */
    private fun openList(vararg tagIds: String): PostTagsFragment {
        val list = PostTagsFragment()
        // With no ids, the "tagId" key is left out rather than stored as an empty list.
        list.arguments = Bundle().apply { if (tagIds.isNotEmpty()) putStringArrayList("tagId", arrayListOf(*tagIds)) }
        activity.addFragment(list)
        // Waiting on attributeList as well keeps openFilter from opening a filter whose groups
        // have not loaded.
        idleUntil { list.view != null && titles(list).isNotEmpty() && list.getFilter().attributeList != null }
        return list
    }

    private fun titles(list: PostTagsFragment) =
        (list.binding.postsView.recyclerView.adapter as PostListAdapter).snapshot().items.map { it.itemTitle }

    private fun openFilter(list: PostTagsFragment): FilterFragment {
        click(list.binding.postsView, "Filter")
        // The filter goes onto the activity, not inside the list, so the wait is on the activity's
        // top fragment.
        idleUntil { activity.top() is FilterFragment }
        return activity.top() as FilterFragment
    }

    private fun boxes(filter: FilterFragment) = filter.binding.filterView.allViews().filterIsInstance<CheckBox>()

    private fun ticked(filter: FilterFragment) = boxes(filter).filter { it.isChecked }.map { it.text.toString() }

    private fun tick(filter: FilterFragment, label: String) = boxes(filter).first { it.text.toString() == label }.performClick()

    @Test
    fun twoSelectedValuesReloadTheListAndCancelPutsBackTheAppliedSelection() {
        val list = openList()
        var filter = openFilter(list)
        val shown = filter.binding.filterView.shownTexts()
        assertEquals(listOf("Categories", "Tags"), shown.filter { it == "Categories" || it == "Tags" })
        assertEquals(13, boxes(filter).size)
        assertEquals(emptyList<String>(), ticked(filter))

        tick(filter, "Faith")
        tick(filter, "Prayer")
        filter.binding.filterView.clickText("Apply")
        // Apply both returns to the list and reloads it, so the wait needs the list on top and the
        // new size before titles are read.
        idleUntil { activity.top() === list && titles(list).size == 4 }
        assertEquals(listOf("Praying the Psalms", "Grace in Romans", "The Sermon on the Mount", "Reading Genesis"), titles(list))

        filter = openFilter(list)
        // The applied selection is remembered when the filter is reopened.
        assertEquals(listOf("Faith", "Prayer"), ticked(filter))
        tick(filter, "Hope")
        tick(filter, "Faith")
        filter.binding.filterView.clickText("Cancel")
        // Cancel undoes ticking Hope and unticking Faith on this same filter, putting back the
        // applied pair.
        assertEquals(listOf("Faith", "Prayer"), ticked(filter))
    }

    @Test
    fun aTagsListOffersNoTagGroupAndItsFilterNarrowsWithinTheTag() {
        val list = openList("14")
        assertEquals(listOf("Praying the Psalms", "The Sermon on the Mount"), titles(list))
        val filter = openFilter(list)
        // A list for tag 14 offers no Tags group and no tag values such as Faith; ticking the
        // categories Gospels and Law leaves one of its two posts.
        assertEquals(emptyList<String>(), filter.binding.filterView.shownTexts().filter { it == "Tags" || it == "Faith" })
        tick(filter, "Gospels")
        tick(filter, "Law")
        filter.binding.filterView.clickText("Apply")
        idleUntil { activity.top() === list && titles(list).size == 1 }
        assertEquals(listOf("The Sermon on the Mount"), titles(list))
    }

    private fun openSort(list: PostTagsFragment): SortDialog {
        click(list.binding.postsView, "Sort")
        // The sheet is a child fragment of the list under the tag "sort"; the wait ends once its
        // view exists.
        idleUntil { (list.childFragmentManager.findFragmentByTag("sort") as? SortDialog)?.view != null }
        return list.childFragmentManager.findFragmentByTag("sort") as SortDialog
    }

    /** Presses the sheet's order control (the image button beside its heading). */
    private fun toggleOrder(sheet: SortDialog) {
        val control = nodes(sheet.requireView()).first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf("") }
        // As in click, the walk climbs to the nearest ancestor with OnClick.
        generateSequence(control) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun pickingASortOptionReordersTheListAndTheOrderControlFlipsIt() {
        val list = openList("13", "14")
        // The server's default: newest first
        assertEquals(listOf("Praying the Psalms", "Love in John's Letters", "The Sermon on the Mount"), titles(list))
        var sheet = openSort(list)
        assertEquals(listOf("Sort by", "Newest first", "Oldest first", "Title A to Z", "Title Z to A"), texts(sheet.requireView()))
        // With no sort picked, the control flips the default to oldest first
        toggleOrder(sheet)
        // Choosing an option closes the sheet and reloads the list, so both are awaited; waiting
        // on either alone could let the old order be read.
        idleUntil { list.childFragmentManager.findFragmentByTag("sort") == null && titles(list).first() == "The Sermon on the Mount" }
        assertEquals(listOf("The Sermon on the Mount", "Love in John's Letters", "Praying the Psalms"), titles(list))

        sheet = openSort(list)
        // The sheet marks the sort now in force, even one set only by the order control.
        assertEquals(listOf("Oldest first"), sheet.state!!.items!!.filter { it.sortCheck }.map { it.sortName })
        click(sheet.requireView(), "Title A to Z")
        idleUntil { list.childFragmentManager.findFragmentByTag("sort") == null && titles(list).first() == "Love in John's Letters" }
        assertEquals(listOf("Love in John's Letters", "Praying the Psalms", "The Sermon on the Mount"), titles(list))

        sheet = openSort(list)
        assertEquals(listOf("Title A to Z"), sheet.state!!.items!!.filter { it.sortCheck }.map { it.sortName })
        // With a sort picked, the control reverses it, so Title A to Z becomes Z to A.
        toggleOrder(sheet)
        idleUntil { list.childFragmentManager.findFragmentByTag("sort") == null && titles(list).first() == "The Sermon on the Mount" }
        assertEquals(listOf("The Sermon on the Mount", "Praying the Psalms", "Love in John's Letters"), titles(list))
    }
}
