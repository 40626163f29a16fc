/*
 * Stand-in for the maker's base-library filter view (com.obvomex.baselibrary.posts.AMSFilterComposeView),
 * which is not published: each attribute group's label over its values as check boxes, and a row of
 * Reset, Cancel and Apply, reported to the FilterChangeListener.
 */
package com.obvomex.baselibrary.posts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.sort.FilterChangeListener
import app.sort.FilterItem

class AMSFilterComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The groups shown, each with its values as children. */
    var items: ArrayList<FilterItem> = ArrayList()
    private var listener: FilterChangeListener? = null
    private val groups = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        val buttons = LinearLayout(context)
        buttons.addView(button("Reset") {
            items.forEach { group -> group.children?.forEach { it.selected = false } }
            refresh()
            listener?.onFilterReset()
        })
        buttons.addView(button("Cancel") { listener?.onCancelClick() })
        buttons.addView(button("Apply") { listener?.applyFilterSelection(items) })
        addView(buttons)
        addView(ScrollView(context).apply { addView(groups) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setFilterListener(listener: FilterChangeListener) {
        this.listener = listener
    }

    /** Shows the items; ticking a value sets its selected flag. */
    fun refresh() {
        groups.removeAllViews()
        for (group in items) {
            groups.addView(TextView(context).apply {
                text = group.label
                setTypeface(typeface, Typeface.BOLD)
                setPadding(24, 24, 24, 8)
            })
            for (value in group.children.orEmpty()) {
                groups.addView(CheckBox(context).apply {
                    text = value.label
                    isChecked = value.selected
                    setOnCheckedChangeListener { _, checked -> value.selected = checked }
                })
            }
        }
    }

    private fun button(label: String, onClick: () -> Unit) = TextView(context).apply {
        text = label
        setPadding(24, 16, 24, 16)
        setOnClickListener { onClick() }
    }
}
