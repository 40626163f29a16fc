/*
 * Reconnects the client only if it is still RECONNECTING when the task runs, clearing the old
 * socket before calling connect.
 */
package app.tasks;

import com.pusher.client.connection.ConnectionState;

public final class ReconnectTask implements Runnable {
    public final PusherClient client;

    public ReconnectTask(PusherClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (client.state == ConnectionState.RECONNECTING) {
            client.connection.socket = null;
            client.connect();
        }
    }
}
