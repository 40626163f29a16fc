/*
 * Handles a language row tap by recording the model on the fragment and showing the confirmation
 * bottom sheet with its close and continue buttons wired.
 */
package app.search.ui

import android.widget.ImageView
import android.widget.TextView
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.network.models.CustomerLanguageModel

internal class LanguageSelectListener(
    val owner: LanguageFragment) : (CustomerLanguageModel) -> Unit {

    override fun invoke(model: CustomerLanguageModel) {
        owner.selectedLanguage = model
        // Setting the content on each tap inflates fresh views. The !! calls below throw if the
        // layout lacks either id.
        owner.bottomSheetDialog.setContentView(R.layout.language_confirmation_dialog)
        val closeImg = owner.bottomSheetDialog.findViewById<ImageView>(R.id.img_close)
        val continueButton = owner.bottomSheetDialog.findViewById<TextView>(R.id.btn_continue)
        closeImg!!.setOnClickListener(DialogCloseClickListener(0, owner))
        continueButton!!.setOnClickListener(DialogContinueClickListener(0, owner))
        owner.bottomSheetDialog.show()
    }
}
