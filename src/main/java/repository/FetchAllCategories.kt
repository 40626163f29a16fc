/*
 * Requests all categories from the API, adding the given master token to the default headers.
 */
package repository

class FetchAllCategories(private val repository: SplashRepository, private val token: String) {
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAllCategories(headers)
    }
}
