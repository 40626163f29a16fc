/*
 * Holds one attribute's id and label, all of its values, and the chosen values as separate lists.
 * Both lists start empty rather than null, which ValueListFilter.deepCopy needs when it copies
 * them.
 */
package app.thebibleunpacked.android.network.models;

import app.thebibleunpacked.android.network.response.Values;

import java.util.ArrayList;

/** A filter attribute (such as "category" or "post_tag"), its values and the selected ones. */
public class AttributeValues {
    public String aId;
    public String aLabel;
    public ArrayList<Values> attributeList = new ArrayList<>();
    public ArrayList<Values> selectedAttributeList = new ArrayList<>();
}
