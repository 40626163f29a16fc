/*
 * Runs one of two jobs chosen by kind. Kind 0 parses a raw Pusher frame for a PusherClient,
 * handles two protocol events, and forwards every event to the client's listener. Any other kind
 * stores an SdkVersion in a PersistingOptionsObserver. Target and argument types must match the
 * kind, or run throws ClassCastException.
 */
package app.tasks;

import com.pusher.client.connection.ConnectionState;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.sentry.cache.PersistingOptionsObserver;
import io.sentry.protocol.SdkVersion;

import java.util.Map;

import com.pusher.client.channel.PusherEvent;

public final class PusherEventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PusherEventTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Parses an incoming socket frame and hands it to the client's listener
                    PusherClient client = (PusherClient) this.target;
                    String text = (String) this.argument;
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    PusherEvent message = new PusherEvent(gson.fromJson(text, JsonObject.class));
                    if (message.getEventName().equals("pusher:connection_established")) {
                        // The event's data is itself a JSON string, so it is parsed again into a
                        // Map to read socket_id.
                        Object socketId = PusherClient.GSON.fromJson(message.getData(), Map.class).get("socket_id");
                        client.socketId = (String) socketId;
                        ConnectionState state = client.state;
                        ConnectionState connected = ConnectionState.CONNECTED;
                        // Skips updateState when the client is already CONNECTED, so a repeated
                        // connection_established does not call it for the same state again.
                        if (state != connected) {
                            client.updateState(connected);
                        }
                        // Resets the counter so a later reconnect sequence starts from zero
                        // attempts.
                        client.reconnectAttempts = 0;
                    } else if (message.getEventName().equals("pusher:error")) {
                        String data = message.getData();
                        Map map = PusherClient.GSON.fromJson(data, Map.class);
                        String errorMessage = (String) map.get("message");
                        Object code = map.get("code");
                        // Gson reads JSON numbers in a Map as Double, so code 4001 arrives as
                        // 4001.0 and is rounded to "4001"; a missing code passes null.
                        client.notifyError(errorMessage, code != null ? String.valueOf(Math.round(((Double) code).doubleValue())) : null, null);
                    }
                    client.listener.accept(message);
                    return;
                }
            default:
                {
                    // Stores the SDK version in the options cache, or removes it when absent
                    PersistingOptionsObserver observer = (PersistingOptionsObserver) this.target;
                    SdkVersion sdkVersion = (SdkVersion) this.argument;
                    observer.setSdkVersion(sdkVersion);
                    return;
                }
        }
    }
}
