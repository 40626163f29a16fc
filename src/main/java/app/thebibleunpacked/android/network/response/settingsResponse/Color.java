/*
 * One gradient colour: a hex string plus a primitive float alpha, which reads 0 unless it is set.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

public class Color {
    public String hex;
    public float alpha;

    public String getHex() {
        return hex;
    }

    public float getAlpha() {
        return alpha;
    }
}
