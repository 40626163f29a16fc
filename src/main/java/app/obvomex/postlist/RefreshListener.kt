/*
 * Handles a swipe-to-refresh by stopping the spinner, then checking whether the active network
 * uses Wi-Fi or cellular transport. If it does, it reloads the items, hides empty states, reports
 * a reset, clears the adapter and scrolls both lists to the top; otherwise it shows an error.
 */
package app.obvomex.postlist

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.obvomex.baselibrary.custompost.AMSPostListComposeView

class RefreshListener(private val view: AMSPostListComposeView) : OnRefreshListener {
    override fun onRefresh() {
        // The spinner is stopped first, so it ends even when offline.
        view.swipeRefresh?.setRefreshing(false)
        val context = view.viewContext!!
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork
        val isConnected = network?.let {
            val caps = cm.getNetworkCapabilities(it)
            // A network with only other transports, such as Ethernet, counts as offline.
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                    caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        } ?: false
        if (isConnected) {
            view.reloadItems()
            view.emptyView?.visibility = View.GONE
            view.callbacks?.onReset()
            view.hideEmptyState()
            (view.recyclerView?.adapter as PostListAdapter).clear()
            view.recyclerView?.scrollToPosition(0)
            view.gridRecyclerView?.smoothScrollToPosition(0)
        } else {
            view.showError()
        }
    }
}
