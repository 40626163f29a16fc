package app.thebibleunpacked.android.network.response;

/** The answer of the init call, made at start when settings are already stored. */
public class InitApiResponse {
}
