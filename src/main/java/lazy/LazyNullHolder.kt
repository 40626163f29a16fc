package lazy

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The single shared instance means every reader gets the same lazyNull holder.
 */
object LazyNullHolder {
    // Created with a default factory that yields null
    @JvmField
    val lazyNull = staticCompositionLocalOf { null }
}
