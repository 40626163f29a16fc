package app.thebibleunpacked.android.network.response.settingsResponse;

public class BottomMenuItem {
    public Integer item_position;

    public Integer getItem_position() {
        return item_position;
    }
}
