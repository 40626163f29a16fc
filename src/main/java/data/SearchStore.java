/*
 * Caches the CMS data that the app stores as JSON strings in preferences, and turns it into the
 * objects the screens use. One shared instance is set through setInstance and read through
 * getInstance. getSettings parses the stored settings once and keeps them in cachedSettings, which
 * getImageUrl needs to build image addresses, so getSettings must run before getCategories if
 * category images are to get full addresses. Recent searches are written and read as JSON string
 * lists.
 */
package data;

import android.content.Context;

import utils.AppPreferences;

import app.thebibleunpacked.android.network.response.Categories;
import app.thebibleunpacked.android.network.response.settingsResponse.AppMonetizationData;
import app.thebibleunpacked.android.network.response.settingsResponse.SettingsResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvomex.baselibrary.custompages.AMSPageListValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared cache over the CMS_SHARED_PREFERENCES file: the settings, the monetization data, the
 * category list and the recent searches.
 */
public class SearchStore {
    /**
     * Null until setInstance is called; getInstance never creates one.
     */
    public static SearchStore instance;

    public SettingsResponse cachedSettings;
    /** The children of the category that was opened last. */
    public List<AMSPageListValue> subCategories;

    public static SearchStore getInstance() {
        return instance;
    }

    public static void setInstance(SearchStore store) {
        instance = store;
    }

    /** The settings stored under "settingsData", parsed once; null when none are stored. */
    public SettingsResponse getSettings(Context context) {
        // Only a successful parse is kept; a missing or unparsable value leaves the field null, so
        // the next call reads and parses again.
        if (cachedSettings == null) {
            String json = AppPreferences.INSTANCE.read(context, "settingsData");
            // "0" is what AppPreferences.read returns for an unset key.
            if (!json.equals("0") && !json.isEmpty()) {
                try {
                    cachedSettings = new Gson().fromJson(json, SettingsResponse.class);
                } catch (RuntimeException e) {
                    // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException,
                    // which is printed here and ends in a null result.
                    e.printStackTrace();
                }
            }
        }
        return cachedSettings;
    }

    public void saveAppMonetizationData(Context context, List<AppMonetizationData> data) {
        AppPreferences.INSTANCE.write(context, new Gson().toJson(data), "appMonetizationData");
    }

    /** Every category stored under "getCategories", flat; null when none are stored. */
    public List<AMSPageListValue> getCategories(Context context) {
        // Read and parsed again on every call; unlike the settings, this list is not cached.
        String json = AppPreferences.INSTANCE.read(context, "getCategories");
        if (json.equals("0") || json.isEmpty()) {
            return null;
        }
        // The stored form is a JSON array of Categories, read through a TypeToken because a
        // generic list type cannot be passed as a plain class.
        List<Categories> categories = new Gson().fromJson(json, new TypeToken<List<Categories>>() {}.getType());
        List<AMSPageListValue> items = new ArrayList<>();
        for (Categories category : categories) {
            AMSPageListValue item = new AMSPageListValue();
            item.setTitle(category.getName());
            item.setId(category.getId());
            // Parent ids are kept, so the flat list still carries the tree; entries keep the
            // stored order.
            item.setParentId(category.getParent());
            // A category without an image gets no image on its item.
            if (category.getImage() != null) {
                item.setImage(getImageUrl(category.getImage().getSourceFile()));
            }
            items.add(item);
        }
        return items;
    }

    /** A full address for a file path the CMS gives, on the settings' aws_url. */
    public String getImageUrl(String path) {
        // A path that already starts with "http" counts as a full address, and with no loaded
        // settings or no aws_url the path comes back unchanged. Example: aws_url "cdn" and path
        // "img/a.png" give "cdn/img/a.png".
        if (path == null || path.startsWith("http") || cachedSettings == null || cachedSettings.aws_url == null) {
            return path;
        }
        return cachedSettings.aws_url + "/" + path;
    }

    public ArrayList<String> getPostSearch(Context context) {
        String json = AppPreferences.INSTANCE.read(context, "postSearch");
        // An unset key gives null, so callers must handle a missing list as well as an empty one.
        if (json.equals("0")) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void savePostSearch(Context context, ArrayList<String> searches) {
        // Writes under "postSearch", the key that getPostSearch reads.
        saveSearchList(context, searches, "postSearch");
    }

    /** Stores a recent-search list as JSON under key ("tagsSearch", "CategorySearch", ...). */
    public void saveSearchList(Context context, ArrayList<String> searches, String key) {
        // Each call replaces the whole list stored under key.
        AppPreferences.INSTANCE.write(context, new Gson().toJson(searches), key);
    }
}
