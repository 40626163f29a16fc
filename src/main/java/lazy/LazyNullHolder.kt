package lazy

import m0.n0_2

/**
 * The single shared instance means every reader gets the same lazyNull holder.
 */
object LazyNullHolder {
    // Created with a default factory that yields null
    @JvmField
    val lazyNull = n0_2.c { null }
}
