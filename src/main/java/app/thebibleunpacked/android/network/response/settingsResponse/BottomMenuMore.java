/*
 * Holds the More sheet's layout and colours as raw values: every colour is a hex string, and there
 * are no gradient objects here. show_icon and show_label are nullable Integer flags.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

import java.util.List;

/**
 * The bottom bar's "More" sheet: its items, shown as a "grid" of column_count columns (tiles of
 * tile_shape "circle", "rectangular" or "square") or as a "list", and its colours as hex.
 */
public class BottomMenuMore {
    public String layout;
    public Integer column_count;
    public String tile_shape;
    public Integer show_icon;
    public Integer show_label;
    public String view_bg_colour;
    public String sheet_bg_colour;
    public String item_bg_colour;
    public String text_colour;
    public String icon_colour;
    public String selected_colour;
    public String selected_icon_colour;
    public String selected_bg_colour;
    /**
     * The sheet's items use the same BottomMenuItem type as the bar's own items.
     */
    public List<BottomMenuItem> more_items;
}
