package app.thebibleunpacked.android.network.response.settingsResponse;

public class BottomMenu {
    public BottomMenuStyle bottom_menu_style;

    public BottomMenuStyle getBottom_menu_style() {
        return bottom_menu_style;
    }
}
