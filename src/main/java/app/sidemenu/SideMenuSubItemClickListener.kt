package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView

class SideMenuSubItemClickListener(private val view: AMSSideMenuView)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Sends a fresh default SideMenuState, not any state held by the view.
        view.sideMenuListener?.onSubItemSelected(
            menuItem,
            SideMenuState(),
            true
        )
    }
}
