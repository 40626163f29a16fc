/*
 * Every access opens the same private preferences file. Writes use apply, so they reach disk
 * asynchronously but read back at once from memory. A stored "0" cannot be told apart from an
 * unset key.
 */
package utils

import android.content.Context

/** The app's preferences helper over the CMS_SHARED_PREFERENCES file. */
object AppPreferences {
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Reads key, "0" when it is unset. */
    fun read(context: Context, key: String): String = prefs(context).getString(key, "0") ?: "0"

    /** Removes key. */
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    /** Writes value under key. */
    fun write(context: Context, value: String, key: String) = prefs(context).edit().putString(key, value).apply()
}
