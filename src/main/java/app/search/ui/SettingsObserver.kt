/*
 * Handles the settings response for SplashFragment. On success it replaces the stored settings
 * JSON, applies the server's default language when no local language is chosen, and then calls
 * checkForceUpdate. On failure it clears the session for a 419 whose message names an invalid
 * master token. Otherwise it falls back to any settings already stored, or shows a dialog. Other
 * results show a snackbar.
 */
package app.search.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import utils.AppPreferences
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import data.ApiResult
import data.SearchStore
import dialogs.DialogOkListener
import android.util.Log

class SettingsObserver(private val fragment: SplashFragment) : Observer<ApiResult<SettingsResponse>> {
    override fun onChanged(result: ApiResult<SettingsResponse>) {
        if (result is ApiResult.Success) {

            // The old JSON is removed and SearchStore's cached settings cleared before the new
            // JSON is written. This way neither the stored JSON nor the cache holds the previous
            // response when getSettings is called below.
            AppPreferences.remove(fragment.requireContext(), "settingsData")
            if (SearchStore.instance == null) {
                SearchStore.instance = SearchStore()
            }
            val store = SearchStore.instance!!
            store.cachedSettings = null
            val gson = Gson()
            val settingsJson: String = gson.toJson(result.value)
            AppPreferences.write(
                fragment.requireContext(), settingsJson,
                "settingsData"
            )
            val langLocal =
                AppPreferences.read(fragment.requireContext(), "langLocal")

            if (SearchStore.instance == null) {
                SearchStore.instance = SearchStore()
            }
            val settings = SearchStore.instance!!.getSettings(fragment.requireContext())
            // A langLocal that is neither '0' nor empty counts as a language already chosen, and
            // the server default is then ignored.
            if (langLocal != "0" && langLocal.isNotEmpty()) {
                Log.d("CustomApp", "Language set")
            } else if (settings != null) {
                try {
                    // setLanguage is called whenever default_language exists, whether or not the
                    // stored value changed. A host that is not a MainActivity makes the cast
                    // throw, and the catch only prints it.
                    if (settings.general1?.default_language != null) {
                        // Only the part before the first underscore is kept: 'en_US' becomes 'en',
                        // and a value without an underscore is used whole.
                        val defaultLanguage =
                            settings.general1!!.default_language!!.split("_")[0]
                        val storedLanguage =
                            AppPreferences.read(fragment.requireContext(), "defaultLang")
                        // Both language keys are replaced only when none is stored ('0') or the
                        // stored one differs. If the fragment's languageName is empty,
                        // defLanguageName stays removed.
                        if (storedLanguage == "0" || defaultLanguage != storedLanguage) {
                            Log.d("CustomApp", "Default Language set -- $defaultLanguage")
                            AppPreferences.remove(
                                fragment.requireContext(),
                                "defaultLang"
                            )
                            AppPreferences.remove(
                                fragment.requireContext(),
                                "defLanguageName"
                            )
                            AppPreferences.write(
                                fragment.requireContext(),
                                defaultLanguage,
                                "defaultLang"
                            )
                            val languageName = fragment.languageName
                            if (languageName.isNotEmpty()) {
                                AppPreferences.write(
                                    fragment.requireContext(),
                                    languageName,
                                    "defLanguageName"
                                )
                            }
                        }
                        (fragment.requireActivity() as MainActivity).setLanguage(defaultLanguage)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // Runs on every success, whichever language branch was taken.
            fragment.checkForceUpdate()

        } else if (result is ApiResult.Failure) {


            // The message match ignores case. A null body or message becomes the string 'null',
            // which never matches.
            if (result.code == 419 && result.body?.message.toString().contains(
                    "Unauthenticated. Invalid Master token.", true)) {

              fragment.getViewModel().clearSession()

            } else {
                val defaultValue = "0"
                // Read directly from CMS_SHARED_PREFERENCES with '0' as the default, so a missing
                // entry and an empty one both lead to the dialog.
                val settings =
                    fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString(
                            "settingsData", defaultValue
                        ).toString()
                if (settings != "0" && settings.isNotEmpty()) {
                    fragment.checkForceUpdate()

                } else
                {

                    val activity = fragment.requireActivity()
                    val dialogBuilder = AlertDialog.Builder(activity)
                    dialogBuilder.setMessage("Please try again later!")
                    dialogBuilder.setPositiveButton("OK", DialogOkListener(activity))
                    dialogBuilder.create().show()

                }

            }
        } else {
            val activity = fragment.requireActivity()
            fragment.view?.let {

                Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
