/*
 * Sends measurement data to the service through a connector and records, by the hub's clock, when
 * the client became active.
 */
package app.measurement;

import android.os.RemoteException;

/**
 * The client side of the measurement service: sends data through its connector (null while not
 * connected).
 */
public class LaunchController extends ServiceContext {
    public ServiceConnector connector;
    public long activeSince;

    public LaunchController(ServiceHub hub, ServiceConnector connector) {
        super(hub);
        this.connector = connector;
    }

    /** Sends data, when there is any, for the launch. */
    public void sendData(ServiceConnector connector, Object data, LaunchEvent launch) throws RemoteException {
        // Null data sends nothing; a RemoteException from send passes to the caller.
        if (data != null) {
            connector.send(data);
        }
    }

    public void markActive() {
        // Epoch milliseconds from the hub's UTC clock.
        activeSince = hub.clock.millis();
    }
}
