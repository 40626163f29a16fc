/*
 * Reads the cached settings JSON when the view is created and takes exactly one route. A matched
 * store restarts MainActivity, and several or unmatched stores open MultiSiteFragment. Otherwise
 * the user gets the consent form or a delayed HomeActivity launch. Store matching runs only while
 * the multi-site add-on status is 1 and the saved "multiSite" flag is "0". Choosing a store writes
 * "1", so later launches go straight to consent or home. Credentials go both to shared preferences
 * and to AppState, and each navigation step checks isAdded before using the activity.
 */
package app.search.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import utils.AppPreferences
import network.CmsApiProvider
import app.search.databinding.LaunchBinding
import repository.SplashRepository
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.ui.activities.HomeActivity
import app.measurement.AppearanceColors.applySettings
import base.BaseFragment
import config.AppState
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import com.google.gson.Gson

/**
 * Start screen. Using the cached settings, it leads to the consent form, the site chooser, or
 * the content screens.
 */
class LaunchFragment : BaseFragment<LaunchBinding, SplashRepository>(R.layout.fragment_launch_screen) {

    /**
     * The back handler is tied to this fragment's lifecycle, so it is active only while the
     * fragment is started. Back then finishes this activity and the ones beneath it in the task
     * instead of popping fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        requireActivity().finishAffinity()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root view to the
     * container itself.
     */
    override fun createBinding(inflater: LayoutInflater,container: ViewGroup?,): LaunchBinding {
        return LaunchBinding.inflate(inflater, container, false)
    }

