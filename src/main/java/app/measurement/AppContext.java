/*
 * Holds no state of its own; it reaches config only through the hub.
 */
package app.measurement;

/**
 * The component that reads config flags for the current app instance.
 */
public class AppContext extends ServiceContext {
    public AppContext(ServiceHub hub) {
        super(hub);
    }
}
