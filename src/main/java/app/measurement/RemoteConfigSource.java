package app.measurement;

/** A source of one remote configuration value. */
public interface RemoteConfigSource {
    Object get();
}
