/*
 * A sealed result type: callers branch on Success or Failure with an exhaustive when, and Failure
 * is an ApiResult<Nothing>, so one failure value fits any result type.
 */
package data

/** The outcome of one CMS call. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>() {
        /**
         * Another name for value.
         */
        val data: T get() = value
    }

    /**
     * showError is true when no HTTP answer came (a network failure); code and body are the HTTP
     * status and the parsed error body otherwise.
     */
    data class Failure(val showError: Boolean, val code: Int?, val body: ErrorBody?) : ApiResult<Nothing>()

    data class ErrorBody(val message: String?)
}
