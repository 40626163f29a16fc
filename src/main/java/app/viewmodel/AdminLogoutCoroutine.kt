/*
 * Wraps one AdminViewModel.logoutService call as a suspend function object; the scope argument is
 * not read, and each invoke makes a new call.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

/** The logout click's coroutine body: logs the admin out through the view model. */
class AdminLogoutCoroutine(private val viewModel: AdminViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.logoutService()
}
