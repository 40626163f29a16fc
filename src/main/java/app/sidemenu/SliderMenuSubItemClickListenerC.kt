/*
 * Forwards a sub-item tap to the menu's listener with the menu's state, and ignores the tap when
 * no listener is set. As a (MenuItem) -> Unit it can stand in for a lambda.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuSubItemClickListenerC(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Identical to variant B: menu state forwarded with btnSelected false.
        menu.sideMenuListener?.onSubItemSelected(
            menuItem,
            menu.amsComposeSideMenuValue,
            false
        )
    }
}
