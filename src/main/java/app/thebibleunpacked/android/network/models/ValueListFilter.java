/*
 * Holds a post list's filter: its attributes, plus two flags for where the list was opened.
 * deepCopy builds a new filter with new attribute and value objects. Editing the copy's lists or
 * values therefore leaves this filter as it was.
 */
package app.thebibleunpacked.android.network.models;

import app.thebibleunpacked.android.network.response.Values;

import java.util.ArrayList;

/** The post filter: its attributes, and whether the list is opened from tags or from a category. */
public class ValueListFilter {
    public ArrayList<AttributeValues> attributeList;
    public boolean isFormTags;
    public boolean isFormCategory;

    public void setAttributeList(ArrayList<AttributeValues> attributeList) {
        this.attributeList = attributeList;
    }

    /** A copy that shares no list with this filter. */
    public ValueListFilter deepCopy() {
        ValueListFilter copy = new ValueListFilter();
        copy.isFormTags = isFormTags;
        copy.isFormCategory = isFormCategory;
        // A null attributeList stays null in the copy rather than becoming empty.
        if (attributeList != null) {
            copy.attributeList = new ArrayList<>();
            for (AttributeValues attribute : attributeList) {
                AttributeValues item = new AttributeValues();
                item.aId = attribute.aId;
                item.aLabel = attribute.aLabel;
                item.attributeList = copyValues(attribute.attributeList);
                // The two lists are copied separately. A selected value in the copy is therefore a
                // new object, never the same one as its entry in attributeList, so match the two
                // by id.
                item.selectedAttributeList = copyValues(attribute.selectedAttributeList);
                copy.attributeList.add(item);
            }
        }
        return copy;
    }

    /**
     * Copies only id and name into new Values objects. The list given must be non-null, which
     * AttributeValues' empty start provides.
     */
    private static ArrayList<Values> copyValues(ArrayList<Values> values) {
        ArrayList<Values> copy = new ArrayList<>();
        for (Values value : values) {
            Values item = new Values();
            item.id = value.id;
            item.name = value.name;
            copy.add(item);
        }
        return copy;
    }
}
