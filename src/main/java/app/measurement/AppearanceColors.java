/*
 * Turns the appearance section of a settings response into colour gradients, hex strings, an alpha
 * and a font name for the app theme. applySettings stores the response in a static field, clears
 * the five cached gradients and then calls the getters, copying their results into ThemeConfig;
 * later getter calls serve from those caches where they were filled. Most getters walk appearance
 * to base_style or bottom_menu_style, preferring a colour object's app_data, then a plain hex
 * string, then a fixed default. Colour data becomes a ColorsGradient through toGradient,
 * toSimpleGradient or solidColor, each of which sets the static fields of
 * ColorsGradient.ColorsGradientBuilder and then calls build(). All state is static, so every
 * getter reads whatever settings applySettings last stored.
 */
package app.measurement;

import app.thebibleunpacked.android.R;
import app.thebibleunpacked.android.network.response.settingsResponse.AppData;
import app.thebibleunpacked.android.network.response.settingsResponse.Appearance;
import app.thebibleunpacked.android.network.response.settingsResponse.BaseStyle;
import app.thebibleunpacked.android.network.response.settingsResponse.BottomMenu;
import app.thebibleunpacked.android.network.response.settingsResponse.BottomMenuStyle;
import app.thebibleunpacked.android.network.response.settingsResponse.ButtonColorObject;
import app.thebibleunpacked.android.network.response.settingsResponse.Color;
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse;

import app.ui.theme.ThemeConfig;
import gradient.ColorsGradient;
import gradient.ColorSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * All colour state lives in static fields; the RemoteConfigSource side consists only of get(),
 * which reads none of that state.
 */
public final class AppearanceColors implements RemoteConfigSource {
    /**
     * Gradient caches: applySettings resets all five to null, and each getter refills its own only
     * on some paths, as noted per getter; a non-null cache is returned without looking at settings
     * again.
     */
    public static ColorsGradient buttonColor;
    public static ColorsGradient buttonTextColor;
    public static float alpha;
    public static ColorsGradient headerPrimaryColor;
    public static ColorsGradient bottomMenuColor;
    public static ColorsGradient headerSecondaryColor;
    /**
     * Last response given to applySettings; the getters read it on each call, so changing it
     * without clearing the caches leaves cached gradients from the old response in place.
     */
    public static SettingsResponse settings;
    /**
     * Created eagerly when the class loads, giving a RemoteConfigSource object whose get() always
     * answers FALSE.
     */
    public static final AppearanceColors instance = new AppearanceColors();

