package app.search.ui

import app.thebibleunpacked.android.network.response.Categories
import com.google.gson.reflect.TypeToken

/** Gson type of the category list. */
class CategoriesTypeToken : TypeToken<List<Categories>>()
