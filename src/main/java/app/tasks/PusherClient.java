/*
 * Keeps one Pusher web socket open through OkHttp and tracks its ConnectionState. connect opens a
 * socket only from DISCONNECTED or RECONNECTING, and each text frame is handed to a
 * PusherEventTask built with this client. A close or failure of the current socket goes to
 * dropped, which schedules a ReconnectTask after a growing delay. connect and dropped are
 * synchronized on the client, and state is volatile so every thread reads its latest value.
 */
package app.tasks;

import com.google.gson.Gson;
import com.pusher.client.connection.ConnectionState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.pusher.client.channel.PusherEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A Pusher web socket connection: each frame goes through PusherEventTask; a dropped socket moves
 * to RECONNECTING and ReconnectTask opens a new one after a back-off.
 */
public final class PusherClient {
    public static final Gson GSON = new Gson();

    public final Consumer<PusherEvent> listener;
    public final Connection connection;
    private final ErrorCallback errors;
    /**
     * A single thread runs the scheduled reconnects one after another. It is a daemon, so a
     * pending reconnect does not keep the JVM from exiting.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "pusher-reconnect");
        thread.setDaemon(true);
        return thread;
    });
    public volatile ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Raised by one on every drop and squared in dropped to get the delay.
     */
    public int reconnectAttempts;
    /** The id the server gave this connection in its connection_established frame. */
    public String socketId;

    public PusherClient(String url, Consumer<PusherEvent> listener, ErrorCallback errors) {
        // Each client builds its own OkHttpClient. connection.socket stays null until the first
        // connect.
        this.connection = new Connection(new OkHttpClient(), url);
        this.listener = listener;
        this.errors = errors;
    }

    /** Told of a pusher:error frame: its message and code. */
    public interface ErrorCallback {
        void onError(String message, String code, Exception e);
    }

    /** The socket under the client; a socket no longer held here is not listened to. */
    public static final class Connection {
        final OkHttpClient http;
        final String url;
        public WebSocket socket;

        Connection(OkHttpClient http, String url) {
            this.http = http;
            this.url = url;
        }
    }

    public void updateState(ConnectionState newState) {
        state = newState;
    }

    public void notifyError(String message, String code, Exception e) {
        errors.onError(message, code, e);
    }

    /** Opens a socket when disconnected, or when a reconnect is due. */
    public synchronized void connect() {
        // Any other state, such as CONNECTING or CONNECTED, returns at once, so repeated calls do
        // not open a second socket.
        if (state != ConnectionState.DISCONNECTED && state != ConnectionState.RECONNECTING) {
            return;
        }
        // The state is set before the socket is made, so a concurrent connect waiting on the lock
        // sees CONNECTING and returns.
        updateState(ConnectionState.CONNECTING);
        Request request = new Request.Builder().url(connection.url).build();
        // Replacing connection.socket makes an older socket's callbacks fail the identity checks
        // here and in dropped, so only the newest socket counts.
        connection.socket = connection.http.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocket == connection.socket) {
                    // The task runs synchronously on OkHttp's listener thread, so frames are
                    // handled one at a time in the order they arrive.
                    new PusherEventTask(PusherClient.this, 0, text).run();
                }
            }

            /** The server's close frame: answering it ends the socket, and onClosed follows. */
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // 1000 is the WebSocket normal-closure code, and the null reason means none is
                // sent.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                dropped(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure, such as an unreachable host, takes the same path as a clean close, so
                // both lead to a reconnect.
                dropped(webSocket);
            }
        });
    }

    private synchronized void dropped(WebSocket webSocket) {
        // A callback from a stale socket is ignored, and so is a drop seen while DISCONNECTED;
        // neither schedules anything.
        if (webSocket != connection.socket || state == ConnectionState.DISCONNECTED) {
            return;
        }
        updateState(ConnectionState.RECONNECTING);
        reconnectAttempts++;
        // The back-off is quadratic and capped at 30 seconds. Attempts 1, 2, 3 and 5 wait 1, 4, 9
        // and 25 seconds, and the sixth gives 36, which is cut to 30. The long cast keeps the
        // square from overflowing int.
        long delay = Math.min(30, (long) reconnectAttempts * reconnectAttempts);
        // connect accepts RECONNECTING, the state set above, as well as DISCONNECTED.
        timer.schedule(new ReconnectTask(this), delay, TimeUnit.SECONDS);
    }
}
