/*
 * Runs app startup. onViewCreated copies stored client credentials and the master token into
 * AppState, clears the cached settings, then asks the view model for a token, settings or the init
 * API, depending on what is stored; the registered observers receive the results. checkForceUpdate
 * either starts a forced update check or moves on to proceedAfterSettings. That method saves the
 * monetization data, then shows an app-open ad when any are active or opens LaunchFragment.
 * onStart registers an update-info listener of its own.
 */
package app.search.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import utils.AppPreferences
import ads.AppOpenAdManager
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.response.settingsResponse.AppMonetizationData
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import base.BaseFragment
import network.CmsApiProvider
import data.SearchStore
import databinding.FragmentSplashBinding
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import repository.SplashRepository
import update.UpdateFailureListener
import util.AppEvents
import config.AppState
import java.util.Locale
import app.viewmodel.SplashViewModel

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>() {


    companion object {
        const val initialIndex = 0
    }

    /**
     * Gates both the forced update check and the listener registered in onStart.
     */
    val updateCheckEnabled = true

    /**
     * One manager per fragment instance; showAppOpenAd uses it first to load an ad and then to
     * show it.
     */
    val adManager = AppOpenAdManager()

    /** The English name of the server's default language, which the language picker shows as the default. */
    val languageName: String
        get() = SearchStore.instance?.getSettings(requireContext())?.general1?.default_language
            ?.let { Locale(it.split("_")[0]).getDisplayLanguage(Locale.ENGLISH) }.orEmpty()

    /**
     * Launcher whose result decides how startup goes on: any result other than OK
     * closes the activity, OK continues with the settings-based flow.
     */
    val activityLauncher = registerForActivityResult(
        StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            requireActivity().finish()
        }
        // After finish() on a non-OK result, this check is false, so startup does not go on.
        if (result.resultCode == Activity.RESULT_OK) {
            proceedAfterSettings()

        }
    }

    fun checkForceUpdate() {
        if(updateCheckEnabled)
        {
            if(SearchStore.instance == null)
                SearchStore.instance = SearchStore()
            val settings = SearchStore.instance!!.getSettings(requireContext())
            // A null flag, or any value other than 1, falls through to proceedAfterSettings.
            if(settings?.general1?.force_app_to_update_latest_version != null)
            {
                if(settings.general1?.force_app_to_update_latest_version == 1)
                {
                    try {
                        val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
                        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
                        Log.d("CustomApp", "Checking for updates")
                        appUpdateInfoTask?.addOnSuccessListener(ForceUpdateInfoListener(appUpdateManager, this))
                        appUpdateInfoTask?.addOnFailureListener(UpdateFailureListener(this))
                        // Returns so that proceedAfterSettings is not reached here; the listeners,
                        // which receive this fragment, take over.
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An exception while starting the check returns without calling
                        // proceedAfterSettings.
                        return
                    }
                }
            }
            proceedAfterSettings()
        }
        else
            proceedAfterSettings()
    }

    fun proceedAfterSettings() {
        if(SearchStore.instance == null)
            SearchStore.instance = SearchStore()
        val settings = SearchStore.instance!!.getSettings(requireContext())
        if(settings != null)
        {
            if(settings.appMonetizationData != null)
            {
                if(SearchStore.instance==null)
                    SearchStore.instance = SearchStore()
                // Stores the full list before filtering, so inactive entries and other ad types
                // are saved too.
                SearchStore.instance!!.saveAppMonetizationData(requireContext(), settings.appMonetizationData!!)
                val monetizationData= ArrayList<AppMonetizationData>()
                if(settings.appMonetizationData!=null && settings.appMonetizationData!!.isNotEmpty())
                {
                    for(ad in settings.appMonetizationData!!)
                    {
                        // Kotlin's null-safe equals returns false for a null field. For example,
                        // an "active" entry of type "banner" is left out.
                        if(ad.adStatus.equals("active") && ad.type.equals("app_open"))
                        {
                            monetizationData.add(ad)
                        }
                    }
                }
                Log.d("CustomApp","Ads Size === "+monetizationData.size)
                if(monetizationData.isNotEmpty())
                {
                    if(monetizationData.isNotEmpty()){
                        // The ad chain starts at initialIndex, which is 0.
                        showAppOpenAd(initialIndex, monetizationData, settings)
                    }else{
                        openMainScreen()
                    }
                }
                else {
                    openMainScreen()
                }
            }
            else{
                openMainScreen()
            }
        }
        else
            AppState.showMessage(this,"Please try again later")

    }

    fun openMainScreen() {
        // Guards against callbacks that arrive after the fragment is detached, where
        // requireActivity would throw.
        if(isAdded)
        {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, LaunchFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater,container,false)
}

    override fun createRepository(): SplashRepository =
        SplashRepository(CmsApiProvider.create())

    override fun onStart() {
        super.onStart()
        if(updateCheckEnabled){
            // Runs on every onStart, so a new AppUpdateInfoListener is registered each time the
            // fragment starts. The !! throws if create returns null.
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())!!
            appUpdateManager.appUpdateInfo.addOnSuccessListener(AppUpdateInfoListener(appUpdateManager, this))
        }
    }

    override fun checkIfUserLoggedIn() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val clientId = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_id", "0")
        val clientSecret = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_secret", "0")
        // A site or app chosen earlier (stored credentials) is the client the headers name.
        if (clientId != "0" && clientSecret != "0") {
            AppState.clientId = clientId!!
            AppState.clientSecret = clientSecret!!
        }
        val masterToken = AppPreferences.read(requireContext(), "masterToken")
        AppState.masterToken = masterToken
        if(SearchStore.instance==null)
            SearchStore.instance= SearchStore()
        SearchStore.instance!!.cachedSettings=null
        // An empty token and "0" both count as absent, which leads to loadToken.
        if(masterToken.isNotEmpty()
            && masterToken != "0"){
            // When settings are already stored, only the init API is called; otherwise the
            // settings are loaded with the token.
            if(AppPreferences.read(requireContext(), "settingsData") != "0" && AppPreferences.read(requireContext(), "settingsData").isNotEmpty())
            {
                viewModel.getInitApi(masterToken)
            }
            else{
                viewModel.loadSettings(masterToken)
            }
        }
        else{
            viewModel.loadToken()
        }
        // LiveData delivers the latest value to an observer once it becomes active, so results set
        // before these calls still arrive. The viewLifecycleOwner removes the observers when the
        // view is destroyed.
        viewModel.masterTokenLiveData.observe(viewLifecycleOwner, MasterTokenObserver(this))
        viewModel.initApiLiveData.observe(viewLifecycleOwner, InitApiObserver(this))
        viewModel.settingsLiveData.observe(viewLifecycleOwner, SettingsObserver(this))
    }

    fun showAppOpenAd(adIndex:Int, adsList : List<AppMonetizationData>, settings : SettingsResponse) {
        // adIndex must be a valid index into adsList, and a null androidAdUnitId throws.
        val adUnitId = adsList[adIndex].androidAdUnitId!!
        // The ad is shown only from the load callback. The listener receives the index, list and
        // settings so it can continue the chain.
        adManager.loadAd(requireActivity(), adUnitId) {
            adManager.showAdIfAvailable(requireActivity(), AppOpenAdCompleteListener(adIndex, settings, this, adsList))
        }
    }

    override fun onReady() {
        Log.d("CustomApp","Inside Splash Fragment")
        AppEvents.record(AppState.currentSession)
    }

}
