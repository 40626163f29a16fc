/*
 * A single callback; AdminPagingSource calls it on the main thread after an HTTP 401.
 */
package listeners

/** Told when the admin is logged out. */
interface LogoutListener {
    fun onLogoutSuccess()
}
