/*
 * Shows a screen of post categories in one of three modes chosen from the fragment arguments. The
 * first is a drill-down into a parent's children, handed over through the shared SearchStore. The
 * second is a case-insensitive title filter over cached categories. The third is a full load
 * through the view model when a stored master token exists and the device is online. renderPages
 * turns the category settings into a CategoryValue that both styles the list view and decides, in
 * onPositionItemClick, whether a tap opens a subcategory screen or a post list. buildCategoryTree
 * files flat Categories by level and id, and nestChildCategories then links children to parents
 * level by level.
 */
package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.viewbinding.ViewBindings

import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.Categories
import app.thebibleunpacked.android.network.response.settingsResponse.AppData
import app.thebibleunpacked.android.ui.activities.HomeActivity

import com.obvomex.baselibrary.custompages.AMSPageListValue
import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

import java.util.Locale

import app.measurement.AppearanceColors
import base.BaseFragment
import gradient.ColorSpec
import network.CmsApiProvider
import data.SearchStore
import databinding.CategoriesBinding
import repository.SplashRepository
import app.belvavio.ui.CategoryValue
import belvavio.PageListener
import app.listeners.TitleBarListener
import app.viewmodel.SplashViewModel

class PostCategoryFragment : BaseFragment<CategoriesBinding, SplashViewModel>(),
    PageListener, TitleBarListener {

    /**
     * Read from shared preferences in the full-load path. It counts as usable only when it is
     * non-empty and not the "0" default.
     */
    var masterToken: String? = null
    /**
     * Set only in the drill-down path, to the children list taken from SearchStore.
     */
    var categoryPages: List<AMSPageListValue>? = null
    /**
     * Taken from the "fromSearch" argument, but only when settings are available. Without settings
     * it stays false, even if the argument is true.
     */
    var fromSearch = false
    var categoriesById: HashMap<String, Categories> = HashMap()
    var pageList: ArrayList<AMSPageListValue> = ArrayList()
    var topCategories: ArrayList<AMSPageListValue> = ArrayList()
    /**
     * Maps each level number to the items of that level, keyed by category id. buildCategoryTree
     * fills it and nestChildCategories reads it. Levels are expected to run from 0 to size - 1
     * without gaps.
     */
    var levelMaps: HashMap<Int, HashMap<String, AMSPageListValue>> = HashMap()
    var searchValue: String? = ""

    /**
     * The drill-down path sets handled, and that skips the token check, the network load and the
     * observer. The search path skips them as well, through the outer else.
     */
    override fun onViewCreated(view: View) {
        val bundle = arguments
        // The listener is attached before any renderPages call, and renderPages attaches it again
        // after each setCategoryData.
        binding.custAllPagesView.setPageListener(this@PostCategoryFragment)


        // SearchStore is a lazily created singleton, so every use below checks for null and
        // creates it first.
        if (SearchStore.instance == null) {
            SearchStore.instance = SearchStore()
        }
        // This result is discarded, and the settings are fetched again further down.
        SearchStore.instance?.getSettings(requireContext())

        var handled = false

        // A failure while setting the heading is only printed, so the screen still goes on to load
        // its data.
        try {
            binding.titleBarPage.setTitleBarHeading("Category")
            binding.titleBarPage.setTitleBarListener(this)
            if (bundle != null && bundle.containsKey("postTitle")) {
                val postTitle = bundle.getString("postTitle")
                if (postTitle != null) {
                    binding.titleBarPage.setTitleBarHeading(postTitle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (bundle != null && bundle.containsKey("fromCategory")) {
                // handled is assigned before the shared children are read. If that read throws,
                // handled stays true, the page remains empty and no network load follows.
                handled = bundle.getBoolean("fromCategory")
                val title = bundle.getString("categoryTitle")
                if (handled) {
                    if (SearchStore.instance == null) {
                        SearchStore.instance = SearchStore()
                    }

                    // openSubcategory in the parent screen stores these children just before it
                    // adds this fragment. A null list throws, and the catch below only prints it.
                    val subCategories = SearchStore.instance!!.subCategories!!
                    categoryPages = subCategories
                    renderPages(subCategories)
                    // The category title replaces any postTitle heading set above. A missing title
                    // throws after the list has already been rendered.
                    binding.titleBarPage.setTitleBarHeading(title!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (SearchStore.instance == null)
            SearchStore.instance = SearchStore()

        // When the settings are null, the right button is left as the title bar had it, and the
        // search arguments are never read.
        val settingsResponse = SearchStore.instance!!.getSettings(requireContext())
        if (settingsResponse != null) {
            if (settingsResponse.getCategorySettings() != null) {
                if (settingsResponse.getCategorySettings()?.getShowSearchInHeader() != null) {
                    var showSearchInHeader =
                        settingsResponse.getCategorySettings()?.getShowSearchInHeader()
                    val displaySearchInHeader =
                        showSearchInHeader != null && showSearchInHeader == 1
                    // Only a value of exactly 1 shows the search button. Any other number, or a
                    // missing value, hides it.
                    if (displaySearchInHeader) {
                        binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.SEARCH)
                    } else {
                        binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                    }

                } else {
                    binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                }
            }

            try {
                if (bundle != null && bundle.containsKey("fromSearch")) {
                    fromSearch = bundle.getBoolean("fromSearch")

                }
                if (bundle != null && bundle.containsKey("searchValue")) {
                    searchValue = bundle.getString("searchValue")

                }

                // A search result screen never offers another search button, whatever the header
                // setting says.
                if (fromSearch) {
                    binding.titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (fromSearch) {
            if (SearchStore.instance == null) {
                SearchStore.instance = SearchStore()
            }

            val allItems: List<AMSPageListValue>? =
                SearchStore.instance!!.getCategories(requireContext())

            // A null search value renders nothing at all, not even the empty state.
            if (searchValue != null) {
                var listSearch: ArrayList<AMSPageListValue>? = null

                if (allItems != null) {

                    listSearch = ArrayList()
                    for (item in allItems) {
                        // The match is a case-insensitive substring test using the root locale.
                        // For example, the value "gen" matches the title "Genesis". A null title
                        // is compared as an empty string.
                        if ((item.title ?: "").lowercase(Locale.ROOT)
                                .contains(searchValue!!.lowercase(Locale.ROOT))
                        )
                            listSearch.add(item)

                    }
                }
                Log.d("CustomApp", "Inside ---- " + listSearch?.size)

                // Missing cached categories give a null list, which shows the same empty state as
                // a search with no hits.
                if (listSearch == null || listSearch.isEmpty()) {
                    binding.custAllPagesView.showEmptyState()
                } else {

                    renderPages(listSearch)


                }
            }

        } else {
            if (!handled) {

                // The default "0" means that a token which was never stored fails the check below,
                // just like an empty one.
                masterToken = requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("masterToken", "0").toString()
                // Without a usable token, no load is started and the progress bar stays as the
                // layout set it. The observer is still registered below.
                if (masterToken != null && masterToken!!.isNotEmpty() && masterToken != "0") {
                    binding.progressBar.setVisibility(View.VISIBLE)
                    val token = masterToken!!

                    val connectivityManager =
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork =
                        connectivityManager.activeNetwork
                    // Only Wi-Fi and cellular transports count as a connection. A network with any
                    // other transport, such as Ethernet, is treated as offline.
                    val isInternetAvailable = activeNetwork != null &&
                        (connectivityManager.getNetworkCapabilities(
                            activeNetwork
                        )?.run {
                            when {
                                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                                else -> false
                            }
                        } ?: false)

                    if (isInternetAvailable) {
                        viewModel.getData(
                            token,
                        )
                    } else {
                        binding.custAllPagesView.showNoInternet()

                        // The progress bar is hidden here only for the offline case. On the online
                        // path it stays visible after getData is called.
                        binding.progressBar.setVisibility(View.GONE)
                    }


                }
                try {

                    // Missing arguments make bundle!! throw. The catch then leaves the left button
                    // as it was.
                    if (bundle!!.getBoolean("fromBottom")) {
                        // MENU is set first and then replaced by NONE when the home activity has
                        // its menu turned off. The cast throws if the host is another activity.
                        binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        val homeActivity = requireActivity() as HomeActivity
                        if (homeActivity.isMenuEnabled()) {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The observer is tied to the view lifecycle, so it stops when this view is
                // destroyed. It is registered whenever the screen is neither a drill-down nor a
                // search.
                viewModel.categoriesLiveData.observe(viewLifecycleOwner, CategoriesObserver(this))


            }


        }
    }


    override fun onLoadStarted() {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        this.handleLeftButton(button, this)
    }

    /**
     * A null item id throws here, before any navigation.
     */
    override fun onPositionItemClick(positionItem: AMSPageListValue) {
        val categoryIds: ArrayList<String> = ArrayList()
        categoryIds.add(positionItem.id!!)
        // This is the state from the most recent renderPages call, so the tap behaviour follows
        // the layout the list was drawn with.
        val layout = layoutState

        // Only layout-2, layout-3 (uiType 1) and layout-5 (uiType 0 with issubcat) drill into
        // children. Every other layout opens the post list even when the item has children.
        if (layout.uiType == 1){
            if (positionItem.children == null || positionItem.children!!.isEmpty()) {
                openPostList(positionItem.title?:"", categoryIds)
            } else {
                openSubcategory(positionItem)
            }
        }else if(layout.uiType == 0 && layout.issubcat){
            if (positionItem.children == null || positionItem.children!!.isEmpty()) {
                openPostList(positionItem.title?:"", categoryIds)
            } else {
                openSubcategory(positionItem)
            }
        }else{
            openPostList(positionItem.title?:"", categoryIds)

        }


    }

    /**
     * This opens children regardless of layout. openSubcategory does nothing when the item has no
     * children.
     */
    override fun onArrowClick(positionItem: AMSPageListValue) {
        Log.d("CustomApp", "Arrow click")
        openSubcategory(positionItem)
    }

    override fun onSearchCleared() {
    }

    /**
     * The search screen gets both flags set to true. Any other right button is ignored.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

        if (button == AMSTitleBar.RightButton.SEARCH) {

            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("fromCategory", true)

            fragment.arguments = bundle
            addFragment(fragment)
        }
    }

    override fun createRepository() = SplashRepository(CmsApiProvider.getRepository())

    override fun onSearchTextChanged(query: String) {

    }

    override fun onDataLoaded() {
    }

    /**
     * The children travel through the shared SearchStore, not the bundle. The new fragment reads
     * them in onViewCreated because "fromCategory" is true, so they must be stored before
     * addFragment.
     */
    fun openSubcategory(positionItem: AMSPageListValue) {
        if (positionItem.children != null && !positionItem.children!!.isEmpty()) {
            if (SearchStore.instance == null) {
                SearchStore.instance = SearchStore()
            }

            SearchStore.instance!!.subCategories = positionItem.children!!
            val fragment = PostCategoryFragment()
            val bundle = Bundle()


            bundle.putBoolean("fromCategory", true)
            bundle.putString("categoryTitle", positionItem.title)

            fragment.arguments = bundle
            addFragment(fragment)

        }
    }

    /**
     * Replaced on each renderPages call and read by onPositionItemClick to choose between
     * drill-down and post list.
     */
    var layoutState = CategoryValue()
    fun renderPages(categories: MutableList<AMSPageListValue>) {
        // Starts from a fresh state on every call so that flags set by an earlier layout, such as
        // isTextInSide or issubcat, do not carry over. If the settings are null, the view gets these
        // defaults unchanged.
        layoutState = CategoryValue()
        if (SearchStore.instance == null) {
            SearchStore.instance = SearchStore()
        }


        val settingsResponse = SearchStore.instance!!.getSettings(requireContext())
        if (settingsResponse != null) {
            if (settingsResponse.getCategorySettings() != null) {
                val layout: String?
                val categorySettings = settingsResponse.getCategorySettings()
                // issubcat is false by default here; of all the layouts, only layout-5 sets it to
                // true.
                layoutState.issubcat = false


                if (categorySettings?.getLayout() != null) {
                    // A missing layout name becomes an empty string and falls into the else
                    // branch, which uses a single column and uiType 0.
                    layout = categorySettings.getLayout()
                } else {
                    layout = ""
                }
                when (layout) {
                    "layout-1" -> {
                        layoutState.uiType = 0
                        layoutState.colCount = 1
                        layoutState.hasBackground = false
                    }
                    "layout-2" -> {
                        layoutState.uiType = 1
                        layoutState.colCount = 1
                    }
                    "layout-3" -> {
                        layoutState.uiType = 1
                        layoutState.colCount = 1
                        layoutState.isTextInSide = true
                    }
                    "layout-4" -> {
                        layoutState.uiType = 0
                        layoutState.colCount = 1
                        layoutState.hasBackground = true
                    }
                    "layout-5" -> {
                        layoutState.uiType = 0
                        layoutState.colCount = 1
                        layoutState.issubcat = true
                        layoutState.hasBackground = true
                    }
                    else -> {
                        layoutState.uiType = 0
                        layoutState.colCount = 1
                    }
                }


                var backgroundColorData: AppData? = null
                if (categorySettings != null) {
                    backgroundColorData =
                        categorySettings.getBackgroundColorObject()
                            ?.getApp_data()
                }


                val backgroundColor =
                    AppearanceColors.parseColors(
                        backgroundColorData
                    )

                var textColorData: AppData? = null
                if (categorySettings != null) {
                    textColorData =
                        categorySettings.getTextColorObject()
                            ?.getApp_data()
                }

                // The first parsed text color is used. If nothing parses, an empty ColorSpec takes
                // its place so the text color is never null.
                var text1Color: ColorSpec? =
                    AppearanceColors.parseColorObject(
                        textColorData
                    )?.colors?.firstOrNull()
                if (text1Color == null) {
                    text1Color = ColorSpec()
                }

                var imageOverlayColorData: AppData? = null
                if (categorySettings != null) {
                    imageOverlayColorData =
                        categorySettings.getImageOverlayColorObject()
                            ?.getApp_data()
                }
                val frontColor =
                    AppearanceColors.parseColors(imageOverlayColorData)


                var tileBackColorData: AppData? = null
                if (categorySettings != null) {
                    tileBackColorData =
                        categorySettings.getTileBackColorObject()
                            ?.getApp_data()
                }
                val tileColor =
                    AppearanceColors.parseColors(tileBackColorData)

                var imageRatio: String? = null
                if (categorySettings != null) {
                    imageRatio = categorySettings.getImageRatio()
                }

                var imageShape: String? = null
                if (categorySettings != null) {
                    imageShape = categorySettings.getImageShape()
                }

                var columnCount: Int? = null
                if (categorySettings != null) {
                    columnCount = categorySettings.getColumnCount()
                }

                var showCategoryImage: Int? = null
                if (categorySettings != null) {
                    showCategoryImage = categorySettings.getShowCategoryImage()
                }

                layoutState.backgroundColor = backgroundColor
                layoutState.textColor = text1Color
                layoutState.imageOverlayColor = frontColor
                layoutState.tileBackColor = tileColor
                layoutState.imageRatio = imageRatio
                layoutState.imageShape = imageShape
                // The column count from the layout switch is replaced here by the configured
                // count, which may be null.
                layoutState.colCount = columnCount
                // The image is shown only when the setting is exactly 1. A missing setting hides
                // it.
                layoutState.showImage =
                    showCategoryImage != null && showCategoryImage == 1

            } else {
                // With settings present but no category settings, the list is drawn as a single
                // column with black text and no images.
                layoutState.uiType = 0
                layoutState.colCount = 1
                layoutState.hasBackground = false
                layoutState.showImage = false
                layoutState.textColor =
                    AppearanceColors.parseHexColor("#000000").colors?.get(0) ?: ColorSpec()
            }
        }

        // The view derives ratio, shape and colors from the layout state itself
        binding.custAllPagesView.setCategoryData(categories, layoutState)
        // The listener is attached again after every data update.
        binding.custAllPagesView.setPageListener(this@PostCategoryFragment)

    }


    /**
     * Recursion stops when level equals root.getLevel(), or passes it (then nothing is added).
     * For example, a start of 0 and a root level of 2 recurses through 0, 1 and 2, then adds the
     * item at 2.
     */
    fun buildCategoryTree(root: Categories, level: Int) {
        try {
            val categoryItem = AMSPageListValue()
            // When the level matches, the item is added both to pageList and to the levelMaps
            // entry for that level. Each call therefore adds at most one item.
            if (root.getLevel() == level) {
                categoryItem.title = root.getName()
                categoryItem.id = root.getId()
                categoryItem.parentId = root.getParent()
                if (root.getImage() != null) {
                    if (SearchStore.instance == null) {
                        SearchStore.instance = SearchStore()
                    }

                    // The image URL is built only when the category has an image. Otherwise, the
                    // item's image is left unset.
                    categoryItem.image = SearchStore.instance!!.getImageUrl(root.getImage()?.getSourceFile())
                }
                pageList.add(categoryItem)

                var levelMap: HashMap<String, AMSPageListValue> = HashMap()
                try {
                    if (levelMaps.containsKey(level)) {
                        levelMap = levelMaps[level]!!
                    }

                    // A null id throws, and the inner catch prints it. The item stays in pageList
                    // but is not in the level map.
                    levelMap[root.getId()!!] = categoryItem
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                // The map is stored back because a new map made for a first-seen level is not yet
                // in levelMaps. An id already present at this level has its entry replaced, while
                // pageList keeps both items.
                levelMaps[level] = levelMap

                return
            }
            // A start level above the root level adds nothing. The recursion depth equals the root
            // level minus the start level.
            if (level < root.getLevel()) buildCategoryTree(root, level + 1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a CategoryListFragment for the given category ids, using the title as its heading.
     */
    fun openPostList(postTitle: String, categoryId: ArrayList<String>) {
        val fragment = CategoryListFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("categoryId", categoryId)
        bundle.putString("postTitle", postTitle)

        fragment.arguments = bundle
        addFragment(fragment)
    }

    /**
     * Walks the levels from the highest index down to 1 and attaches each item to the parent with
     * its parentId one level up. For example, with levels 0, 1 and 2, level-2 items are attached
     * to level-1 parents first, then level-1 items to level-0 parents.
     */
    fun nestChildCategories() {
        try {
            var i = levelMaps.size - 1
            while (i > 0) {
                // A missing level makes the lookup throw. The catch then stops all remaining
                // nesting.
                val childLevel = levelMaps[i]!!
                val parentLevel = levelMaps[i - 1]!!
                // HashMap iteration order is unspecified, so children may end up in a different
                // order than they were added. A child whose parent is not in the level above is
                // not attached anywhere.
                for ((_, cat) in childLevel) {
                    if (parentLevel.containsKey(cat.parentId)) {
                        val parent = parentLevel[cat.parentId]
                        if (parent != null && parent.children != null) {
                            run {
                                // A new list is built from the old children plus this one and then
                                // assigned to the parent, instead of adding to the existing list.
                                val subCats: MutableList<AMSPageListValue> = ArrayList()
                                subCats.addAll(parent.children!!)
                                subCats.add(cat)
                                parent.children = subCats
                                parentLevel[cat.parentId!!] = parent
                            }
                        } else {
                            // containsKey has already confirmed the parent exists. This branch
                            // covers a parent that has no children list yet.
                            parent!!.children = listOf(cat)
                            parentLevel[cat.parentId!!] = parent
                        }
                    }
                }
                i--
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each view is looked up in turn, and missingId is updated before each lookup. A failed lookup
     * therefore names the exact view that is absent. For example, if only the progress bar is
     * missing, the exception names R.id.progressBar.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): CategoriesBinding {
        val rootView = inflater.inflate(R.layout.fragment_post_category_compose, parent, false)
        var missingId = R.id.custAllPagesView
        val custAllPagesView =
            ViewBindings.findChildViewById<AMSCategoryComposeView>(rootView, R.id.custAllPagesView)
        if (custAllPagesView != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar)
            if (progressBar != null) {
                missingId = R.id.title_bar_page
                val titleBarPage = ViewBindings.findChildViewById<AMSTitleBar>(rootView, R.id.title_bar_page)
                if (titleBarPage != null) {
                    // The root view is cast to RelativeLayout, so a layout with another root type
                    // throws a ClassCastException here.
                    return CategoriesBinding(
                        rootView as RelativeLayout,
                        custAllPagesView,
                        progressBar,
                        titleBarPage
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources()
                    .getResourceName(missingId)
            )
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
