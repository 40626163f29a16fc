/*
 * Records everything it is sent, in call order, in one list.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the binder of Google Play services' measurement service, which can't be had here:
 * it keeps what it is sent.
 */
public class ServiceConnector {
    /**
     * Launch events and plain data share this list, so readers tell them apart by type.
     */
    public final List<Object> received = new ArrayList<>();

    public void sendLaunch(LaunchEvent launch) throws RemoteException {
        received.add(launch);
    }

    public void send(Object data) throws RemoteException {
        received.add(data);
    }
}
