/*
 * A plain holder for a parsed colour spec, with a builder that copies its static fields into a new
 * instance.
 */
package gradient;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour spec from the settings: its colours, the gradient angle in degrees and the type
 * (1 solid, 2 linear, 3 circle).
 */
public class ColorsGradient {
    public List<ColorSpec> colors;
    public float angle;
    public int type;

    /** Builds a spec from the static fields, which the caller sets before each build. */
    public static final class ColorsGradientBuilder {
        public static float angle;
        public static int type;
        public static ArrayList<ColorSpec> listOfColor;

        /**
         * The static fields are shared by every caller and are not reset after a build, and the
         * colour list is passed by reference, so later changes to it show in the built spec.
         */
        public static ColorsGradient build() {
            ColorsGradient colors = new ColorsGradient();
            colors.colors = listOfColor;
            colors.angle = angle;
            colors.type = type;
            return colors;
        }
    }
}
