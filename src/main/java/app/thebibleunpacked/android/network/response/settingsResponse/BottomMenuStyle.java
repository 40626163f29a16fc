/*
 * Each bottom-bar colour is given as a ButtonColorObject gradient, as a hex string, or as both.
 * The getters only return the stored fields: no hex is derived from a gradient and nothing falls
 * back from one form to the other, so the reader chooses. HomeActivity sets the bar's background
 * through AppearanceColors rather than reading these fields directly.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

/** Bottom menu colours, each a gradient object or a hex. */
public class BottomMenuStyle {
    public ButtonColorObject bottom_menu_bg_colour_object;
    public String bottom_menu_bg_colour;
    public ButtonColorObject bottom_menu_border_colour_object;
    public String bottom_menu_border_colour;
    /**
     * Icon and text have separate gradient objects here.
     */
    public ButtonColorObject bottom_menu_icon_colour_object;
    public ButtonColorObject bottom_menu_text_colour_object;
    /**
     * A single hex string covers both icon and text, even though their gradients are separate
     * fields above.
     */
    public String bottom_menu_icon_and_text_colour;
    /**
     * The selected item follows the same shape: separate icon and text gradients, but one shared
     * hex.
     */
    public ButtonColorObject bottom_menu_selected_icon_colour_object;
    public ButtonColorObject bottom_menu_selected_text_colour_object;
    public String bottom_menu_selected_item_colour;

    public ButtonColorObject getBottom_menu_bg_colour_object() {
        return bottom_menu_bg_colour_object;
    }

    public String getBottom_menu_bg_colour() {
        return bottom_menu_bg_colour;
    }

    public ButtonColorObject getBottom_menu_border_colour_object() {
        return bottom_menu_border_colour_object;
    }

    public String getBottom_menu_border_colour() {
        return bottom_menu_border_colour;
    }

    public ButtonColorObject getBottom_menu_icon_colour_object() {
        return bottom_menu_icon_colour_object;
    }

    public ButtonColorObject getBottom_menu_text_colour_object() {
        return bottom_menu_text_colour_object;
    }

    public String getBottom_menu_icon_and_text_colour() {
        return bottom_menu_icon_and_text_colour;
    }

    public ButtonColorObject getBottom_menu_selected_icon_colour_object() {
        return bottom_menu_selected_icon_colour_object;
    }

    public ButtonColorObject getBottom_menu_selected_text_colour_object() {
        return bottom_menu_selected_text_colour_object;
    }

    public String getBottom_menu_selected_item_colour() {
        return bottom_menu_selected_item_colour;
    }
}
