/*
 * Wraps the single master_token value, read through its getter.
 */
package app.thebibleunpacked.android.network.response;

/** The master token the CMS issues for the app's client credentials. */
public class MasterTokenResponse {
    public String master_token;

    public String getMaster_token() {
        return master_token;
    }
}
