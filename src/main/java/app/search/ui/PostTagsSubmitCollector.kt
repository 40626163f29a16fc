/*
 * Logs each emission and submits each PagingData of post list values to postsView in the
 * PostTagsFragment's binding. The binding is fetched again for every emission.
 */
package app.search.ui

import android.util.Log
import androidx.paging.PagingData
import app.obvomex.postlist.AMSPostListValue
import databinding.PostTagsBinding
import kotlinx.coroutines.flow.FlowCollector

class PostTagsSubmitCollector(private val fragment: PostTagsFragment) : FlowCollector<PagingData<AMSPostListValue>> {
    override suspend fun emit(value: PagingData<AMSPostListValue>) {
        Log.d("CustomApp", "Inside submit list")
        val binding: PostTagsBinding = fragment.getBinding()
        binding.postsView.submitData(value)
    }
}
