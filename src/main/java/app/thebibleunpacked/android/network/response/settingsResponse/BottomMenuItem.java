/*
 * Describes one item as plain fields. default_selection and tint_icon are Integers that stay null
 * when not given, so readers must handle null as well as 0 and 1.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

/**
 * One bottom-menu item: its place, label and icon (an address), the screen it opens (item_type, with
 * item_id for a screen that shows one page or category), and for the sheet's list whether it starts
 * selected (default_selection 1) and whether its icon takes the tint (tint_icon 1).
 */
public class BottomMenuItem {
    public Integer item_position;
    public String item_name;
    public String item_icon;
    public String item_type;
    public String item_id;
    public Integer default_selection;
    public Integer tint_icon;

    /**
     * item_position is nullable too; unboxing a null one into int throws NullPointerException.
     */
    public Integer getItem_position() {
        return item_position;
    }
}
