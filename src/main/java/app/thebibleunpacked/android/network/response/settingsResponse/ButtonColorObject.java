/*
 * Wraps a single AppData gradient under the key app_data.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

/** A colour setting given as a gradient. */
public class ButtonColorObject {
    public AppData app_data;

    public AppData getApp_data() {
        return app_data;
    }
}
