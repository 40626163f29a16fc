/*
 * Builds the tags screen. onViewCreated reads a stored master token and, only if one is present,
 * sets up the title bar from the fragment arguments and the stored search settings. It then
 * derives the background, chip and text colours from the tag settings and picks a layout index.
 * With a Wi-Fi or cellular transport, layout 0 hands the compose view to TagsContent, while layout
 * 1 asks the view model for all tags and observes tagsLiveData; without such a transport a
 * no-internet image is shown. searchParams is the shared map the view model receives as its query
 * parameters, and it is filled before any load is requested.
 */
package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import gradient.ColorSpec
import network.CmsApiProvider
import data.SearchStore
import app.databinding.TagsBinding
import app.listeners.SplashListener
import model.TagItem
import repository.SplashRepository
import app.belvavio.ui.CategoryValue
import app.belvavio.ui.TagsCallbacks
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.models.ValueListFilter
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.thebibleunpacked.android.network.response.Tags
import app.thebibleunpacked.android.ui.activities.HomeActivity
import app.listeners.TitleBarListener
import app.ui.theme.AppFonts
import app.ui.theme.GradientUtils
import app.measurement.AppearanceColors.toGradient
import app.measurement.AppearanceColors.toSimpleGradient
import app.measurement.AppearanceColors.solidColor
import app.viewmodel.SplashViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The fragment is its own view-model listener, tag callback target and title-bar listener, so
 * events from all three come back into this class.
 */
class TagsFragment : BaseFragment<TagsBinding, SplashViewModel>(), TagsCallbacks, SplashListener, TitleBarListener {
    /**
     * Both brushes are assigned only inside the token branch of onViewCreated, before any compose
     * content is set; TagList reads them, so composing it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var backColor: Brush
    lateinit var imageOverlayColor: Brush
    /**
     * Holds the raw stored string, which is "0" when no token has been saved, because that is the
     * default passed to getString.
     */
    var masterToken: String? = null
    /**
     * Set from the "fromSearch" argument; when true, the search button is removed after the
     * settings have been applied.
     */
    var isFromSearch = false

