package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/**
 * Stand-in for a play-services-measurement flag holder (an R8 name in the app's build): w is its
 * single instance, v supplies the flag set, whose value is the flag's default here (no phenotype
 * server can be had).
 */
public final class va_2 {
    public static final va_2 w = new va_2(Boolean.FALSE);

    public final Holder v;

    va_2(Object defaultValue) {
        this.v = new Holder(() -> () -> defaultValue);
    }

    /** The supplier of the flag set; a() gets it. */
    public static final class Holder {
        private final Supplier<wa_2> supplier;

        Holder(Supplier<wa_2> supplier) {
            this.supplier = supplier;
        }

        public wa_2 a() {
            return supplier.get();
        }
    }
}
