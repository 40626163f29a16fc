package app.search.ui

import d4.b2_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted value to the list adapter for as long as setupListView's collection runs.
 */
class MyAppsListCollector(private val fragment: MyAppsFragment) : FlowCollector<b2_2> {
    override suspend fun emit(value: b2_2) {
        fragment.amsApp.mainListAdapter.j(value)
    }
}
