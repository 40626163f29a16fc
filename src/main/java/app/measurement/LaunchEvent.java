/*
 * Holds the app id sent to the service at launch; it cannot change once built.
 */
package app.measurement;

/**
 * The app metadata sent to the measurement service at launch.
 */
public final class LaunchEvent {
    public final String appId;

    public LaunchEvent(String appId) {
        this.appId = appId;
    }
}
