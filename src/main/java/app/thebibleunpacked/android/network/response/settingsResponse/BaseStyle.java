/*
 * Each colour appears twice, once as a ButtonColorObject gradient and once as a hex string, stored
 * side by side. The getters only return the fields, and neither form is derived from the other, so
 * a reader must decide which one to use. header_font_name is a plain name string, and no font is
 * loaded here.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

/** Header and button colours (a gradient object or a hex) and the header font. */
public class BaseStyle {
    /**
     * Button background pair: the gradient object, then its hex string.
     */
    public ButtonColorObject button_color_object;
    public String button_color;
    public ButtonColorObject button_text_color_object;
    public String button_text_color;
    /**
     * The header's primary and secondary colours each follow the same object-then-hex pattern.
     */
    public ButtonColorObject header_primary_color_object;
    public String header_primary_color;
    public ButtonColorObject header_secondary_color_object;
    public String header_secondary_color;
    public String header_font_name;

    public ButtonColorObject getButton_color_object() {
        return button_color_object;
    }

    public String getButton_color() {
        return button_color;
    }

    public ButtonColorObject getButton_text_color_object() {
        return button_text_color_object;
    }

    public String getButton_text_color() {
        return button_text_color;
    }

    public ButtonColorObject getHeader_primary_color_object() {
        return header_primary_color_object;
    }

    public String getHeader_primary_color() {
        return header_primary_color;
    }

    public ButtonColorObject getHeader_secondary_color_object() {
        return header_secondary_color_object;
    }

    public String getHeader_secondary_color() {
        return header_secondary_color;
    }

    public String getHeader_font_name() {
        return header_font_name;
    }
}
