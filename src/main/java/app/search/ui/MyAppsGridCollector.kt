/*
 * Sends each PagingData emitted by the flow to the grid adapter of the fragment's AMSMyAppsView;
 * amsApp must already be initialised.
 */
package app.search.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import myapp.MyAppItem

class MyAppsGridCollector(private val fragment: MyAppsFragment) : FlowCollector<PagingData<MyAppItem>> {
    override suspend fun emit(value: PagingData<MyAppItem>) {
        fragment.amsApp.mainGridAdapter.submitData(value)
    }
}
