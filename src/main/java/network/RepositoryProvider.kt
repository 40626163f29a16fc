package network

import config.AppState
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The shared AppRepository, built on AppState.baseUrl (the `cms.baseUrl` setting). It is built
 * again when that address changes.
 */
object RepositoryProvider {
    private var url: String? = null
    private var repository: AppRepository? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): AppRepository {
        val baseUrl = AppState.baseUrl
        if (repository == null || url != baseUrl) {
            repository = Retrofit.Builder().baseUrl(baseUrl)
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(AppRepository::class.java)
            url = baseUrl
        }
        return repository!!
    }

    fun create() = getInstance()

    fun get() = getInstance()

    fun getRepository() = getInstance()
}
