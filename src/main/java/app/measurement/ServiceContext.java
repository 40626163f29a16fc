/*
 * Base of the measurement components: each keeps the one ServiceHub given at construction.
 */
package app.measurement;

/**
 * A measurement component: it reaches the shared services through its hub.
 */
public class ServiceContext {
    public final ServiceHub hub;

    public ServiceContext(ServiceHub hub) {
        this.hub = hub;
    }
}
