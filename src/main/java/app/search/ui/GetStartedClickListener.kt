/*
 * Replaces whatever the container shows with a new MyAppsFragment and puts the transaction on the
 * back stack, so back returns to onboarding.
 */
package app.search.ui

import android.view.View
import app.thebibleunpacked.android.R

/** Onboarding's continue button: opens the admin's app list in its place. */
class GetStartedClickListener(private val id: Int, private val fragment: GettingStartedFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.parentFragmentManager.beginTransaction()
            .replace(R.id.container, MyAppsFragment())
            .addToBackStack(null)
            .commit()
    }
}
