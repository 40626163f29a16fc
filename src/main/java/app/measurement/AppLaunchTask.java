/*
 * Sends one launch event to the connected service, then refreshes the store, sends the data and
 * marks the controller active. If there is no connector, the launch is logged as discarded and
 * nothing is sent.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class AppLaunchTask implements Runnable {
    public final LaunchController owner;
    public final LaunchEvent launchData;

    public AppLaunchTask(LaunchController launchController, LaunchEvent launchData) {
        this.owner = launchController;
        this.launchData = launchData;
    }

    @Override
    public final void run() {
        ServiceConnector connector = owner.connector;
        ServiceHub hub = owner.hub;
        if (connector == null) {
            DiagnosticsLogger logger = hub.logger;
            ServiceHub.ensureInitialized(logger);
            logger.error.log("Discarding data. Failed to send app launch");
            return;
        }
        // The steps run in order, and a RemoteException at any step skips the rest, so markActive
        // runs only after every send has succeeded.
        try {
            // A null launch event throws here, and that exception is not caught by the
            // RemoteException handler below.
            Preconditions.checkNotNull(launchData);
            connector.sendLaunch(launchData);
            hub.store().refresh();
            owner.sendData(connector, null, launchData);
            owner.markActive();
        } catch (RemoteException e) {
            DiagnosticsLogger logger = hub.logger;
            ServiceHub.ensureInitialized(logger);
            logger.error.logWithArg(e, "Failed to send app launch to the service");
        }
    }
}
