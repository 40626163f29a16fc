/*
 * Called like a function. The master token goes in the AmsMasterToken header, and any exception
 * from the call passes to the caller.
 */
package repository

/** Fetches the post filter's attribute groups, with the master token in the default headers. */
class FetchAttributes(private val repository: SplashRepository, private val token: String) {
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAttributes(headers)
    }
}
