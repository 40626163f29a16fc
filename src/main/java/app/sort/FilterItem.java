/*
 * Holds one filter row as mutable public fields, and a group keeps its values in children.
 * setChildren stores the very list it is given, so later changes to that list show up here.
 */
package app.sort;

import java.util.List;

/** One row of the filter view: an attribute group (with its values as children) or one of its values. */
public class FilterItem {
    public String id;
    public String label;
    public boolean selected;
    public List<FilterItem> children;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChildren(List<FilterItem> children) {
        this.children = children;
    }
}
