/*
 * Both calls return Retrofit's Response wrapper, so an HTTP error status comes back as a value to
 * inspect rather than as an exception; the caller builds the headers.
 */
package network

import app.thebibleunpacked.android.network.response.LogOutResponse
import myapp.MyAppItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/** The CMS admin API: the signed-in admin's apps and logout, both under a Bearer token. */
interface AdminApi {
    /**
     * AdminPagingSource starts page at 1 and passes its load size as per_page.
     */
    @GET("admin/apps")
    suspend fun getApps(
        @HeaderMap headers: Map<String, String>,
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<List<MyAppItem>>

    @POST("admin/logout")
    suspend fun logout(@HeaderMap headers: Map<String, String>): Response<LogOutResponse>
}
