/*
 * Stand-in for the maker's base-library page list (com.obvomex.baselibrary.custompages.AMSCustomPageListView),
 * which is not published: a vertical list of the items' titles, children indented, or an error line.
 */
package com.obvomex.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import custompages.CustomPageItem

class AMSCustomPageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<CustomPageItem>) {
        removeAllViews()
        addRows(items, 0)
    }

    private fun addRows(items: List<CustomPageItem>, depth: Int) {
        for (item in items) {
            addView(TextView(context).apply {
                text = item.title
                setPadding(24 + 32 * depth, 16, 24, 16)
            })
            addRows(item.children, depth + 1)
        }
    }

    fun showError() {
        removeAllViews()
        addView(TextView(context).apply { text = "Please try again later!" })
    }
}
