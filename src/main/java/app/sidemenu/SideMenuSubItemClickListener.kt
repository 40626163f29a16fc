package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView

class SideMenuSubItemClickListener(private val view: AMSSideMenuView)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Sends the view's menu state, which the sub-menu is drawn with.
        view.sideMenuListener?.onSubItemSelected(
            menuItem,
            view.amsComposeSideMenuValue,
            true
        )
    }
}
