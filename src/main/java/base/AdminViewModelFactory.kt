/*
 * Every create call builds a new AdminViewModel over the same api, whatever modelClass asks for,
 * so the factory fits only requests for AdminViewModel.
 */
package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.AdminViewModel
import network.AdminApi

/** Builds the AdminViewModel over the given admin API. */
class AdminViewModelFactory(private val api: AdminApi) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AdminViewModel(api) as T
}
