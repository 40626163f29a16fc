package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a play-services-measurement flag set (the library's names are obfuscated): value()
 * is its one flag's value.
 */
public interface FlagSet {
    Object value();
}
