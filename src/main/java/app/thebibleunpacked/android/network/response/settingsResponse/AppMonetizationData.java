/*
 * One placement's settings as plain fields. SettingsResponse keeps a list of these, one per
 * placement.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

/** One ad placement: its status ("active"), its type ("app_open", ...) and its ad unit. */
public class AppMonetizationData {
    public String adStatus;
    public String type;
    public String androidAdUnitId;
}
