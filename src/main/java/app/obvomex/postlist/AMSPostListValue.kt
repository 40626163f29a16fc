/*
 * Names the post list's item type and adds clear() to PostListAdapter.
 */
package app.obvomex.postlist

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The post list's item: PostItem. */
typealias AMSPostListValue = PostItem

/**
 * Empties the list at once (before a reload that was just asked for arrives), so the posts of that
 * load replace it.
 */
fun PostListAdapter.clear() {
    // UNDISPATCHED starts submitData on the calling thread at once, up to its first suspension,
    // instead of queuing it on the main dispatcher.
    MainScope().launch(start = CoroutineStart.UNDISPATCHED) { submitData(PagingData.empty()) }
}
