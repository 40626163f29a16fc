package app.measurement

import com.google.android.gms.internal.measurement.ja_2

/** Every flag holder that reads measurement flags. */
object FlagRegistry {
    @JvmField
    val flags: List<Any> = listOf(ja_2.w)
}
