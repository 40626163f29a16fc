/*
 * Sends a sub-item tap to the menu's listener together with the menu's current state. The class is
 * itself a (MenuItem) -> Unit, so it can be passed as a lambda. When no listener is set, the tap
 * is dropped.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuSubItemClickListener(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Forwards the menu's current state with btnSelected true, like variant A.
        menu.sideMenuListener?.onSubItemSelected(
            menuItem,
            menu.amsComposeSideMenuValue,
            true
        )
    }
}
