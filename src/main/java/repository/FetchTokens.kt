/*
 * Requests tokens from the API, authenticating with the client secret from AppState instead of a
 * master token.
 */
package repository

import config.AppState

/** Function to Fetch Tokens Invoke Operator */
class FetchTokens(private val repository: SplashRepository) {
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsClientSecret"] = AppState.clientSecret
        return@run repository.api.getTokens(headers)
    }
}
