/*
 * Passes a sub-item tap on to the menu's listener along with the menu's state, and drops it when
 * no listener is set. It works anywhere a (MenuItem) -> Unit lambda is expected.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuSubItemClickListenerA(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Same as SliderMenuSubItemClickListener: menu state forwarded with btnSelected true.
        menu.sideMenuListener?.onSubItemSelected(
            menuItem,
            menu.amsComposeSideMenuValue,
            true
        )
    }
}
