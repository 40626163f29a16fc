/*
 * Passes a tapped item to the sub-menu view's listener as onItemSelected; with no listener set,
 * nothing happens.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView

class SubSideMenuItemClickListener(private val view: AMSSubSideMenuView)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        view.sideMenuListener?.onItemSelected(menuItem)
    }
}
