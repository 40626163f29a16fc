package repository

/** Function to get All Content Pages Invoke Operator */
class FetchAllPages(private val repository: SplashRepository, private val token: String) {
    /**
     * Sends the master token on top of the default headers for all pages.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getAllPages(headers)
    }
}
