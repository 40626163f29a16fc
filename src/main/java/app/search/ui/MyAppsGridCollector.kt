package app.search.ui

import d4.b2_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted value to the grid adapter for as long as setupGridView's collection runs.
 */
class MyAppsGridCollector(private val fragment: MyAppsFragment) : FlowCollector<b2_2> {
    override suspend fun emit(value: b2_2) {
        fragment.amsApp.mainGridAdapter.j(value)
    }
}
