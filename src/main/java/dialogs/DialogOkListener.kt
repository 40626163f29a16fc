/*
 * Ignores which button was pressed: every click dismisses the dialog first, then finishes the
 * activity given at construction.
 */
package dialogs

import android.app.Activity
import android.content.DialogInterface

/** OK on the "try again later" dialog closes the app. */
class DialogOkListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
