/*
 * Stand-in for the maker's base-library side menu (com.obvomex.baselibrary.sidemenu.AMSSideMenuView),
 * which is not published: the menu's tiles (AMSMenuTilesView); a leaf is reported as selected, an
 * item with children as a sub-item with this menu's state; "Close" reports a close.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import app.model.MenuItem
import app.sidemenu.SideMenuItemClickListener
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuSubItemClickListener
import app.sidemenu.SideMenuView

class AMSSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSMenuTilesView(context, attrs, "Close"), SideMenuView {
    override val selectedLook = false

    override fun leafListener(): (MenuItem) -> Unit = SideMenuItemClickListener(this)

    override fun parentListener(): (MenuItem) -> Unit = SideMenuSubItemClickListener(this)

    override fun onHeaderButton() {
        sideMenuListener?.onClose()
    }

    override fun setVersionText(versionText: String) = setVersion(versionText)

    override fun setAMSSideMenuListener(sideMenuListener: SideMenuListener) {
        this.sideMenuListener = sideMenuListener
    }
}
