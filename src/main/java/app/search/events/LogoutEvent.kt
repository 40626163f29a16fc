package app.search.events

import retrofit2.Response

/** The answer of an admin call (logout), as the view model hands it to the screen. */
class LogoutEvent(val response: Response<*>)
