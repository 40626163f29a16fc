/*
 * Waits for the accept button, so consent is recorded only by that tap; leaving the screen any
 * other way stores nothing.
 */
package app.search.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import utils.AppPreferences
import app.thebibleunpacked.android.R
import app.thebibleunpacked.android.ui.activities.HomeActivity

/** The consent form: accepting stores `consentData` = "1", which LaunchFragment checks, and opens the app. */
class ConsentFragment : Fragment(R.layout.fragment_consent) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_accept).setOnClickListener {
            // The flag is written before the activity starts, so the next launch already sees
            // consent given.
            AppPreferences.write(requireContext(), "1", "consentData")
            startActivity(Intent(requireContext(), HomeActivity::class.java))
        }
    }
}
