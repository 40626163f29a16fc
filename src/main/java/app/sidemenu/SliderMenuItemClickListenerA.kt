package app.sidemenu

import app.model.MenuItem
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu

class SliderMenuItemClickListenerA(private val menu: AMSNewSliderMenu)
    : (MenuItem) -> Unit {

    override fun invoke(menuItem: MenuItem) {
        // Same as SliderMenuItemClickListener: menu state forwarded with btnSelected true.
        menu.sideMenuListener?.onSubItemSelected(
            menuItem,
            menu.amsComposeSideMenuValue,
            true
        )
    }
}
