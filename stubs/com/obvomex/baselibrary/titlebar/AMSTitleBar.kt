/*
 * Stand-in for the maker's base-library title bar (com.obvomex.baselibrary.titlebar.AMSTitleBar),
 * which is not published anywhere. A plain row: left button, heading or search field, right button,
 * reporting clicks and searches to the screen's TitleBarListener.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.listeners.TitleBarListener
import app.ui.theme.GradientUtils
import app.ui.theme.ThemeConfig

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButton { MENU, NONE, BACK }
    enum class RightButton { NONE, SEARCH }
    enum class CenterType { SEARCH }

    private var listener: TitleBarListener? = null
    private var left = LeftButton.NONE
    private var right = RightButton.NONE
    private val leftView = TextView(context)
    private val heading = TextView(context)
    private val search = EditText(context)
    private val rightView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        heading.textSize = 18f
        search.visibility = View.GONE
        search.isSingleLine = true
        search.setOnEditorActionListener { v, _, _ ->
            val text = v.text.toString()
            if (text.isEmpty()) listener?.onSearchCleared() else listener?.onSearchSubmit(text)
            true
        }
        search.setOnKeyListener { v, _, event ->
            if (event.action == KeyEvent.ACTION_UP) listener?.onSearchTextChanged((v as EditText).text.toString())
            false
        }
        leftView.setOnClickListener { listener?.onLeftButtonClick(left) }
        rightView.setOnClickListener { listener?.onRightButtonClick(right) }
        addView(leftView)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(search, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightView)
        setLeftButton(LeftButton.NONE)
        setRightButton(RightButton.NONE)
        // The header colour from the settings (its first colour), once AppearanceColors applied them
        ThemeConfig.primaryColor?.let { setBackgroundColor(GradientUtils.colorFromStop(it.colors?.firstOrNull()).toArgb()) }
        // Its texts in the header's text colour (the settings' header_secondary_color)
        ThemeConfig.secondaryColor?.let {
            val color = GradientUtils.colorFromStop(it.colors?.firstOrNull()).toArgb()
            listOf(leftView, heading, search, rightView).forEach { text -> text.setTextColor(color) }
        }
    }

    fun setTitleBarListener(listener: TitleBarListener) {
        this.listener = listener
    }

    fun setTitleBarHeading(text: String) {
        heading.text = text
    }

    fun setLeftButton(button: LeftButton) {
        left = button
        leftView.text = when (button) { LeftButton.MENU -> "Menu"; LeftButton.BACK -> "Back"; LeftButton.NONE -> "" }
        leftView.visibility = if (button == LeftButton.NONE) View.GONE else View.VISIBLE
    }

    fun setRightButton(button: RightButton) {
        right = button
        rightView.text = if (button == RightButton.SEARCH) "Search" else ""
        rightView.visibility = if (button == RightButton.NONE) View.GONE else View.VISIBLE
    }

    /** SEARCH shows the search field in place of the heading. */
    fun setCenterType(type: CenterType) {
        heading.visibility = View.GONE
        search.visibility = View.VISIBLE
    }
}
