/*
 * position is an Integer rather than an int, so a missing value can stay null.
 */
package app.thebibleunpacked.android.network.response;

public class Content {
    public Integer position;
}
