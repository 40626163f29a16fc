/*
 * Wraps SplashViewModel.getAllTags as a suspend function object that keeps the master token from
 * construction and passes it on every invoke; the scope argument is not read.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

/** The tags screen's coroutine body: loads every tag into the view model's tagsLiveData. */
class GetAllTagsCoroutine(private val viewModel: SplashViewModel, private val masterToken: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getAllTags(masterToken)
}
