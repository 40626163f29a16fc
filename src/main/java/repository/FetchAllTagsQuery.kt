/*
 * Requests tags filtered by the given query parameters, sending the master token in the headers
 * alongside them.
 */
package repository

class FetchAllTagsQuery(private val repository: SplashRepository, private val token: String, private val queryParams: Map<String,String>) {
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAllTagsQuery(headers,queryParams)
    }
}
