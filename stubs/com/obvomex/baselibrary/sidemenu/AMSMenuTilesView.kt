/*
 * Stand-in for the common part of the maker's base-library side-menu views (AMSSideMenuView,
 * AMSSubSideMenuView, AMSNewSliderMenu), which are not published: a header (the title and a close or
 * back word) over a grid of the items as SideMenuAdapter's tiles, whose taps go to the view's
 * listener classes.
 */
package com.obvomex.baselibrary.sidemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MenuItem
import app.sidemenu.SideMenuAdapter
import app.sidemenu.SideMenuListener
import app.sidemenu.SideMenuState

abstract class AMSMenuTilesView(context: Context, attrs: AttributeSet?, headerButton: String) :
    LinearLayout(context, attrs) {
    var sideMenuListener: SideMenuListener? = null
    var amsComposeSideMenuValue = SideMenuState()
    private val title = TextView(context)
    private val footer = TextView(context)
    val list = RecyclerView(context)

    /** Draws the tiles in the state's selected look. */
    protected abstract val selectedLook: Boolean

    protected abstract fun leafListener(): (MenuItem) -> Unit

    protected abstract fun parentListener(): (MenuItem) -> Unit

    protected abstract fun onHeaderButton()

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        val button = TextView(context)
        button.text = headerButton
        button.setPadding(24, 24, 24, 24)
        button.setOnClickListener { onHeaderButton() }
        title.textSize = 18f
        header.addView(button)
        header.addView(title)
        addView(header)
        list.layoutManager = GridLayoutManager(context, 3)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(footer)
    }

    fun setTitleName(name: String) {
        title.text = name
    }

    fun setVersion(version: String) {
        footer.text = version
    }

    fun setMenuItems(items: List<MenuItem>, state: SideMenuState) {
        amsComposeSideMenuValue = state
        list.adapter = SideMenuAdapter(ArrayList(items), state, selectedLook, context, leafListener(), parentListener())
    }
}
