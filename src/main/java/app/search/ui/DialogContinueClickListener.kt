/*
 * Reads all its state from the owning LanguageFragment at click time (selectedLanguage, binding
 * and bottomSheetDialog), so those must exist by the time continue can be tapped.
 */
package app.search.ui

import android.content.Intent
import android.view.View
import utils.AppPreferences
import app.adapters.LanguageAdapter
import app.thebibleunpacked.android.MainActivity

/**
 * The language sheet's continue button: stores the chosen language (its name for the picker, its
 * code as langLocal, which wins over the server default), checks it in the list, closes the sheet
 * and restarts the app in MainActivity, which applies the stored language.
 */
class DialogContinueClickListener(private val id: Int, private val owner: LanguageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // The !! throws if continue is tapped before any language was picked.
        val language = owner.selectedLanguage!!
        val context = owner.requireContext()
        AppPreferences.write(context, language.name, "languageName")
        AppPreferences.write(context, language.code, "langLocal")
        val adapter = owner.binding.languageItemsRecycler.adapter as LanguageAdapter
        // Compares by identity, not equality, so only the selected instance ends up checked and
        // every other model is unchecked, even one equal to it.
        adapter.models.forEach { it.checked = it === language }
        owner.bottomSheetDialog.dismiss()
        // NEW_TASK together with CLEAR_TASK discards the activities of the current task, so
        // MainActivity starts fresh rather than on top of them.
        owner.startActivity(
            Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
