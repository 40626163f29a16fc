/*
 * Stand-in for the maker's base-library page list (com.obvomex.baselibrary.custompages.AMSCustomPageListView),
 * which is not published: an optional title bar over a vertical list of the items' titles (children
 * indented) or of tag names (taps go to the page listener), or an error or no-internet line with a
 * retry button.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.TitleBarListener
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import custompages.CustomPageItem
import custompages.CustomPageListener
import model.TagItem

class AMSCustomPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var pageListener: CustomPageListener? = null
    private val titleBar = AMSTitleBar(context)
    private val rows = LinearLayout(context)

    init {
        orientation = VERTICAL
        rows.orientation = VERTICAL
        titleBar.visibility = View.GONE
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
                pageListener?.onLeftButtonClick(button)
            }
        })
        addView(titleBar)
        addView(rows)
    }

    fun setPageListener(listener: CustomPageListener) {
        pageListener = listener
    }

    fun setTitleHeading(text: String) {
        titleBar.visibility = View.VISIBLE
        titleBar.setTitleBarHeading(text)
    }

    fun setLeftButton(button: AMSTitleBar.LeftButton) {
        titleBar.visibility = View.VISIBLE
        titleBar.setLeftButton(button)
    }

    fun setItems(items: List<CustomPageItem>) {
        rows.removeAllViews()
        addRows(items, 0)
    }

    private fun addRows(items: List<CustomPageItem>, depth: Int) {
        for (item in items) {
            rows.addView(TextView(context).apply {
                text = item.title
                setPadding(24 + 32 * depth, 16, 24, 16)
            })
            addRows(item.children, depth + 1)
        }
    }

    /** One row per tag, in the given order; a tap reports the tag. */
    fun setListItems(items: ArrayList<TagItem>) {
        rows.removeAllViews()
        for (item in items) {
            rows.addView(TextView(context).apply {
                text = item.name
                setPadding(24, 16, 24, 16)
                setOnClickListener { pageListener?.onItemClick(item) }
            })
        }
    }

    fun showError() {
        rows.removeAllViews()
        rows.addView(TextView(context).apply { text = "Please try again later!" })
    }

    fun showErrorView() = showMessage("Please try again later!")

    fun showNoInternetView() = showMessage("No internet connection")

    private fun showMessage(message: String) {
        rows.removeAllViews()
        rows.addView(TextView(context).apply { text = message })
        rows.addView(Button(context).apply {
            text = "Retry"
            setOnClickListener { pageListener?.onRetry() }
        })
    }
}
