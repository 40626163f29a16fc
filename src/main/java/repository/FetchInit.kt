package repository

/** Function to call the Init API Invoke Operator */
class FetchInit(private val repository: SplashRepository, private val token: String) {

    /**
     * The init call carries the master token alongside the default headers.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getInitApi(headers)
    }

}
