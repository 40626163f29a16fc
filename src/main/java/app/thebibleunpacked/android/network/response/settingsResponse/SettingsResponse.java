/*
 * Mirrors the CMS settings document. It covers general flags, ad placements, billing add-ons with
 * the multisite stores and consent form, storage paths, appearance, and the tag and category
 * screen settings. Each part is a plain class with public fields, and the smaller parts are nested
 * static classes here. Integer fields stay null when a value is not given, so check them before
 * unboxing.
 */
package app.thebibleunpacked.android.network.response.settingsResponse;

import java.util.List;

/** The app's settings from the CMS, as the JSON keys name them. */
public class SettingsResponse {
    public General general1;
    public List<AppMonetizationData> appMonetizationData;
    public Billing billing;
    public String aws_url;
    public AwsDirectory aws_directory;
    public Appearance appearance;
    public TagsSettings tagsSettings;
    public CategorySettings categorySettings;

    /**
     * Only appearance and categorySettings have getters on this class; the other sections are read
     * as public fields.
     */
    public Appearance getAppearance() {
        return appearance;
    }

    public CategorySettings getCategorySettings() {
        return categorySettings;
    }

    public static class General {
        public Integer force_app_to_update_latest_version;
        public String default_language;
    }

    public static class Billing {
        public SubscriptionAddOns subscription_add_ons;

        public SubscriptionAddOns getSubscription_add_ons() {
            return subscription_add_ons;
        }
    }

    public static class SubscriptionAddOns {
        public MultisiteSupportFeature multisite_support_feature;
        public ConsentFormFeature consent_form_feature;
    }

    /**
     * status is a nullable Integer, and the connected stores sit under
     * data.multisite_connected_stores.
     */
    public static class MultisiteSupportFeature {
        public Integer status;
        public MultisiteData data;
    }

    public static class MultisiteData {
        public List<Store> multisite_connected_stores;
    }

    /** One site of a multisite app, with its own client credentials. */
    public static class Store {
        public String client_id;
        public String secret;
        public String country_iso;
        public String country_name;
        public String app_name;
        public String site_url;
        public String app_icon_image;
        public String user_id;
        public String app_id;
        public Integer is_parent;
        /**
         * The show_ flags are Integers with no helper like is_parent(), so each reader does its
         * own null check.
         */
        public Integer show_app_icon;
        public Integer show_app_name;
        public Integer show_country_flag;
        public Integer show_country_name;
        public Integer show_site_url;

        /**
         * Returns true only for exactly 1; null, 0 or any other value gives false, so is_parent 2
         * returns false. The null check comes first because comparing the Integer with 1 unboxes
         * it.
         */
        public boolean is_parent() {
            return is_parent != null && is_parent == 1;
        }
    }

    public static class ConsentFormFeature {
        public Integer status;
        public ConsentData data;
    }

    public static class ConsentData {
        public Integer form_bool;
    }

    public static class AwsDirectory {
        public FlagUrl countriesFlagUrl;
        public AppIcon appIcon;
    }

    public static class FlagUrl {
        public String flag_url;
    }

    public static class AppIcon {
        public String display;
    }

    /**
     * Shaped like CategorySettings but with no getters and no image options; it adds
     * textBgColorObject.
     */
    public static class TagsSettings {
        public Integer showSearchInHeader;
        public String layout;
        public ButtonColorObject backgroundColorObject;
        public ButtonColorObject textColorObject;
        public ButtonColorObject textBgColorObject;
    }

    /**
     * The only section with a getter for every field. layout, imageRatio and imageShape are
     * strings, while columnCount and showCategoryImage are nullable Integers.
     */
    public static class CategorySettings {
        public Integer showSearchInHeader;
        public String layout;
        public ButtonColorObject backgroundColorObject;
        public ButtonColorObject textColorObject;
        public ButtonColorObject imageOverlayColorObject;
        public ButtonColorObject tileBackColorObject;
        public String imageRatio;
        public String imageShape;
        public Integer columnCount;
        public Integer showCategoryImage;

        public Integer getShowSearchInHeader() {
            return showSearchInHeader;
        }

        public String getLayout() {
            return layout;
        }

        public ButtonColorObject getBackgroundColorObject() {
            return backgroundColorObject;
        }

        public ButtonColorObject getTextColorObject() {
            return textColorObject;
        }

        public ButtonColorObject getImageOverlayColorObject() {
            return imageOverlayColorObject;
        }

        public ButtonColorObject getTileBackColorObject() {
            return tileBackColorObject;
        }

        public String getImageRatio() {
            return imageRatio;
        }

        public String getImageShape() {
            return imageShape;
        }

        public Integer getColumnCount() {
            // Returns the Integer unchanged, so a caller that unboxes a null one into int gets a
            // NullPointerException.
            return columnCount;
        }

        public Integer getShowCategoryImage() {
            return showCategoryImage;
        }
    }
}