    var tagsById: HashMap<String, Tags> = HashMap()
    var tagItems = ArrayList<TagItem>()
    var shownTagItems = ArrayList<TagItem>()
    var tagItemsById: HashMap<String, TagItem> = HashMap()
    /**
     * The same map instance becomes the view model's queryParams, so the "search" entry added from
     * the arguments reaches the request.
     */
    val searchParams: HashMap<String, String> = HashMap()
    val titleStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.axiformaFamily)

    val labelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.axiformaFamily)
    /**
     * Starts as white and is replaced in onViewCreated by the colour taken from the tag settings
     * or from the defaults.
     */
    var textColor = Color.White

    override fun onViewCreated(view: View) {
        // A missing key yields "0", which the check below treats the same way as an empty token,
        // so nothing is set up.
        masterToken = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("masterToken", "0").toString()

        // Nothing is set up unless a master token is stored
        if (masterToken!!.isNotEmpty() && masterToken != "0") {
            // The progress bar stays visible until PagedTagList sees paging settle or the
            // no-internet branch hides it.
            getBinding().progressBar.visibility = View.VISIBLE

            getBinding().titleBarPage.setTitleBarHeading("Tags")
            getBinding().titleBarPage.setTitleBarListener(this)
            try {
                val data = arguments

                // The heading starts as "Tags" and is replaced by a non-null "postTitle" argument;
                // a failure here is only logged and the later steps still run.
                try {
                    getBinding().titleBarPage.setTitleBarHeading("Tags")
                    if (data != null && data.containsKey("postTitle")) {
                        data.getString("postTitle")?.let {
                            getBinding().titleBarPage.setTitleBarHeading(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The MENU set on the next line is immediately overwritten: MENU stays only if
                // HomeActivity reports the menu as enabled, otherwise NONE. The cast requires a
                // HomeActivity host; a failed cast is caught by the outer try, which skips the
                // rest of that block.
                if (data != null && data.containsKey("fromBottom") && data.getBoolean("fromBottom")) {
                    getBinding().titleBarPage.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    if ((requireActivity() as HomeActivity).isMenuEnabled()) getBinding().titleBarPage.setLeftButton(
                        AMSTitleBar.LeftButton.MENU
                    ) else getBinding().titleBarPage.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }


                // Creates the shared SearchStore on first use so that getSettings has an instance
                // to call.
                if (SearchStore.instance == null) SearchStore.instance = SearchStore()
                val settings = SearchStore.instance!!.getSettings(requireContext())
                if (settings != null) {
                    if (settings.tagsSettings != null) {
                        settings.tagsSettings.let {
                            // Only the value 1 shows the search button; any other value, including
                            // null, hides it. If tagsSettings is null, the right button is left
                            // unchanged.
                            if (it?.showSearchInHeader == 1) {
                                getBinding().titleBarPage.setRightButton(AMSTitleBar.RightButton.SEARCH)
                            } else {
                                getBinding().titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                            }
                        }

                    }


                    // This argument parsing sits inside the settings check, so when getSettings
                    // returns null, "fromSearch" and "searchValue" are not read.
                    try {
                        if (data != null && data.containsKey("fromSearch")) isFromSearch =
                            data.getBoolean("fromSearch")
                        if (data != null && data.containsKey("searchValue"))
                            searchParams["search"] = data.getString("searchValue").toString()

                        // Runs after the settings step, so arriving from search hides the button
                        // even when the settings enabled it.
                        if (isFromSearch) {
                            getBinding().titleBarPage.setRightButton(AMSTitleBar.RightButton.NONE)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Assigned after argument parsing, so the view model gets the map with its "search"
            // entry already set.
            getViewModel().queryParams = searchParams

            getViewModel().listener = this

            // Fixed solid colours serve as defaults; they are kept when there are no settings or
            // no tag settings.
            var categoryValue = CategoryValue(backgroundColor = solidColor("#FFFFFF"), imageOverlayColor = solidColor("#E8EEF5"), textColor = solidColor("#222222").colors[0])
            if (SearchStore.instance == null) SearchStore.instance = SearchStore()
            val response = SearchStore.instance!!.getSettings(requireContext())
            response?.let {
                it.tagsSettings?.let {
                    // "layout-1" maps to 0 and "layout-2" maps to 1; anything else, null included,
                    // maps to 0. For example, "layout-3" gives 0 and takes the TagsContent path.
                    categoryValue.uiType = when (it.layout) {
                        "layout-1" -> {
                            0
                        }

                        "layout-2" -> {
                            1
                        }

                        else -> {
                            0
                        }
                    }

                    // When tag settings exist, these three colours replace the defaults with
                    // whatever the converters return for each app_data, even when that app_data is
                    // null.
                    categoryValue.backgroundColor =
                        toGradient(it.backgroundColorObject?.app_data)

                    // Uses only the first colour of the converted gradient; if there is none, it
                    // falls back to a new ColorSpec().
                    categoryValue.textColor =
                        toSimpleGradient(it.textColorObject?.app_data)?.colors?.firstOrNull() ?: ColorSpec()

                    categoryValue.imageOverlayColor =
                        toGradient(it.textBgColorObject?.app_data)
                }
            }


            // Without tag settings the colours keep the defaults given to categoryValue above.
            backColor = GradientUtils.createGradientBrush(categoryValue.backgroundColor!!)
            // The !! operators require the converters above to have returned non-null values.
            imageOverlayColor = GradientUtils.createGradientBrush(categoryValue.imageOverlayColor!!)
            textColor = GradientUtils.colorFromStop(categoryValue.textColor!!)

            val connectivityManager =
                requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Only Wi-Fi or cellular transports count as online; a network that reports neither,
            // such as Ethernet alone, takes the placeholder branch.
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities =
                if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
            if (capabilities != null && (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {

                // For layout 0, TagsContent receives the fragment and the colours, and the
                // composable it returns is invoked inside setContent.
                if (categoryValue.uiType == 0) {
                    getBinding().custAllTagsView.setContent { TagsContent(this, categoryValue)() }
                } else {
                    // The token is read again and the same non-empty, not "0" rule is applied
                    // before getAllTags is called.
                    masterToken = requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    ).getString("masterToken", "0").toString()

                    getViewModel().queryParams = searchParams
                    if (masterToken!!.isNotEmpty() && masterToken != "0")
                        getViewModel().getAllTags(masterToken!!)


                    // Observing with viewLifecycleOwner ties the observer to the view, so it stops
                    // receiving updates when the view is destroyed.
                    getViewModel().tagsLiveData.observe(
                        viewLifecycleOwner,
                        TagsObserver(this)
                    )
                }
            } else {
                // The progress bar is hidden here because no load is started on this branch.
                showPlaceholder(R.drawable.img_no_internet)
                getBinding().progressBar.visibility = View.GONE
            }
        }
    }


    /**
     * Replaces any current compose content with a white full-size box holding the given image, 156
     * dp, centred; it is used both when offline and by showNoPost.
     */
    fun showPlaceholder(res: Int) {
        getBinding().custAllTagsView.setContent {
            Box(
                Modifier.background(Color.White).fillMaxWidth().fillMaxHeight()
            ) {
                Image(
                    painterResource(res),
                    "",
                    Modifier.size(156.dp)
                        .padding(start = 6.dp)
                        .align(Alignment.Center)
                )
            }
        }
    }

    /**
     * Emits one row per item currently counted, and each row is drawn by PagedItemsContent. The
     * load state is checked during composition, so the progress bar hides only once refresh is
     * NotLoading and neither refresh nor append is loading or failed; after an error it stays
     * visible.
     */
    @Composable
    fun PagedTagList(response: LazyPagingItems<TagItem>) {
        LazyColumn(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 100.dp)
        ) {
            items(
                count = response.itemCount
            ) {
                PagedItemsContent(response, this@TagsFragment).composeItem(this, it)
            }

            response.loadState.run {
                if (refresh !is LoadState.Loading && append !is LoadState.Loading
                    && refresh !is LoadState.Error && append !is LoadState.Error
                    && refresh is LoadState.NotLoading
                ) {
                    getBinding().progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Lays out every tag at once as chips in a FlowRow with 8 dp spacing both ways. A null title
     * gives an empty chip, and long titles are cut to one line with an ellipsis.
     */
    @Composable
    fun TagList(tags: List<TagItem>) {


        Box(
            Modifier.background(backColor).fillMaxWidth().fillMaxHeight()
        ) {
            Column(
                Modifier
            ) {
                GradientUtils.FlowRow(
                    Modifier.padding(start = 16.dp, top = 20.dp, end = 40.dp, bottom = 16.dp),
                    Alignment.Start,
                    8.dp,
                    8.dp
                ) {
                    tags.forEach {
                        val text = it.title ?: ""
                        Text(
                            modifier = Modifier
                                    .background(imageOverlayColor, RoundedCornerShape(20))
                                    .padding(horizontal = 18.dp, vertical = 7.dp)
                                    .onGloballyPositioned(PositionLogger)
                            .clickable(onClick = ItemClickAction(this@TagsFragment, it)),
                            text = text,
                            style = labelStyle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            softWrap = false,
                            color = textColor
                        )
                    }

                }
            }
        }

    }


    /**
     * This fragment takes no action on these listener callbacks.
     */
    override fun onDataReady() {

    }

    override fun showNoPost() {
        showPlaceholder(R.drawable.img_no_post)
    }

    /**
     * The tag id must be non-null because of the !! operator. It is sent as a one-element list
     * under "tagId", with the title under "postTitle", the same key this fragment reads for its
     * own heading.
     */
    override fun onTagClick(positionItem: TagItem) {
        val tagsIds = ArrayList<String>()
        tagsIds.add(positionItem.id!!)
        val tagsFragment = TagPostsFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("tagId", tagsIds)
        bundle.putString("postTitle", positionItem.title)
        tagsFragment.setArguments(bundle)
        addFragment(tagsFragment)
    }

    override fun onTagLongClick(positionItem: TagItem) {
       TODO("Not yet implemented")
    }

    override fun onRefresh() {

    }

    override fun onFilterChanged(filter: ValueListFilter) {

    }

    override fun onSettingsLoaded() {

    }

    override fun onAllPagesLoaded(allPages: GetAllPagesResponseList) {

    }

    override fun onQuerySubmit(query: String) {

    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    /**
     * Only SEARCH acts; it opens SearchFragment with both "fromSearch" and "fromTags" set to true.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val searchFragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("fromTags", true)
            searchFragment.setArguments(bundle)
            addFragment(searchFragment)
        }
    }

    /**
     * Inflates without attaching to the container, then looks up the compose view, the progress
     * bar and the title bar in that order. It throws NullPointerException naming the first one
     * missing, and the root must be a RelativeLayout for the cast to succeed.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TagsBinding {
        val rootView = inflater.inflate(R.layout.fragment_post_tags_compose, container, false)
        val composeView: ComposeView? =
            ViewBindings.findChildViewById(rootView, R.id.custAllTagsView)
        if (composeView != null) {
            val progress: ProgressBar? = ViewBindings.findChildViewById(rootView, R.id.progressBar)
            if (progress != null) {
                val titleBarPage: AMSTitleBar? = ViewBindings.findChildViewById(rootView, R.id.title_bar_page)
                if (titleBarPage != null) {
                    return TagsBinding(
                        rootView as RelativeLayout,
                        composeView,
                        progress,
                        titleBarPage
                    )
                } else {
                    val name = rootView.resources.getResourceName(R.id.title_bar_page)
                    throw NullPointerException("Missing required view with ID: $name")
                }
            } else {
                val name = rootView.resources.getResourceName(R.id.progressBar)
                throw NullPointerException("Missing required view with ID: $name")
            }
        } else {
            val name = rootView.resources.getResourceName(R.id.custAllTagsView)
            throw NullPointerException("Missing required view with ID: $name")
        }
    }

    /**
     * The repository is built on the provider's shared API instance.
     */
    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.getInstance())
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
