/*
 * Retrofit builds the implementation from these annotations, each method a suspending GET relative
 * to the base address that CmsApiProvider sets. Every call takes its headers as a map from the
 * caller, so tokens travel with each request rather than in the client; FetchAttributes, for
 * example, adds AmsMasterToken to the default headers. Bodies are parsed with Gson into the
 * response classes.
 */
package network

import app.thebibleunpacked.android.network.models.AttributeValues
import app.thebibleunpacked.android.network.response.Categories
import app.thebibleunpacked.android.network.response.GetAllPagesResponseList
import app.thebibleunpacked.android.network.response.InitApiResponse
import app.thebibleunpacked.android.network.response.MasterTokenResponse
import app.thebibleunpacked.android.network.response.Tags
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The CMS API. Each call returns the parsed body; an HTTP error is thrown as retrofit2.HttpException,
 * which base.BaseRepository turns into ApiResult.Failure.
 */
interface CmsApi {
    /**
     * Relative paths with no leading "/", so they resolve under the base address's own path.
     */
    @GET("tokens")
    suspend fun getTokens(@HeaderMap headers: Map<String, String>): MasterTokenResponse

    @GET("settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): SettingsResponse

    @GET("init")
    suspend fun getInitApi(@HeaderMap headers: Map<String, String>): InitApiResponse

    /**
     * Unlike the Query variants, the list calls pass no query, so the server's defaults apply.
     */
    @GET("categories")
    suspend fun getAllCategories(@HeaderMap headers: Map<String, String>): List<Categories>

    @GET("pages")
    suspend fun getAllPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    @GET("tags")
    suspend fun getAllTags(@HeaderMap headers: Map<String, String>): List<Tags>

    /**
     * The paging sources put search terms, page and per_page into query; each map entry becomes
     * one query parameter.
     */
    @GET("posts")
    suspend fun getAllPostsQuery(
        @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>
    ): List<GetAllPagesResponseList>

    /**
     * Same path as getAllTags, with a query map added; TagsPagingSource pages through it.
     */
    @GET("tags")
    suspend fun getAllTagsQuery(
        @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>
    ): List<Tags>

    /** The post filter's attribute groups, each with all its values. */
    @GET("attributes")
    suspend fun getAttributes(@HeaderMap headers: Map<String, String>): List<AttributeValues>

    /**
     * Retrofit URL-encodes the id, and the slug below, into the path.
     */
    @GET("pages/{id}")
    suspend fun getPages(@HeaderMap headers: Map<String, String>, @Path("id") pageId: String): GetAllPagesResponseList

    @GET("posts/{slug}")
    suspend fun getPost(@HeaderMap headers: Map<String, String>, @Path("slug") slug: String): GetAllPagesResponseList
}
