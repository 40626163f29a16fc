package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/**
 * Stand-in for a play-services-measurement flag holder (the library's names are obfuscated):
 * instance is its single instance, supplier supplies the flag set, whose value is the flag's
 * default here (no phenotype server can be had).
 */
public final class FlagSetHolder {
    public static final FlagSetHolder instance = new FlagSetHolder(Boolean.FALSE);

    public final FlagSetSupplier supplier;

    FlagSetHolder(Object defaultValue) {
        this.supplier = new FlagSetSupplier(() -> () -> defaultValue);
    }

    /** The supplier of the flag set; get() gets it. */
    public static final class FlagSetSupplier {
        private final Supplier<FlagSet> supplier;

        FlagSetSupplier(Supplier<FlagSet> supplier) {
            this.supplier = supplier;
        }

        public FlagSet get() {
            return supplier.get();
        }
    }
}
