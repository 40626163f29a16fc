/*
 * Holds no state beyond the hub it passes to ServiceContext.
 */
package app.measurement;

/**
 * The component whose events EventDispatcher logs.
 */
public class EventConfig extends ServiceContext {
    public EventConfig(ServiceHub hub) {
        super(hub);
    }
}