    /**
     * Bottom menu background: the bg colour object's app_data via toGradient, else the plain bg
     * colour via solidColor, else "#FFFFFF". Both the app_data result and the plain-colour result
     * are cached, but when bottom_menu_style exists with neither, the "#FFFFFF" gradient is
     * returned uncached and the next call walks the settings again.
     */
    public static ColorsGradient getBottomMenuColor() {
        SettingsResponse settings = AppearanceColors.settings;
        if (settings != null) {
            try {
                if (bottomMenuColor == null) {
                    Appearance appearance = settings.getAppearance();
                    BottomMenu bottomMenu;
                    BottomMenuStyle bottomMenuStyle;
                    if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                        bottomMenuStyle = bottomMenu.getBottom_menu_style();
                    } else {
                        bottomMenuStyle = null;
                    }
                    if (bottomMenuStyle != null) {
                        ButtonColorObject bgColourObject = settings.getAppearance().getBottom_menu()
                                .getBottom_menu_style().getBottom_menu_bg_colour_object();
                        // Only the presence of app_data is tested here; app_data with a null
                        // colour list still goes to toGradient, which throws, and the catch sends
                        // the call to the cached default below.
                        if ((bgColourObject != null ? bgColourObject.getApp_data() : null) != null) {
                            return bottomMenuColor = toGradient(settings.getAppearance().getBottom_menu()
                                    .getBottom_menu_style().getBottom_menu_bg_colour_object().getApp_data());
                        }
                        if (settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_bg_colour() == null) {
                            return solidColor("#FFFFFF");
                        }
                        bottomMenuColor = solidColor(settings.getAppearance().getBottom_menu()
                                .getBottom_menu_style().getBottom_menu_bg_colour());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached with no settings, with no bottom_menu_style, or after a caught exception; the
        // default is cached, so it stays until applySettings clears the field.
        if (bottomMenuColor == null) {
            bottomMenuColor = solidColor("#FFFFFF");
        }
        ColorsGradient it = bottomMenuColor;
        Objects.requireNonNull(it);
        return it;
    }

    /**
     * Alpha of the first colour in the border colour object's app_data, or 1.0 when any link of
     * that path is missing. An empty colour list makes get(0) throw, and the catch turns that into
     * the same 1.0 default.
     */
    public static float getBottomMenuBorderAlpha() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject borderColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_border_colour_object();
                    if ((borderColourObject != null ? borderColourObject.getApp_data() : null) != null) {
                        List<Color> colors = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                return color.getAlpha();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1.0F;
    }

    /**
     * Border colour as a String rather than a gradient: the first app_data colour's hex, then the
     * plain border colour, then the sentinel string "-1". Values are returned as stored, without
     * the '#' check or short-form expansion that solidColor applies.
     */
    public static String getBottomMenuBorderColor() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                String hex = null;
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject borderColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_border_colour_object();
                    if ((borderColourObject != null ? borderColourObject.getApp_data() : null) != null) {
                        AppData appData = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour_object().getApp_data();
                        if (appData != null) {
                            List<Color> colors = appData.getColors();
                            if (colors != null) {
                                // An empty colour list makes get(0) throw; the catch below then
                                // yields "-1".
                                Color color = colors.get(0);
                                if (color != null) {
                                    hex = color.getHex();
                                }
                            }
                        }
                        // When app_data exists but yields no hex, this falls through to the
                        // plain border colour or to "-1".
                        if (hex != null) {
                            return hex;
                        }
                    }
                    // Also reached when the border colour object or its app_data is absent, not
                    // only when app_data yields no hex.
                    if (settings.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_border_colour() != null) {
                        return settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_border_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Hex of the first colour in the icon colour object's app_data, else "#000000"; unlike the
     * text colour getter there is no plain-string fallback, and an empty colour list ends in the
     * catch and the same default.
     */
    public static String getBottomMenuIconColor() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject iconColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_icon_colour_object();
                    if ((iconColourObject != null ? iconColourObject.getApp_data() : null) != null) {
                        List<Color> colors = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_icon_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Text colour for bottom menu items, as a hex String with "#000000" as the last default.
     */
    public static String getBottomMenuTextColor() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject textColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_text_colour_object();
                    // bottom_menu_icon_and_text_colour is used only when the text colour object or
                    // its app_data is missing; if app_data exists but gives no hex, the result is
                    // "#000000", not that shared colour.
                    if ((textColourObject != null ? textColourObject.getApp_data() : null) != null) {
                        List<Color> colors = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_text_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    } else if (settings.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_icon_and_text_colour() != null) {
                        return settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_icon_and_text_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Same lookup as getBottomMenuIconColor but on the selected-icon colour object, again with no
     * plain-string fallback before "#000000".
     */
    public static String getBottomMenuSelectedIconColor() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject selectedIconColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_selected_icon_colour_object();
                    if ((selectedIconColourObject != null ? selectedIconColourObject.getApp_data() : null) != null) {
                        List<Color> colors = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_icon_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Selected text colour: first app_data hex, else bottom_menu_selected_item_colour, else
     * "#000000".
     */
    public static String getBottomMenuSelectedTextColor() {
        try {
            SettingsResponse settings = AppearanceColors.settings;
            if (settings != null) {
                Appearance appearance = settings.getAppearance();
                BottomMenu bottomMenu;
                BottomMenuStyle bottomMenuStyle;
                if (appearance != null && (bottomMenu = appearance.getBottom_menu()) != null) {
                    bottomMenuStyle = bottomMenu.getBottom_menu_style();
                } else {
                    bottomMenuStyle = null;
                }
                if (bottomMenuStyle != null) {
                    ButtonColorObject selectedTextColourObject = settings.getAppearance().getBottom_menu()
                            .getBottom_menu_style().getBottom_menu_selected_text_colour_object();
                    // As in getBottomMenuTextColor, the plain selected_item_colour is consulted
                    // only when the object or its app_data is missing, not when app_data yields no
                    // hex.
                    if ((selectedTextColourObject != null ? selectedTextColourObject.getApp_data() : null) != null) {
                        List<Color> colors = settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_text_colour_object().getApp_data().getColors();
                        if (colors != null) {
                            Color color = colors.get(0);
                            if (color != null) {
                                String hex = color.getHex();
                                if (hex != null) {
                                    return hex;
                                }
                            }
                        }
                    } else if (settings.getAppearance().getBottom_menu().getBottom_menu_style()
                            .getBottom_menu_selected_item_colour() != null) {
                        return settings.getAppearance().getBottom_menu().getBottom_menu_style()
                                .getBottom_menu_selected_item_colour();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#000000";
    }

    /**
     * Button background: the base_style button colour object's app_data via toGradient, which is
     * cached, else the plain button colour via solidColor, else "#FFFFFF"; both solid results are
     * rebuilt on every call and never cached. With settings null and nothing cached, or after a
     * caught exception before caching, requireNonNull throws NullPointerException.
     */
    public static ColorsGradient getButtonColor() {
        SettingsResponse settings = AppearanceColors.settings;
        if (settings != null) {
            try {
                if (buttonColor == null) {
                    Appearance appearance = settings.getAppearance();
                    String hex = null;
                    BaseStyle baseStyle;
                    ButtonColorObject buttonColorObject;
                    AppData appData;
                    if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                            && (buttonColorObject = baseStyle.getButton_color_object()) != null) {
                        appData = buttonColorObject.getApp_data();
                    } else {
                        appData = null;
                    }
                    if (appData != null) {
                        return buttonColor = toGradient(settings.getAppearance().getBase_style()
                                .getButton_color_object().getApp_data());
                    }
                    if (appearance != null) {
                        baseStyle = appearance.getBase_style();
                        if (baseStyle != null) {
                            hex = baseStyle.getButton_color();
                        }
                    }
                    if (hex != null) {
                        return solidColor(settings.getAppearance().getBase_style().getButton_color());
                    }
                    return solidColor("#FFFFFF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only reached when settings is null, when a cached value exists, or after the catch; the
        // first and last cases throw here unless an earlier call cached an app_data gradient.
        ColorsGradient it = buttonColor;
        Objects.requireNonNull(it);
        return it;
    }

    /**
     * Same lookup as getButtonColor, using toSimpleGradient for app_data and "#000000" as the last
     * default. There is no catch, so exceptions from the settings walk reach the caller, and with
     * settings null and no cache requireNonNull throws.
     */
    public static ColorsGradient getButtonTextColor() {
        SettingsResponse settings = AppearanceColors.settings;
        if (settings != null && buttonTextColor == null) {
            Appearance appearance = settings.getAppearance();
            String hex = null;
            BaseStyle baseStyle;
            ButtonColorObject buttonTextColorObject;
            AppData appData;
            if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                    && (buttonTextColorObject = baseStyle.getButton_text_color_object()) != null) {
                appData = buttonTextColorObject.getApp_data();
            } else {
                appData = null;
            }
            ColorsGradient it;
            if (appData != null) {
                it = toSimpleGradient(settings.getAppearance().getBase_style().getButton_text_color_object()
                        .getApp_data());
                buttonTextColor = it;
                // app_data with a null colour list has already thrown inside toSimpleGradient
                // before this check.
                Objects.requireNonNull(it);
            } else {
                if (appearance != null) {
                    baseStyle = appearance.getBase_style();
                    if (baseStyle != null) {
                        hex = baseStyle.getButton_text_color();
                    }
                }
                // Both solid results leave buttonTextColor null, so every call on this path builds
                // a new gradient.
                if (hex != null) {
                    it = solidColor(settings.getAppearance().getBase_style().getButton_text_color());
                } else {
                    it = solidColor("#000000");
                }
            }
            return it;
        }
        ColorsGradient it = buttonTextColor;
        Objects.requireNonNull(it);
        return it;
    }

    /** The names PostCategoryFragment gives toGradient, toSimpleGradient and solidColor. */
    public static ColorsGradient parseColors(AppData data) {
        return toGradient(data);
    }

    /**
     * Delegates to toSimpleGradient, so the type is always 1 and null data gives null.
     */
    public static ColorsGradient parseColorObject(AppData data) {
        return toSimpleGradient(data);
    }

    /**
     * Delegates to solidColor; a null string throws NullPointerException there.
     */
    public static ColorsGradient parseHexColor(String colorStr) {
        return solidColor(colorStr);
    }

    /**
     * Builds one ColorSpec per colour, pairing colour i with locations entry i. For example,
     * colours A, B and C with locations "0" and "40" give positions "0", "40" and "0", since a
     * missing location defaults to "0". Null data gives the "#FFFFFF" solid colour.
     */
    public static ColorsGradient toGradient(AppData data) {
        if (data != null) {
            ArrayList<ColorSpec> list = new ArrayList<>();
            List<Color> colors = data.getColors();
            List<String> locations = data.getLocations();
            float angle = data.getAngle();
            String type = data.getType();
            // Fails when the colour list is missing.
            int last = Objects.requireNonNull(colors).size() - 1;
            for (int index = 0; index <= last; index++) {
                // A null element in the colour list throws NullPointerException to the caller,
                // since this method has no catch.
                Color color = data.getColors().get(index);
                ColorSpec colorSpec = new ColorSpec();
                colorSpec.hex = color.getHex();
                colorSpec.alpha = color.getAlpha();
                if (locations != null && locations.size() > index) {
                    colorSpec.position = locations.get(index);
                } else {
                    colorSpec.position = "0";
                }
                list.add(colorSpec);
            }
            // With two or more colours, "linear" gives type 2 and "circle" type 3; any other or
            // null type, and every single-colour list, stays at type 1, the type solidColor uses.
            int gradientType = 1;
            if (list.size() > 1) {
                if (type != null) {
                    if (type.equals("linear")) {
                        gradientType = 2;
                    } else if (type.equals("circle")) {
                        gradientType = 3;
                    }
                }
            } else if (list.size() == 0) {
                return solidColor("#FFFFFF");
            }
            // The builder is static: angle, type and list are set together immediately before
            // build(), as every builder call in this class does, so none of these three values
            // carries over from an earlier build.
            ColorsGradient.ColorsGradientBuilder.angle = angle;
            ColorsGradient.ColorsGradientBuilder.type = gradientType;
            ColorsGradient.ColorsGradientBuilder.listOfColor = list;
            return ColorsGradient.ColorsGradientBuilder.build();
        }
        return solidColor("#FFFFFF");
    }

    /**
     * Wraps one hex string as a single-stop gradient with alpha 1, an empty position, angle 0 and
     * type 1. A null string throws at startsWith, and any string without a leading '#' is replaced
     * whole by "#a1a1a1".
     */
    public static ColorsGradient solidColor(String colorStr) {
        if (!colorStr.startsWith("#")) {
            colorStr = "#a1a1a1";
        }
        // Expand short "#rgb" notation to "#rrggbb".
        if (colorStr.length() == 4) {
            // For example "#1a3" becomes "#11aa33"; a four-character string with a non-hex digit,
            // such as "#12z", does not match and passes through unchanged. Strings of any other
            // length are kept as given.
            Pattern pattern = Pattern.compile("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])");
            colorStr = pattern.matcher(colorStr).replaceAll("#$1$1$2$2$3$3");
        }
        ArrayList<ColorSpec> list = new ArrayList<>();
        ColorSpec value = new ColorSpec();
        value.hex = colorStr;
        value.alpha = Float.parseFloat("1");
        try {
            value.position = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(value);
        ColorsGradient.ColorsGradientBuilder.angle = 0.0F;
        ColorsGradient.ColorsGradientBuilder.type = 1;
        ColorsGradient.ColorsGradientBuilder.listOfColor = list;
        return ColorsGradient.ColorsGradientBuilder.build();
    }

    /**
     * Like toGradient, except that the result is always type 1 whatever app_data's type, and an
     * empty colour list builds a gradient with no stops instead of falling back. Positions are
     * copied only where locations has an entry; the rest keep ColorSpec's default. Null data
     * returns null, and non-null data with a null colour list ends in requireNonNull throwing
     * NullPointerException.
     */
    public static ColorsGradient toSimpleGradient(AppData data) {
        ColorsGradient gradient = null;
        if (data != null) {
            ArrayList<ColorSpec> list = new ArrayList<>();
            if (data.getColors() != null) {
                List<Color> colors = data.getColors();
                List<String> locations = data.getLocations();
                float angle = data.getAngle();
                int size = colors.size();
                for (int index = 0; index < size; index++) {
                    Color color = colors.get(index);
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.hex = color.getHex();
                    colorSpec.alpha = color.getAlpha();
                    if (locations != null) {
                        try {
                            if (locations.size() > index) {
                                colorSpec.position = locations.get(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    list.add(colorSpec);
                }
                ColorsGradient.ColorsGradientBuilder.angle = angle;
                ColorsGradient.ColorsGradientBuilder.type = 1;
                ColorsGradient.ColorsGradientBuilder.listOfColor = list;
                gradient = ColorsGradient.ColorsGradientBuilder.build();
            }
            // Null here only when data.getColors() was null, since the branch above always assigns
            // a built gradient.
            Objects.requireNonNull(gradient);
        }
        return gradient;
    }

    /**
     * Header primary colour: app_data via toGradient, which is cached, else the plain
     * header_primary_color via solidColor, else "#FFFFFF"; the solid results are not cached.
     * Unlike the button and secondary getters it never throws for a missing value, because the
     * last line substitutes "#FFFFFF" when nothing is cached.
     */
    public static ColorsGradient getHeaderPrimaryColor() {
        SettingsResponse settings = AppearanceColors.settings;
        if (settings != null) {
            try {
                if (headerPrimaryColor == null) {
                    Appearance appearance = settings.getAppearance();
                    String hex = null;
                    if ((appearance != null ? appearance.getBase_style() : null) != null) {
                        ButtonColorObject headerPrimaryColorObject = settings.getAppearance().getBase_style()
                                .getHeader_primary_color_object();
                        if ((headerPrimaryColorObject != null ? headerPrimaryColorObject.getApp_data() : null)
                                != null) {
                            return headerPrimaryColor = toGradient(settings.getAppearance().getBase_style()
                                    .getHeader_primary_color_object().getApp_data());
                        }
                    }
                    if (appearance != null) {
                        BaseStyle baseStyle = appearance.getBase_style();
                        if (baseStyle != null) {
                            hex = baseStyle.getHeader_primary_color();
                        }
                    }
                    if (hex != null) {
                        return solidColor(settings.getAppearance().getBase_style().getHeader_primary_color());
                    }
                    return solidColor("#FFFFFF");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ColorsGradient it = headerPrimaryColor;
        return it == null ? solidColor("#FFFFFF") : it;
    }

    /**
     * Same order as getButtonTextColor but inside a catch, with a "#000000" default; only the
     * app_data result from toSimpleGradient is cached. requireNonNull throws when settings is null
     * with no cache, or when an exception came before caching.
     */
    public static ColorsGradient getHeaderSecondaryColor() {
        SettingsResponse settings = AppearanceColors.settings;
        if (settings != null) {
            try {
                if (headerSecondaryColor == null) {
                    Appearance appearance = settings.getAppearance();
                    String hex = null;
                    BaseStyle baseStyle;
                    ButtonColorObject headerSecondaryColorObject;
                    AppData appData;
                    if (appearance != null && (baseStyle = appearance.getBase_style()) != null
                            && (headerSecondaryColorObject = baseStyle.getHeader_secondary_color_object()) != null) {
                        appData = headerSecondaryColorObject.getApp_data();
                    } else {
                        appData = null;
                    }
                    if (appData != null) {
                        return headerSecondaryColor = toSimpleGradient(settings.getAppearance().getBase_style()
                                .getHeader_secondary_color_object().getApp_data());
                    }
                    if (appearance != null) {
                        baseStyle = appearance.getBase_style();
                        if (baseStyle != null) {
                            hex = baseStyle.getHeader_secondary_color();
                        }
                    }
                    if (hex != null) {
                        return solidColor(settings.getAppearance().getBase_style().getHeader_secondary_color());
                    }
                    return solidColor("#000000");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ColorsGradient it = headerSecondaryColor;
        Objects.requireNonNull(it);
        return it;
    }

    /**
     * Installs a new settings response and pushes its colours and font into ThemeConfig. The five
     * caches are nulled first so that the getters rebuild from the new response instead of
     * returning gradients from the previous one.
     */
    public static void applySettings(SettingsResponse settingsResponse) {
        try {
            AppearanceColors.settings = settingsResponse;
            String fontName = null;
            headerPrimaryColor = null;
            bottomMenuColor = null;
            headerSecondaryColor = null;
            buttonColor = null;
            buttonTextColor = null;
            // A null settingsResponse throws here; the outer catch then leaves settings null, all
            // caches cleared and ThemeConfig unchanged.
            Appearance appearance = settingsResponse.getAppearance();
            // ThemeConfig.primaryColor is assigned only when base_style exists; otherwise it keeps
            // its previous value.
            if ((appearance != null ? appearance.getBase_style() : null) != null) {
                ThemeConfig.primaryColor = getHeaderPrimaryColor();
                getHeaderPrimaryColor();
            }
            // The result is discarded; the call serves to fill the bottomMenuColor cache on the
            // paths that cache.
            getBottomMenuColor();
            // An exception from this or the next two getters ends the whole method in the outer
            // catch, so the later ThemeConfig fields, the font included, keep their old values.
            ThemeConfig.secondaryColor = getHeaderSecondaryColor();
            ThemeConfig.buttonTextColor = getButtonTextColor();
            ThemeConfig.buttonColor = getButtonColor();
            // Fixed at 16 regardless of settings.
            ThemeConfig.fontSize = 16.0F;
            SettingsResponse current = AppearanceColors.settings;
            String headerFontName;
            // Reads back the field set above, so this is the same response; a header_font_name
            // missing anywhere on the path, or an exception, gives "Poppins-Regular".
            if (current != null) {
                try {
                    Appearance currentAppearance = current.getAppearance();
                    if (currentAppearance != null) {
                        BaseStyle baseStyle = currentAppearance.getBase_style();
                        if (baseStyle != null) {
                            fontName = baseStyle.getHeader_font_name();
                        }
                    }
                    if (fontName != null) {
                        headerFontName = current.getAppearance().getBase_style().getHeader_font_name();
                    } else {
                        headerFontName = "Poppins-Regular";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    headerFontName = "Poppins-Regular";
                }
            } else {
                headerFontName = "Poppins-Regular";
            }
            ThemeConfig.fontName = headerFontName;
            // Set to this one font resource whatever fontName holds, so a different
            // header_font_name changes fontName alone.
            ThemeConfig.fontCode = R.font.poppinsregular;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same boxed value on every call, unaffected by applySettings or any static field.
     */
    @Override
    public Object get() {
        // A measurement SDK flag; that SDK can't be had, so it reads as off.
        return Boolean.FALSE;
    }
}
