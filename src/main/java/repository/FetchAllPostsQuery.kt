package repository

/** Function to Fetch All Posts Using Queries Invoke Operator */
class FetchAllPostsQuery(private val repository: SplashRepository, private val token: String, private val queryParams: Map<String,String>) {
    /**
     * Sends the master token with the default headers. The query parameters go to the call as
     * given.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAllPostsQuery(headers,queryParams)
    }
}
