package app.search.ui

import app.thebibleunpacked.android.network.response.Tags
import com.google.gson.reflect.TypeToken

/**
 * Gson type token that keeps the generic collection type of nullable Tags at runtime.
 */
class TagsListType : TypeToken<Collection<Tags?>?>() {
}
