package repository

/** Function to Fetch a Post Using Post Slug Invoke Operator */
class FetchPost(private val repository: SplashRepository, private val token: String,private val postSlug:String) {
    /**
     * Fetches the post by postSlug, sending the master token with the default headers.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getPost(headers, postSlug)
    }
}
