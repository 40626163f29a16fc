/*
 * Only id and name are kept, and ValueListFilter's copy carries both.
 */
package app.thebibleunpacked.android.network.response;

/** One value of a filter attribute. */
public class Values {
    public String id;
    public String name;
}
