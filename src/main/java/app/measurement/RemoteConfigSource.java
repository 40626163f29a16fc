/*
 * Supplies one flag's value on demand; each call to get may return a different value.
 */
package app.measurement;

/**
 * Supplies the current value of one measurement config flag.
 */
public interface RemoteConfigSource<T> {
    T get();
}
