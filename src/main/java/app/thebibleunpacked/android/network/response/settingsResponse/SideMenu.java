/*
 * Holds the side menu as parsed: a status flag, a title, the tile look, colour strings and the
 * top-level items. HomeActivity turns the menu on only when status is exactly 1 and items is
 * non-empty.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

import java.util.List;

/**
 * The side menu (on when status is 1): its title, its items as tiles (shape "circle", "rectangular"
 * or "square"; icon_size 2 large, 3 middle, other small) in colours given as hex, the selected_
 * colours being the sub-menu's.
 */
public class SideMenu {
    public Integer status;
    public String title;
    public String shape;
    public Integer icon_size;
    public Integer show_icon;
    public Integer show_title;
    public String text_colour;
    public String icon_colour;
    public String border_colour;
    public String bg_colour;
    public String selected_text_colour;
    public String selected_icon_colour;
    public String selected_border_colour;
    public String selected_bg_colour;
    public List<Item> items;

    /** An entry: its title, icon (a bare icon name), the screen it opens (type, id) or its children. */
    public static class Item {
        public String title;
        public String icon;
        public Integer tint_icon;
        public String type;
        public String id;
        public List<Item> children;
    }
}
