// Stand-in for one of play-services-measurement's flag holders, which that library ships under
// obfuscated names only (it can't be had here): instance is the holder, flags() its flags, value()
// one long flag. No flag service is reached, so the flag keeps its default.
package com.google.android.gms.internal.measurement

class LongFlagHolder private constructor(private val flags: Flags) {
    fun flags(): Flags = flags

    class Flags(private val value: Long) {
        fun value(): Long = value
    }

    companion object {
        @JvmField
        val instance = LongFlagHolder(Flags(0L))
    }
}
