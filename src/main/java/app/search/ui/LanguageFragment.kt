/*
 * Shows a sorted list of languages with the saved choice checked, and opens a bottom-sheet
 * confirmation when a row is picked. onViewCreated first builds the sheet, then sorts the list,
 * resolves the stored language name, flags the matching model, and hands the list to
 * LanguageAdapter with a LanguageSelectListener. That listener writes selectedLanguage and
 * bottomSheetDialog on this fragment, so both must exist before any row can be tapped.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LanguageAdapter
import base.BaseFragment
import network.CmsApiProvider
import app.databinding.LanguageBinding
import app.listeners.TitleBarListener
import repository.SplashRepository
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.models.CustomerLanguageModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.bottomsheet.BottomSheetDialog

class LanguageFragment : BaseFragment<LanguageBinding, SplashRepository>(), Animation.AnimationListener, TitleBarListener {
    /**
     * Set by LanguageSelectListener to the model the user tapped; null until a row is picked.
     */
    var selectedLanguage: CustomerLanguageModel? = null
    /**
     * Created in onViewCreated and reused for every selection; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetDialog:BottomSheetDialog
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LanguageBinding =
        LanguageBinding.inflate(inflater, container, false)

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.create())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View){
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setTitleBarHeading(resources.getString(R.string.language))
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val models = getListLanguages()
        models.sortWith(LanguageNameComparator())
        // This local String shadows the selectedLanguage property. The lookup falls back in three
        // steps: the saved languageName, then defLanguageName, then getDefaultLanguage(). The
        // default "0" marks a key with no stored value.
        var selectedLanguage =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("languageName", "0").toString()
        if (selectedLanguage == "0") {
            selectedLanguage =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("defLanguageName", "0").toString()
            if (selectedLanguage == "0")
                selectedLanguage = getDefaultLanguage()
        }
        // Mark the stored language as checked
        if (selectedLanguage.isNotEmpty()) {

            // Every model is rewritten, so only names equal to the stored one end up checked. An
            // empty stored name skips the loop and leaves the flags as they came.
            for (i in models.indices) {
                val model = models[i]
                model.checked = model.name == selectedLanguage
            }
        }
        val adapter = LanguageAdapter (models, requireContext(), LanguageSelectListener(this))
        binding.languageItemsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.languageItemsRecycler.isNestedScrollingEnabled = true
        binding.languageItemsRecycler.adapter = adapter
        // Redraws every row from the models' current checked flags each time the confirmation
        // sheet closes.
        bottomSheetDialog.setOnDismissListener { dialog: DialogInterface? ->
            adapter.notifyDataSetChanged()
        }
    }

    override fun onSearchCleared() {

    }


    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    override fun onSearchSubmit(query: String?) {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        handleLeftButton(button, this)
    }

    override fun onRefresh() {

    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {

    }

    override fun setUpObservers() {

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
