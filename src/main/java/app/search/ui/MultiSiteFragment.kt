/*
 * Lists the connected stores from the cached settings, and when one is tapped it switches the
 * app's client credentials and restarts MainActivity. The arguments decide the screen chrome:
 * "fromStart", set by LaunchFragment, shows a heading instead of the title bar, and "fromBottom"
 * picks the title bar's left button. Each store becomes a MergeAppItem carrying its names, display
 * flags, a scheme-free site URL and an image URL. The items go to the merge-app view in stored
 * order. The view reports the choice through onSiteSelected, which saves the credentials, marks
 * multiSite "1" and drops the master token before the restart.
 */
package app.search.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import utils.AppPreferences
import network.CmsApiProvider
import data.SearchStore
import app.search.databinding.MultiSiteBinding
import app.search.model.MergeAppItem
import repository.SplashRepository
import config.AppState
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import app.thebibleunpacked.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import java.util.ArrayList
import java.util.Locale
import app.listeners.TitleBarListener
import base.BaseFragment

/**
 * The fragment is its own merge-app and title-bar listener; only left-button clicks and site
 * selection act.
 */
class MultiSiteFragment : BaseFragment<MultiSiteBinding,SplashRepository>(R.layout.fragment_multi_site),MergeAppListener, TitleBarListener {
    /**
     * Assigned from the binding in onViewCreated; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var amsMergeApp: AMSMergeAppView

    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?,): MultiSiteBinding {
        return MultiSiteBinding.inflate(inflater, container, false)
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.getInstance())
    }

    override fun onViewCreated(view: View) {


        amsMergeApp = binding.amsMergeApp

        // The heading text is fixed to "Site", and title-bar clicks are reported back to this
        // fragment.
        binding.titleBar.setTitleBarHeading("Site")
        binding.titleBar.setTitleBarListener(this)
        try {
            val bundle = arguments
            // fromBottom true gives a MENU button when HomeActivity reports the menu enabled, and
            // no button otherwise. fromBottom false gives BACK, and without the key the button
            // stays as laid out. If the host is not a HomeActivity, the cast throws and the empty
            // catch leaves the button unchanged.
            if (bundle != null && bundle.containsKey("fromBottom")) {
                if ((bundle.getBoolean("fromBottom"))) {
                    if ((requireActivity() as HomeActivity?)!!.isMenuEnabled()) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (e: Exception) {
        }

        try {
            val bundle = arguments
            // fromStart true shows the heading and hides the title bar, false does the reverse,
            // and a missing key leaves both as inflated.
            if ((bundle != null) && bundle.containsKey("fromStart")) {
                if (bundle.getBoolean("fromStart")) {
                    binding.heading.setVisibility(View.VISIBLE)
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.heading.setVisibility(View.GONE)
                    binding.titleBar.setVisibility(View.VISIBLE)
                }
            }
        } catch (e: Exception) {
        }


        amsMergeApp.setMergeAppListener(this)

        // When hosted by MainActivity, that activity's group view is hidden.
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.group.visibility = View.GONE
        }
        // A SearchStore is created here if none exists yet, before its settings are read.
        if (SearchStore.getInstance() == null) {
            SearchStore.setInstance(SearchStore())
        }
        val instance: SearchStore =
            SearchStore.getInstance()!!
        val response: SettingsResponse? = instance.getSettings(requireContext())
        // Items are built only when every level down to a non-empty multisite_connected_stores
        // list is present; otherwise the view receives no items.
        if (response != null
            && response.billing != null && response.billing!!.getSubscription_add_ons() != null && response.billing!!.getSubscription_add_ons()!!.multisite_support_feature != null
            && response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!.data != null && response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!.data!!.multisite_connected_stores != null && response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                .data!!.multisite_connected_stores!!.isNotEmpty()
        ) {
            val mergeAppItems: MutableList<MergeAppItem> = ArrayList()
            // One MergeAppItem is built per store, in the order the settings list them.
            for (x in 0..<response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!.data!!.multisite_connected_stores!!
                .size) {
                val mergeAppItem = MergeAppItem()
                mergeAppItem.clientId = response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                    .data!!.multisite_connected_stores!![x].client_id
                mergeAppItem.secret = response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!.data!!
                    .multisite_connected_stores!![x].secret
                val countryIso: String? = response.billing!!.getSubscription_add_ons()!!
                    .multisite_support_feature!!.data!!.multisite_connected_stores!![x].country_iso
                mergeAppItem.countryName = response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                    .data!!.multisite_connected_stores!![x].country_name
                mergeAppItem.appName = response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                    .data!!.multisite_connected_stores!![x].app_name
                val isDefault: Boolean = response.billing!!.getSubscription_add_ons()!!
                    .multisite_support_feature!!.data!!.multisite_connected_stores!![x].is_parent()
                // The display flags are copied as-is; show_country_flag and show_app_icon also
                // choose the image below.
                mergeAppItem.showAppIcon =
                    response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_app_icon

                mergeAppItem.showAppName =
                    response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_app_name

                mergeAppItem.showCountryFlag =
                    response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_country_flag

                mergeAppItem.showCountryName =
                    response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_country_name

                mergeAppItem.showSiteUrl =
                    response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_site_url

                if (response.billing!!.getSubscription_add_ons()!!
                        .multisite_support_feature!!.data!!.multisite_connected_stores!![x].site_url
                        .isNotEmpty()
                ) {
                    var siteUrl: String =
                        response.billing!!.getSubscription_add_ons()!!
                            .multisite_support_feature!!.data!!.multisite_connected_stores!![x].site_url
                    if (siteUrl.startsWith(
                            "http",
                            false
                        )
                    ) {
                        siteUrl = siteUrl.replace(
                            "https://",
                            ""
                        )
                        siteUrl = siteUrl.replace(
                            "http://",
                            ""
                        )
                        mergeAppItem.siteUrl = siteUrl
                    }
                }
                // The flag takes priority over the app icon. With show_country_flag 1, the image
                // is the flag base URL plus the lowercased ISO code and ".png", so ISO "GB" gives
                // the base followed by "gb.png". A null country_iso throws here.
                if (response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_country_flag == 1
                ) {
                    mergeAppItem.imageUrl =
                        response.aws_directory?.countriesFlagUrl?.flag_url +
                                countryIso!!.lowercase(Locale.getDefault()) + ".png"
                } else if (response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                        .data!!.multisite_connected_stores!![x].show_app_icon == 1
                ) {
                    // Otherwise, with show_app_icon 1, the path is aws_url, user_id and app_id
                    // joined by "/", then the icon directory and file name. lowercase applies only
                    // to app_icon_image, the last operand. With neither flag at 1, imageUrl stays
                    // unset.
                    mergeAppItem.imageUrl =
                        response.aws_url + "/" +
                                response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                                    .data!!.multisite_connected_stores!![x].user_id + "/" +
                                response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                                    .data!!.multisite_connected_stores!![x].app_id + "/" +
                                response.aws_directory?.appIcon?.display +
                                response.billing!!.getSubscription_add_ons()!!.multisite_support_feature!!
                                    .data!!.multisite_connected_stores!![x].app_icon_image
                        .lowercase(Locale.getDefault())
                }
                mergeAppItems.add(mergeAppItem)
            }
            // The view receives a new copy of the built list.
            amsMergeApp.setItems(mergeAppItems.toMutableList())
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Left-button handling is passed to handleLeftButton along with this fragment.
        handleLeftButton(button, this)

    }

    /**
     * Right buttons, refresh, load completion and query changes need no handling on this screen.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun onMergeAppRefresh() {

    }

    override fun onLoadComplete() {

    }

    override fun onSiteSelected(item: MergeAppItem) {
        try {
            // AppPreferences.write takes the value first and the key second. The writes run one by
            // one, so a null clientId, secret or appName stops at its !!: earlier writes stay
            // saved and the restart is skipped, with the catch only printing.
            AppPreferences.write(requireContext(), item.clientId!!, "client_id")
            AppPreferences.write(requireContext(), item.secret!!, "client_secret")
            AppPreferences.write(requireContext(), "1", "multiSite")
            AppPreferences.write(requireContext(), item.appName!!, "MergeAppName")
            // The master token is removed on every selection, even when the same client is picked
            // again.
            AppPreferences.remove(requireContext(), "masterToken")

            AppState.clientId=item.clientId!!
            AppState.clientSecret =item.secret!!

            // MainActivity starts again so it runs with the newly stored client.
            val intent = Intent(requireContext(), MainActivity::class.java)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onQueryChanged(query: String) {

    }

    /**
     * No extra cleanup runs when the binding is torn down.
     */
    override fun onDestroyBinding() {
    }

}
