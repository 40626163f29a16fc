/*
 * Turns API calls into ApiResult values instead of exceptions, through safeApiCall.
 */
package base

import com.google.gson.Gson
import data.ApiResult
import retrofit2.HttpException
import java.io.IOException

open class BaseRepository {
    /** Runs one API call and wraps its body, or its HTTP error code and error body, in an ApiResult. */
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.Success(call())
    } catch (e: HttpException) {
        // An HTTP error gives a Failure flagged false, with the status code and the parsed error
        // body.
        ApiResult.Failure(false, e.code(), parseError(e.response()?.errorBody()?.string()))
    } catch (e: IOException) {
        // A network I/O error gives a Failure flagged true, with no code or body. Other exceptions
        // pass through.
        ApiResult.Failure(true, null, null)
    }

    private fun parseError(text: String?): ApiResult.ErrorBody? {
        // Null or empty text gives no body, and text that Gson cannot parse becomes an ErrorBody
        // that holds the raw text.
        if (text.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(text, ApiResult.ErrorBody::class.java)
        } catch (e: RuntimeException) {
            ApiResult.ErrorBody(text)
        }
    }
}
