/*
 * Reads the master token from the CMS_SHARED_PREFERENCES file and, when it is usable and the
 * device has Wi-Fi or cellular transport, launches GetAllTagsCoroutine in the view model's scope.
 * The result reaches TagIndexObserver, which replaces the four public tag collections and hands
 * the sorted list to the view. The title heading and the left button are set from the arguments,
 * each inside its own try, so a failure there never stops the observer from being attached. A
 * tapped tag becomes a one-id list argument for the posts screen. Retry repeats the connectivity
 * check and the fetch with the token read at view creation.
 */
package app.search.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.Tags
import app.thebibleunpacked.android.ui.activities.HomeActivity
import base.BaseFragment
import com.obvomex.baselibrary.custompages.AMSCustomPageListView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import custompages.CustomPageItem
import custompages.CustomPageListener
import model.TagItem
import databinding.TagsLayoutBinding
import kotlinx.coroutines.launch
import network.CmsApiProvider
import app.obvomex.postlist.PostItem
import repository.SplashRepository
import app.viewmodel.GetAllTagsCoroutine
import app.viewmodel.SplashViewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * Lists all tags. Results arrive through tagsLiveData to TagIndexObserver. Tapping a tag opens
 * TagPostsFragment filtered to that tag.
 */
class TagIndexFragment : BaseFragment<TagsLayoutBinding, SplashViewModel>(), CustomPageListener {
    /**
     * Assigned in onViewCreated; onRetry reads it, and reading a lateinit before it is assigned
     * throws.
     */
    private lateinit var masterToken: String
    /**
     * Replaced by TagIndexObserver on each success: the raw tags, keyed by id.
     */
    var tagsById: HashMap<String, Tags?> =
        HashMap()
    /**
     * Every converted tag in server order, duplicates included.
     */
    var tagItems: ArrayList<TagItem> = ArrayList()
    /**
     * The list the view actually shows: one item per id, sorted by TagNameComparator.
     */
    var sortedTagItems: ArrayList<TagItem> =
        ArrayList()
    /**
     * One item per id, keeping the last of any duplicates; sortedTagItems is built from its
     * values.
     */
    var tagItemsById: HashMap<String, TagItem> =
        HashMap()
    /**
     * If either child view is missing, this throws naming the id that failed, because missingId holds the
     * id last looked up.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TagsLayoutBinding {
        // The root must be a FrameLayout, because the binding is built with a cast that otherwise
        // throws ClassCastException.
        val view: View =
            inflater.inflate(R.layout.fragment_post_tags, container, false)
        var missingId = R.id.custAllTagsView
        val custAllTagsView: AMSCustomPageListView? =
            ViewBindings.findChildViewById(view, missingId)
        if (custAllTagsView != null) {
            missingId = R.id.progressBar
            val progressBar: ProgressBar? =
                ViewBindings.findChildViewById(view, missingId)
            if (progressBar != null) {
                return TagsLayoutBinding(view as FrameLayout,
                    custAllTagsView, progressBar)
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        val nameNotFound: String = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $nameNotFound")
    }

    fun setupViews() {
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.getInstance())
    }

    /**
     * Fetches only when a stored masterToken exists and is not "0", the default used when the key
     * is absent. Otherwise the list stays empty, but the observer is still attached.
     */
    override fun onViewCreated(view: View) {
        masterToken =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("masterToken", "0").toString()
        // An empty string fails the first test and "0" the second; either one leaves the progress
        // bar hidden and sends no request.
        if (masterToken.length > 0 && (masterToken != "0")) {
            // Shown before loadTags, which hides it again at once when offline.
            binding.progressBar.setVisibility(View.VISIBLE)
            loadTags(masterToken)
        }
        // The heading defaults to "Tags". A non-null postTitle argument replaces it.
        binding.customAllTagsView.setTitleHeading("Tags")
        binding.customAllTagsView.setPageListener(this)
        // The outer try also covers the left-button setup, so a host activity that is not a
        // HomeActivity is printed and skipped, the layout's button stays, and the observer below
        // is still attached.
        try {
            val bundle: Bundle? = arguments
            try {
                // The inner try keeps a failing title lookup from skipping the left-button setup
                // that follows.
                binding.customAllTagsView.setTitleHeading("Tags")
                if (bundle != null) {
                    if (bundle.containsKey("postTitle")) {
                        val postTitle: String? = bundle.getString("postTitle")
                        if (postTitle != null) {
                            binding.customAllTagsView.setTitleHeading(postTitle)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (bundle != null) {
                // The left button changes only when fromBottom is true; otherwise the layout's
                // default stays.
                if (bundle.containsKey("fromBottom")) {
                    if (bundle.getBoolean("fromBottom")) {
                        // With the drawer enabled the bar gets the menu button, otherwise no
                        // button at all.
                        if ((requireActivity() as HomeActivity).isDrawerEnabled()) {
                            binding.customAllTagsView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.customAllTagsView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Attached after the fetch may already be running; LiveData hands its latest value to an
        // observer once the view lifecycle is started, so an early result is still shown.
        getViewModel().tagsLiveData.observe(
            this@TagIndexFragment.viewLifecycleOwner,
            TagIndexObserver(this)
        )
    }

    override fun onLeftButtonClick(type: AMSTitleBar.LeftButton) {
        handleLeftButton(type, this)
    }

    /**
     * When offline, shows the no-internet view and hides the progress bar; onRetry calls back
     * here.
     */
    fun loadTags(masterToken: String) {
        val connectivityManager: ConnectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected: Boolean
        // No active network, no capabilities, or only another transport such as Ethernet all count
        // as offline.
        val network: Network? = connectivityManager.getActiveNetwork()
        // Tags are fetched only over Wi-Fi or cellular transport
        if (network != null) {
            val networkCapabilities: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(network)
            // Only the transport is checked, not validated internet access, so a Wi-Fi without
            // internet counts as connected and the fetch result then arrives through the observer.
            if ((networkCapabilities != null) && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ))
            ) {
                isConnected = true
            } else {
                isConnected = false
            }
        } else {
            isConnected = false
        }
        if (isConnected) {
            // viewModelScope is not tied to this view, so leaving the screen does not cancel the
            // request.
            val splashViewModel = getViewModel()
            splashViewModel.viewModelScope.launch(
                block = GetAllTagsCoroutine(splashViewModel, masterToken)
            )
        } else {
            binding.customAllTagsView.showNoInternetView()
            // No result will follow while offline, so nothing else would hide the bar.
            binding.progressBar.setVisibility(View.GONE)
        }
    }

    override fun onItemClick(tagItem: TagItem) {
        val tagId = tagItem.id
        val tagsStringArrayListId = ArrayList<String>()
        // A null tag id throws here before navigation. The id is passed as a one-element string
        // list under "tagId".
        tagsStringArrayListId.add(tagId!!)
        // TagPostsFragment is PostTagsFragment, which reads "tagId" as a list and joins it into
        // the tags parameter.
        val fragment: Fragment = TagPostsFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("tagId", tagsStringArrayListId)
        // A null name is stored as null, and PostTagsFragment then falls back to the heading
        // "Posts".
        bundle.putString("postTitle", tagItem.name)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    /**
     * Unlike the initial load, retry skips the masterToken check, so a "0" token is still sent.
     */
    override fun onRetry() {
        binding.progressBar.setVisibility(View.VISIBLE)
        // Uses the token read at view creation, so a token written to preferences since then is
        // not picked up.
        loadTags(masterToken)
    }

    override fun onImageClick(
        tags: List<String>,
        authorId: Int,
        imageView: ImageView
    ) {
    }

    override fun onCategoryClick(
        categoryId: String,
        id: String,
        isFromGrid: Boolean
    ) {
    }

    override fun onCustomPageClick(item: CustomPageItem) {
    }

    override fun onPostClick(positionItem: PostItem) {
    }

    override fun onSearch(text: String) {
    }

    companion object {
        const val FLAG_NONE: Int = 0
    }
}
