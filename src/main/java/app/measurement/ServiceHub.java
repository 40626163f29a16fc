/*
 * Gathers what the measurement components share: one logger, a UTC clock, the config map, the
 * store and the app id, all fixed at construction. Config answers flag lookups from the map the
 * caller passed in, and Store time-stamps refreshes with the hub's clock.
 */
package app.measurement;

import java.util.Map;

/**
 * The measurement components' shared services: the log, the clock, the config flags, the local
 * store and the app instance id.
 */
public final class ServiceHub {
    public final DiagnosticsLogger logger = new DiagnosticsLogger();
    public final java.time.Clock clock = java.time.Clock.systemUTC();
    public final Config config;
    private final Store store = new Store();
    private final IdProvider ids;

    /** flagValues: flag name, or "appId:flag name" for one app, to its value. */
    public ServiceHub(String appId, Map<String, Object> flagValues) {
        this.ids = new IdProvider(appId);
        this.config = new Config(flagValues);
    }

    /** Throws when a component is used before it was created. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Store store() {
        return store;
    }

    public IdProvider idProvider() {
        return ids;
    }

    /** The config flags' values. */
    public static final class Config {
        /**
         * Keeps the caller's map itself, not a copy, so later changes to that map show up in
         * lookups.
         */
        private final Map<String, Object> values;

        Config(Map<String, Object> values) {
            this.values = values;
        }

        public boolean flagEnabled() {
            // Only a Boolean TRUE stored under the flag's name counts; the string "true" or a
            // missing key gives false.
            return Boolean.TRUE.equals(values.get(String.valueOf(Constants.MONITOR_FLAG)));
        }

        /** The flag's value for the app, else its value for all apps, else null. */
        public Object lookup(String appId, Object flag) {
            // For app id a1 and flag f the key is "a1:f"; a missing or null value there falls back
            // to the key "f".
            Object value = values.get(appId + ":" + flag);
            return value != null ? value : values.get(String.valueOf(flag));
        }
    }

    /** The local store of measurement data; refresh() notes when it was last brought up to date. */
    public final class Store {
        public long refreshedAt;

        public void refresh() {
            refreshedAt = clock.millis();
        }
    }

    /** The current app instance id. */
    public static final class IdProvider {
        private final String id;

        IdProvider(String id) {
            this.id = id;
        }

        public String currentId() {
            return id;
        }
    }
}
