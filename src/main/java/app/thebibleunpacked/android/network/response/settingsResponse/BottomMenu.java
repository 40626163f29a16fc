/*
 * Holds the bar's style, its items and its More sheet. Only the style has a getter. HomeActivity
 * hides the whole bar when bottom_menu_items is null or empty.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

import java.util.List;

/** The bottom bar: its colours, its items and its "More" sheet. */
public class BottomMenu {
    public BottomMenuStyle bottom_menu_style;
    public List<BottomMenuItem> bottom_menu_items;
    public BottomMenuMore bottom_menu_more;

    public BottomMenuStyle getBottom_menu_style() {
        return bottom_menu_style;
    }
}
