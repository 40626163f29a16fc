/*
 * Handles the language sheet's close tap by dismissing the owner's bottom sheet, with no
 * preference written and no restart.
 */
package app.search.ui

import android.view.View

/** The language sheet's close button: dismisses the sheet and leaves the choice as it was. */
class DialogCloseClickListener(private val id: Int, private val owner: LanguageFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.bottomSheetDialog.dismiss()
    }
}
