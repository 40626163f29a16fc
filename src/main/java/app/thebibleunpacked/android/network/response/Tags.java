/*
 * Holds one tag's id and name, each read through its getter.
 */
package app.thebibleunpacked.android.network.response;

public class Tags {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