    /**
     * The repository is built on the client returned by CmsApiProvider.getInstance().
     */
    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.getInstance())
    }

    override fun onViewCreated(view: View) {
        try {
            // The JSON saved under "settingsData" is the only settings source here. If it is
            // missing or malformed, parsing or the non-null assignment throws, the outer catch
            // only prints it, and no screen is opened.
            val savedData = AppPreferences.read(requireContext(), "settingsData")
            val settingsResponse: SettingsResponse = Gson().fromJson(savedData, SettingsResponse::class.java)
            applySettings(settingsResponse)
            val consentData = AppPreferences.read(requireContext(), "consentData")

            try {
                var multiSite = false
                // Store matching needs the add-on status to be exactly 1 and the saved "multiSite"
                // flag to be the string "0". Any other stored value, such as the "1" written once
                // a store is chosen, skips to consent or home.
                if (settingsResponse.billing != null && settingsResponse.billing!!.getSubscription_add_ons() != null
                    && settingsResponse.billing!!.getSubscription_add_ons()!!.multisite_support_feature != null
                    && settingsResponse.billing!!.subscription_add_ons!!.multisite_support_feature!!.status != null && settingsResponse.billing!!.subscription_add_ons!!.multisite_support_feature!!
                        .status == 1
                    && AppPreferences.read(requireContext(), "multiSite") == "0"
                ) {
                    val sites = settingsResponse.billing!!.subscription_add_ons!!
                        .multisite_support_feature!!.data?.multisite_connected_stores
                    // A null or empty store list leaves multiSite false, so the consent-or-home
                    // path below still runs.
                    if (sites != null && sites.isNotEmpty()) {
                        multiSite = true
                        // the store is chosen only when exactly one matches the device country
                        var matchCount = 0
                        var clientId: String? = ""
                        var secret: String? = ""
                        val locale = context!!.resources.configuration.locale
                        val country = locale.country
                        // With several stores, each one whose country_iso equals the device
                        // country (case ignored) is counted, and the last match's credentials are
                        // kept. Example: stores US, GB, US on a US device give matchCount 2 and
                        // the chooser; a GB device gives 1 and GB's credentials; an FR device
                        // gives 0 and the chooser.
                        if (sites.size > 1) {
                            for (x in sites.indices) {
                                if (country.equals(sites[x].country_iso, true)) {
                                    matchCount++
                                    clientId = sites[x].client_id
                                    secret = sites[x].secret
                                }
                            }
                        } else if (sites.size == 1) {
                            // A single store is taken whatever the device country is.
                            matchCount = 1
                            clientId = sites[0].client_id
                            secret = sites[0].secret
                        }

                        // A match whose client_id is null falls back to the chooser; a null secret
                        // is passed on as an empty string.
                        if (matchCount == 1 && clientId != null) {
                            openMatchedStore(clientId, secret.orEmpty())
                        } else {
                            openMultiSiteFragment()
                        }
                    } else {
                        multiSite = false
                    }
                }

                // multiSite true means a store or the chooser has already been opened, so consent
                // and home are skipped.
                if (!multiSite) {
                    showConsentOrHome(settingsResponse, consentData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openMultiSiteFragment() {
        try {
            // isAdded is checked first because requireActivity in the transaction throws once the
            // fragment is detached.
            if (!isAdded) {
                return
            }
            replaceWithMultiSiteFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The consent form appears only when the consent feature status is 1, form_bool is 1, and the
     * saved "consentData" is "0". Every other case goes to HomeActivity.
     */
    private fun showConsentOrHome(settingsResponse: SettingsResponse, consentData: String?) {
        try {
            // A null billing, add-on or feature level makes the condition false, which leads to
            // HomeActivity.
            val consentFormFeature = settingsResponse.billing?.getSubscription_add_ons()?.consent_form_feature
            if (consentFormFeature?.status == 1
                && consentFormFeature.data?.form_bool == 1
            ) {
                if (consentData == "0") {
                    if (!isAdded) {
                        return
                    }
                    // The consent screen replaces this fragment without a back-stack entry.
                    replaceWithConsentFragment()
                    return
                }
            }
            if (activity != null && isAdded) {

                // The content screens (HomeActivity) start after a 1000 ms delay. This Handler binds
                // to the looper of the calling thread.
                Handler().postDelayed({
                    // A user who left the screen meanwhile is not taken on.
                    if (!isAdded) return@postDelayed
                    val intent = Intent(requireContext(), HomeActivity::class.java)
                    requireActivity().startActivity(intent)
                }, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun replaceWithConsentFragment() {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.container, ConsentFragment()).commit()
    }

    /**
     * The matched store's credentials and "1" are written before the isAdded check, so they are saved
     * even if no navigation follows. Later launches then skip store matching, which requires "0".
     * MainActivity then starts again, as a site chosen in MultiSiteFragment does, so the splash signs
     * in with the matched client.
     */
    private fun openMatchedStore(clientId: String, secret: String) {
        // Writes go straight to the "CMS_SHARED_PREFERENCES" file; apply() updates the in-memory
        // values at once and saves to disk in the background.
        val editor = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).edit()
        editor.putString("client_id", clientId)
        editor.putString("client_secret", secret)
        // The stored master token was issued to the client in use: a new client signs in afresh.
        if (clientId != AppState.clientId) editor.remove("masterToken")
        // AppState is updated only after the comparison above, which needs the previous client id.
        AppState.clientId = clientId
        AppState.clientSecret = secret
        editor.putString("multiSite", "1")
        editor.apply()
        try {
            if (!isAdded) {
                return
            }
            // Only a new activity is started; nothing here finishes the current one.
            startActivity(Intent(requireContext(), MainActivity::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts HomeFragment into the container and records the transaction on the back stack.
     */
    private fun replaceWithHomeFragment() {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                HomeFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    private fun replaceWithMultiSiteFragment() {
        val args = Bundle()
        // With fromStart true, MultiSiteFragment shows its heading and hides its title bar.
        args.putBoolean("fromStart", true)
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                MultiSiteFragment().apply {
                    arguments = args
                }
            )
            .addToBackStack(null)
            .commit()
    }


    /**
     * No extra cleanup runs when the binding is torn down.
     */
    override fun onDestroyBinding() {
    }

}
