package app.search.ui

import d4.b2_2
import databinding.PostTagsBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * The binding is fetched again for every emission, so the view must still exist each time a value
 * arrives.
 */
class PostTagsSubmitCollector(private val v: PostTagsFragment) : FlowCollector<b2_2> {
    override suspend fun emit(value: b2_2) {
        io.sentry.android.core.s0_2.b("CustomApp", "Inside submit list")
        val binding: PostTagsBinding = v.getBinding() as PostTagsBinding
        binding.postsView.submitData(value)
    }
}
