package repository

/** Function to get a Content Page Invoke Operator */
class FetchPages(private val repository: SplashRepository, private val token: String,private val pageId:String) {
    /**
     * Fetches the page identified by pageId, with the master token added to the headers.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getPages(headers,pageId)
    }
}
