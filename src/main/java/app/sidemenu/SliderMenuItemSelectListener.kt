/*
 * Passes a tapped item to the slider menu's listener as onItemSelected; with no listener set,
 * nothing happens.
 */
package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuItemSelectListener(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        menu.sideMenuListener?.onItemSelected(menuItem)
    }
}
