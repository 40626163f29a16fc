/*
 * Hands a sub-item tap to the menu's listener with the menu's current state, or does nothing when
 * no listener is set. It is usable wherever a (MenuItem) -> Unit is taken.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuSubItemClickListenerB(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Passes btnSelected false, unlike the plain and A variants; C matches this.
        menu.sideMenuListener?.onSubItemSelected(
            menuItem,
            menu.amsComposeSideMenuValue,
            false
        )
    }
}
