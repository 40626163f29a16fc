// Stand-in for play-services-measurement's list of all its flag holders.
package measurement

import com.google.android.gms.internal.measurement.ac_2

object ConfigRegistry {
    @JvmField
    val entries: List<Any> = listOf(ac_2.w)
}
