package app.tasks;

import com.pusher.client.connection.ConnectionState;

public final class ReconnectTask implements Runnable {
    public final PusherClient client;

    public ReconnectTask(PusherClient client) {
        this.client = client;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PusherClient client = this.client;
        // Does nothing if the state left RECONNECTING before this task ran.
        if (client.state == ConnectionState.RECONNECTING) {
            client.connection.socket = null;
            client.connect();
        }
    }
}
