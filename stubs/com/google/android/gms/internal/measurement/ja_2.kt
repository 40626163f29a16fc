// Stand-in for one of play-services-measurement's flag holders, which that library ships under
// R8 names only (it can't be had here): w is the holder, a() its flags, h() one long flag. No flag
// service is reached, so the flag keeps its default.
package com.google.android.gms.internal.measurement

class ja_2 private constructor(private val flags: Flags) {
    fun a(): Flags = flags

    class Flags(private val value: Long) {
        fun h(): Long = value
    }

    companion object {
        @JvmField
        val w = ja_2(Flags(0L))
    }
}
