package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a play-services-measurement flag set (an R8 name in the app's build; the library's
 * own names are obfuscated too): c() is its one flag's value.
 */
public interface wa_2 {
    Object c();
}
