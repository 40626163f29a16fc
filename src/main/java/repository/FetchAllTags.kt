/*
 * Requests all tags from the API, with the master token added to the default headers.
 */
package repository

class FetchAllTags(private val repository: SplashRepository, private val token: String) {
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAllTags(headers)
    }
}
