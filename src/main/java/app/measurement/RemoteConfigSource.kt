package app.measurement

/** Hands out the current value of one configuration flag. */
interface RemoteConfigSource<T> {
    fun get(): T
}
