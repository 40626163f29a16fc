/*
 * Stand-in for the maker's base-library "my apps" view (com.obvomex.baselibrary.myapp.AMSMyAppsView),
 * which is not published: a row of buttons (back, list, grid, continue, add app, logout), a search
 * field, and the admin's apps by name in a list or a grid, each through its PagingDataAdapter.
 * Every button, search and tap is reported to the MyAppsListener.
 */
package com.obvomex.baselibrary.myapp

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import myapp.MyAppItem
import myapp.MyAppsListener

class AMSMyAppsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var listener: MyAppsListener? = null
    val mainListAdapter = AppsAdapter()
    val mainGridAdapter = AppsAdapter()
    private val search = EditText(context)
    private val apps = RecyclerView(context)

    init {
        orientation = VERTICAL
        val buttons = LinearLayout(context)
        fun button(label: String, action: (MyAppsListener) -> Unit) = buttons.addView(TextView(context).apply {
            text = label
            tag = label
            setPadding(24, 24, 24, 24)
            setOnClickListener { listener?.let(action) }
        })
        button("Back") { it.onBackClick() }
        button("List") { show(false) }
        button("Grid") { show(true) }
        button("Continue") { it.onContinueClick() }
        button("Add app") { it.onAddAppClick() }
        button("Logout") { it.onLogoutClick() }
        addView(HorizontalScrollView(context).apply { addView(buttons) })
        search.hint = "Search apps"
        search.isSingleLine = true
        search.setOnEditorActionListener { v, _, _ ->
            val text = v.text.toString()
            if (text.isEmpty()) listener?.onSearchCleared() else listener?.onSearchSubmit(text)
            true
        }
        addView(search)
        apps.layoutManager = LinearLayoutManager(context)
        apps.adapter = mainListAdapter
        addView(apps, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: MyAppsListener) {
        this.listener = listener
    }

    /** Shows the grid or the list, and asks the screen to fill it. */
    private fun show(grid: Boolean) {
        apps.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        apps.adapter = if (grid) mainGridAdapter else mainListAdapter
        if (grid) listener?.setupGridView() else listener?.setupListView()
    }

    inner class AppsAdapter : PagingDataAdapter<MyAppItem, RecyclerView.ViewHolder>(SameClient) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            (holder.itemView as TextView).text = item?.appName
            holder.itemView.setOnClickListener { item?.let { listener?.onAppClick(it) } }
        }
    }

    private object SameClient : DiffUtil.ItemCallback<MyAppItem>() {
        override fun areItemsTheSame(oldItem: MyAppItem, newItem: MyAppItem) = oldItem.clientId == newItem.clientId
        override fun areContentsTheSame(oldItem: MyAppItem, newItem: MyAppItem) =
            oldItem.clientId == newItem.clientId && oldItem.appName == newItem.appName
    }
}
