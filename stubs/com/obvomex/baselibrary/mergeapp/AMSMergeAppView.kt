/*
 * Stand-in for the maker's base-library site chooser (com.obvomex.baselibrary.mergeapp.AMSMergeAppView),
 * which is not published: one row per store with the parts its show* flags ask for; a tap reports the store.
 */
package com.obvomex.baselibrary.mergeapp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.search.model.MergeAppItem
import app.search.ui.MergeAppListener

class AMSMergeAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: MergeAppListener? = null

    init {
        orientation = VERTICAL
    }

    fun setMergeAppListener(listener: MergeAppListener) {
        this.listener = listener
    }

    /** Shows the stores. */
    fun setItems(items: MutableList<MergeAppItem>) {
        removeAllViews()
        for (item in items) {
            val parts = listOfNotNull(
                item.appName.takeIf { item.showAppName == 1 },
                item.countryName.takeIf { item.showCountryName == 1 },
                item.siteUrl.takeIf { item.showSiteUrl == 1 }
            )
            addView(TextView(context).apply {
                text = parts.joinToString(" · ")
                setPadding(24, 24, 24, 24)
                setOnClickListener { listener?.onSiteSelected(item) }
            })
        }
        listener?.onLoadComplete()
    }
}
