package app.measurement;

/**
 * Returns the string for a key within the given namespace.
 */
public interface KeyResolver {
    String resolve(String keyNamespace, String key);
}
