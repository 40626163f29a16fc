/*
 * Stand-in for the maker's base-library slider menu (com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu),
 * which is not published: like AMSSideMenuView, through the slider's listener classes.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import app.model.MenuItem
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuView
import app.sidemenu.SliderMenuItemSelectListener
import app.sidemenu.SliderMenuSubItemClickListener

class AMSNewSliderMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSMenuTilesView(context, attrs, "Close"), SideMenuView {
    override val selectedLook = false

    override fun leafListener(): (MenuItem) -> Unit = SliderMenuItemSelectListener(this)

    override fun parentListener(): (MenuItem) -> Unit = SliderMenuSubItemClickListener(this)

    override fun onHeaderButton() {
        sideMenuListener?.onClose()
    }

    override fun setVersionText(versionText: String) = setVersion(versionText)

    override fun setAMSSideMenuListener(sideMenuListener: SideMenuListener) {
        this.sideMenuListener = sideMenuListener
    }
}
