package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import network.RepositoryProvider
import repository.SplashRepository

/**
 * The posts of the tags in "tagId", or of the search in "searchValue", under the heading
 * "postTitle". Only the title bar here; the post list is issue 11's.
 */
class TagPostsFragment : BaseFragment<ViewBinding, SplashRepository>() {
    lateinit var titleBar: AMSTitleBar
    var tagIds: ArrayList<String>? = null
    var searchValue: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        titleBar = AMSTitleBar(inflater.context)
        return ViewBinding { titleBar }
    }

    override fun createViewModel(): SplashRepository = SplashRepository(RepositoryProvider.getInstance())

    override fun onViewCreated(view: View) {
        tagIds = arguments?.getStringArrayList("tagId")
        searchValue = arguments?.getString("searchValue")
        titleBar.setTitleBarHeading(arguments?.getString("postTitle").orEmpty())
    }
}
