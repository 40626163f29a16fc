/*
 * Builds one Retrofit client and hands it to every caller, under a lock so that two threads never
 * build at once.
 */
package network

import config.AppState
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The shared CmsApi, built on AppState.baseUrl (the `cms.baseUrl` setting). It is built
 * again when that address changes.
 */
object CmsApiProvider {
    private var url: String? = null
    private var api: CmsApi? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): CmsApi {
        val baseUrl = AppState.baseUrl
        // AppState.baseUrl is read on every call; Retrofit requires it to end with "/".
        if (api == null || url != baseUrl) {
            api = Retrofit.Builder().baseUrl(baseUrl)
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(CmsApi::class.java)
            url = baseUrl
        }
        return api!!
    }

    /**
     * create, get and getRepository are other names for getInstance.
     */
    fun create() = getInstance()

    fun get() = getInstance()

    fun getRepository() = getInstance()
}
