/*
 * Requests all pages with the master token through the splash view model and sends the result to a
 * PagesStateObserver built on this fragment. addPage records each page as a CustomPageItem in the
 * flat list and under its level. arrangePages then links children to parents, using the raw pages
 * map for parent ids, and moves each child from level 0 to level 1. The list view reports taps
 * through CustomPageListener, but only the left button does anything.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.obvomex.postlist.PostItem
import app.thebibleunpacked.android.ui.activities.HomeActivity
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.viewmodel.SplashViewModel
import base.BaseFragment
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import config.AppState
import custompages.CustomPageItem
import custompages.CustomPageListener
import databinding.HomeBinding
import network.CmsApiProvider
import model.TagItem
import repository.SplashRepository

/** The first content screen: the site's published pages, sub-pages under their parents. */
class HomeFragment : BaseFragment<HomeBinding, SplashViewModel>(), CustomPageListener {
    /**
     * Raw pages by id; arrangePages reads each item's parent id from here, so a page missing from
     * this map is never nested.
     */
    var publishedPages = HashMap<String, GetAllPagesResponseList>()
    /**
     * Every added item in insertion order, whatever its level; arrangePages walks this list.
     */
    var pageItems = ArrayList<CustomPageItem>()
    var menuItems = ArrayList<CustomPageItem>()
    /**
     * Items grouped by nesting level; arrangePages files every child under 1, so a grandchild also
     * lands at level 1.
     */
    var itemsByLevel = HashMap<Int, ArrayList<CustomPageItem>>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding =
        HomeBinding.inflate(inflater, container, false)

    override fun createRepository(): SplashRepository = SplashRepository(CmsApiProvider.getInstance())

    override fun onViewCreated(view: View) {
        // The side menu's button, as on the other screens that the bar opens
        if ((activity as? HomeActivity)?.isMenuEnabled() == true) binding.pagesView.setLeftButton(AMSTitleBar.LeftButton.MENU)
        binding.pagesView.setPageListener(this)
        viewModel.pagesListLiveData.observe(viewLifecycleOwner, PagesStateObserver(this))
        viewModel.getAllPages(AppState.masterToken)
    }

    fun addPage(page: GetAllPagesResponseList, level: Int) {
        // A page without menu_order gets position 0, which ItemComparator sorts ahead of any
        // positive order.
        val item = CustomPageItem(page.id, page.title, page.menu_order ?: 0)
        pageItems.add(item)
        // getOrPut creates a level's list on first use, so no level needs setting up beforehand.
        itemsByLevel.getOrPut(level) { ArrayList() }.add(item)
    }

    /** Moves each page whose parent is published from level 0 into its parent's children. */
    fun arrangePages() {
        // Built once before the loop; with duplicate ids associateBy keeps the last item, so a
        // child links to that one.
        val byId = pageItems.associateBy { it.id }
        for (item in pageItems) {
            // Skips pages that are unknown, have a null parent or a parent id that matches no
            // added item; for example, page 7 with parent 3 is linked only if an item with id 3
            // was added.
            val parent = byId[publishedPages[item.id]?.parent] ?: continue
            parent.children.add(item)
            // remove does nothing for an item added at another level, yet the item is still
            // appended to level 1.
            itemsByLevel[0]?.remove(item)
            itemsByLevel.getOrPut(1) { ArrayList() }.add(item)
        }
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton) = handleLeftButton(type, this)

    /**
     * This and the other callbacks below are empty, so taps on items, images, categories, posts
     * and search do nothing on this screen.
     */
    override fun onItemClick(tagItem: TagItem) {}

    override fun onRetry() {}

    override fun onImageClick(tags: List<String>, authorId: Int, imageView: ImageView) {}

    override fun onCategoryClick(categoryId: String, id: String, isFromGrid: Boolean) {}

    override fun onCustomPageClick(item: CustomPageItem) {}

    override fun onPostClick(positionItem: PostItem) {}

    override fun onSearch(text: String) {}
}
