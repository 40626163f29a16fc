/*
 * Sends each PagingData emitted by the flow to the list adapter of the fragment's AMSMyAppsView;
 * amsApp must already be initialised.
 */
package app.search.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import myapp.MyAppItem

class MyAppsListCollector(private val fragment: MyAppsFragment) : FlowCollector<PagingData<MyAppItem>> {
    override suspend fun emit(value: PagingData<MyAppItem>) {
        fragment.amsApp.mainListAdapter.submitData(value)
    }
}
