/*
 * Reads and writes strings in the app's CMS_SHARED_PREFERENCES file; a missing key reads as "0",
 * and writes use commit, so they are stored before the call returns.
 */
package app.search.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider

fun pref(key: String): String =
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getString(key, "0")!!

fun setPref(key: String, value: String) =
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .edit().putString(key, value).commit()
