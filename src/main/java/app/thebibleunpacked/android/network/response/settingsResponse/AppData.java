/*
 * Holds a gradient as it was parsed. The locations are strings, not numbers, so a reader must
 * parse them. angle is a primitive float and type is a free string.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

import java.util.List;

/** A gradient: its colours, their stop locations, its angle and its type ("linear", "circle"). */
public class AppData {
    public List<Color> colors;
    public List<String> locations;
    public float angle;
    public String type;

    public List<Color> getColors() {
        return colors;
    }

    public List<String> getLocations() {
        return locations;
    }

    public float getAngle() {
        return angle;
    }

    public String getType() {
        return type;
    }
}
