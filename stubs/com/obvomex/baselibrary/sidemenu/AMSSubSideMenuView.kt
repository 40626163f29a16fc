/*
 * Stand-in for the maker's base-library sub-menu (com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView),
 * which is not published: an item's children as tiles in the state's selected look (AMSMenuTilesView),
 * each reported as selected when tapped; "Back" reports a back press.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import app.model.MenuItem
import app.sidemenu.SideMenuListener
import app.sidemenu.SideSubMenuView
import app.sidemenu.SubSideMenuItemClickListener

class AMSSubSideMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSMenuTilesView(context, attrs, "Back"), SideSubMenuView {
    override val selectedLook = true

    override fun leafListener(): (MenuItem) -> Unit = SubSideMenuItemClickListener(this)

    override fun parentListener(): (MenuItem) -> Unit = SubSideMenuItemClickListener(this)

    override fun onHeaderButton() {
        sideMenuListener?.onBackPressed()
    }

    override fun setAMSSideSubMenuListener(sideMenuListener: SideMenuListener) {
        this.sideMenuListener = sideMenuListener
    }
}
