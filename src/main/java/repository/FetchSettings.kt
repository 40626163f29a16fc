package repository

/** Function to call Settings End point Invoke Operator */
class FetchSettings(private val repository: SplashRepository, private val token: String) {

    /**
     * The settings call carries the master token alongside the default headers.
     */
    suspend operator fun invoke() = run {
        val headers = SplashRepository.defaultHeaders()
        headers["AmsMasterToken"] = token
        return@run repository.api.getSettings(headers)
    }

}
