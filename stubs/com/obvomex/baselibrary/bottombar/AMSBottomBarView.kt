/*
 * Stand-in for the maker's base-library bottom bar (an app.bottombar.BottomBarView), which is not
 * published: a row of the items' labels, and a "More" tab when the more config has items. A tap on an
 * item selects it and reports it to the BottomBarListener; a tap on "More" is reported as a bar click.
 */
package com.obvomex.baselibrary.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.Fragment
import app.bottombar.BottomBarListener
import app.bottombar.BottomBarView
import app.bottombar.MoreBottomSheetFragment
import app.ui.theme.GradientUtils
import gradient.ColorsGradient
import bottommenu.BottomMenuConfig

class AMSBottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), BottomBarView {
    private var listener: BottomBarListener? = null
    private var config = BottomMenuConfig()
    private var moreConfig = BottomMenuConfig()
    private var selected = -1

    init {
        orientation = HORIZONTAL
    }

    override fun setBottomBackgroundColor(color: ColorsGradient) {
        setBackgroundColor(GradientUtils.colorFromStop(color.colors?.firstOrNull()).toArgb())
    }

    override fun setBottomMenuConfig(bottomMenuConfig: BottomMenuConfig) {
        config = bottomMenuConfig
        showTabs()
    }

    override fun setMoreBottomMenuConfig(bottomMenuConfig: BottomMenuConfig) {
        moreConfig = bottomMenuConfig
        showTabs()
    }

    override fun setBottomBarEvent(bottomBarListener: BottomBarListener?) {
        listener = bottomBarListener
    }

    override fun getMoreFragment(): Fragment = MoreBottomSheetFragment()

    override fun reset() = selectItem(-1)

    override fun selectItem(index: Int) {
        selected = index
        for (i in 0 until config.items.size) {
            val color = if (i == index) config.highlightColor else config.textColor
            (getChildAt(i) as TextView).setTextColor(GradientUtils.colorFromStop(color).toArgb())
        }
    }

    override fun setBottomBarVisibility(visibility: Int) {
        this.visibility = visibility
    }

    private fun showTabs() {
        removeAllViews()
        config.items.forEachIndexed { index, item ->
            addTab(if (config.showLabel) item.title.toString() else "") {
                selectItem(index)
                listener?.onItemUpdated(item, index)
            }
        }
        if (moreConfig.items.isNotEmpty()) addTab("More") { listener?.onBottomBarClick(it) }
        selectItem(selected)
    }

    private fun addTab(label: String, onClick: (View) -> Unit) {
        val tab = TextView(context)
        tab.text = label
        tab.gravity = Gravity.CENTER
        tab.setPadding(8, 24, 8, 24)
        tab.setOnClickListener(onClick)
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        listener?.onItemViewBound(tab)
    }
}
