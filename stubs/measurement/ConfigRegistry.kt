// Stand-in for play-services-measurement's list of all its flag holders.
package measurement

import com.google.android.gms.internal.measurement.BooleanFlagHolder

object ConfigRegistry {
    @JvmField
    val entries: List<Any> = listOf(BooleanFlagHolder.instance)
}
