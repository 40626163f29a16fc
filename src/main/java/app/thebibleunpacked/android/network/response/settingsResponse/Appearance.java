/*
 * Groups the three appearance sections. side_menu has no getter and is read through its public
 * field.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

public class Appearance {
    public BaseStyle base_style;
    public BottomMenu bottom_menu;
    public SideMenu side_menu;

    public BaseStyle getBase_style() {
        return base_style;
    }

    public BottomMenu getBottom_menu() {
        return bottom_menu;
    }
}
