package app.thebibleunpacked.android.network.response;

/** The answer of the admin logout call. */
public class LogOutResponse {
}
