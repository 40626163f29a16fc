/*
 * Robolectric tests of the post list that PostTagsFragment shows inside a HomeActivity, served by
 * StandInCmsServer. They cover a tag's, a category's and a search's posts, a second page loaded on
 * scroll, refresh online and offline, the grid toggle, and PostListAdapter.stripHtml. setUp
 * fetches a master token through SplashRepository and stores it in AppState before anything is
 * opened. open packs its arguments into a Bundle, adds the fragment and returns its
 * AMSPostListComposeView once the list adapter holds at least one post.
 */
package app.search.ui

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvomex.postlist.PostListAdapter
import app.obvomex.postlist.RefreshListener
import app.thebibleunpacked.android.ui.activities.HomeActivity
import cms.StandInCmsServer
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import config.AppState
import data.ApiResult
import kotlinx.coroutines.runBlocking
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import repository.SplashRepository

@RunWith(RobolectricTestRunner::class)
class PostListTest {
    private lateinit var server: StandInCmsServer

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
        // runBlocking because getToken suspends; the cast fails the test with a ClassCastException
        // if the call returns anything but ApiResult.Success.
        AppState.masterToken = runBlocking {
            (SplashRepository(CmsApiProvider.getInstance()).getToken() as ApiResult.Success).value.master_token
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /** Opens the post list with these arguments in the HomeActivity and waits for its first posts. */
    private fun open(vararg args: Pair<String, Any>): AMSPostListComposeView {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = PostTagsFragment().apply {
            arguments = Bundle().apply {
                // String values become string arguments, and every other value is cast to a list
                // and stored as a string ArrayList, e.g. "tagId" to listOf("13"); a value that is
                // not a List throws at the cast.
                args.forEach { (k, v) -> if (v is String) putString(k, v) else putStringArrayList(k, ArrayList(v as List<String>)) }
            }
        }
        activity.addFragment(fragment)
        // fragment.view is checked first because the binding is read only once the view exists.
        idleUntil { fragment.view != null && adapter(fragment.binding.postsView.recyclerView).itemCount > 0 }
        return fragment.binding.postsView
    }

    /**
     * Fails with a ClassCastException if the list's adapter is not a PostListAdapter.
     */
    private fun adapter(list: RecyclerView) = list.adapter as PostListAdapter

    private fun titles(list: RecyclerView) = adapter(list).snapshot().items.map { it.itemTitle }

    @Test
    fun aTagsPostsShowTheirTitlesAndPlainDescriptionsAndATapIsReported() {
        val posts = open("tagId" to listOf("13"), "postTitle" to "Love")
        // Tag 13 has exactly these two posts, in this order.
        assertEquals(listOf("Love in John's Letters", "The Sermon on the Mount"), titles(posts.recyclerView))
        val shown = texts(posts.recyclerView)
        // Descriptions appear as plain text, with the HTML break in "God\nis love." kept as a
        // newline.
        assertTrue(shown.containsAll(listOf("Love in John's Letters", "The Beatitudes and what they ask of us.", "God\nis love.")))

        click(posts.recyclerView, "Love in John's Letters")
        // A tap is reported as a CustomApp log line naming the post's key.
        assertTrue(ShadowLog.getLogsForTag("CustomApp").any { it.msg == "Post selected: love-in-john" })
    }

    @Test
    fun aCategorysPostsLoadASecondPageOnScroll() {
        val posts = open("categoryId" to listOf("5"), "postTitle" to "Gospels")
        // The first page holds six posts; scrolling to index 5, the last one, loads a second page,
        // bringing the total to eight distinct titles, so the pages do not overlap.
        assertEquals(6, titles(posts.recyclerView).size)
        posts.recyclerView.scrollToPosition(5)
        idleUntil { titles(posts.recyclerView).size == 8 }
        assertEquals(8, titles(posts.recyclerView).distinct().size)
        assertTrue("The Last Supper" in titles(posts.recyclerView))
    }

    @Test
    fun aSearchListsOnlyTheMatchingPosts() {
        val posts = open("searchValue" to "prophets", "postTitle" to "prophets")
        assertEquals(listOf("The Prophets Speak"), titles(posts.recyclerView))
    }

    @Test
    fun refreshReloadsOnlineAndShowsAnErrorOffline() {
        val posts = open("tagId" to listOf("13"))
        // Counts the "Inside submit list" log lines; the first load accounts for one.
        val submits = { ShadowLog.getLogsForTag("CustomApp").count { it.msg == "Inside submit list" } }
        assertEquals(1, submits())
        // A new RefreshListener on the same view is enough to trigger a reload, which is expected
        // to log a second submission and keep the two posts.
        RefreshListener(posts).onRefresh()
        idleUntil { submits() == 2 && titles(posts.recyclerView).size == 2 }

        val connectivity = posts.context.getSystemService(ConnectivityManager::class.java)
        // Both calls together make the shadow report no active network; the error text is then
        // asserted straight after onRefresh, with no wait.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        RefreshListener(posts).onRefresh()
        assertEquals(View.VISIBLE, posts.emptyView.visibility)
        assertEquals("Please try again later!", posts.emptyView.text.toString())
    }

    @Test
    fun theGridToggleShowsThePostsInAGrid() {
        val posts = open("tagId" to listOf("13"))
        // Taps the "Grid" text inside the post view; afterwards the toggle is expected to read
        // "List".
        click(posts, "Grid")
        idleUntil { adapter(posts.gridRecyclerView).itemCount == 2 }
        assertEquals(View.GONE, posts.recyclerView.visibility)
        assertEquals(View.VISIBLE, posts.gridRecyclerView.visibility)
        assertTrue(posts.gridRecyclerView.layoutManager is GridLayoutManager)
        assertTrue("List" in texts(posts))
    }

    @Test
    fun stripHtmlKeepsWordsApart() {
        // The expected string is exact: the tags and the entity are gone, while the words on
        // either side of them stay apart.
        assertEquals("Hi\nthere, friends", PostListAdapter.stripHtml("<p>Hi&nbsp;there, <b>friends</b></p>"))
    }
}
