/*
 * Tests of PusherClient and of the tasks that act on it. The first test runs PusherEventTask
 * synchronously on JSON frames and checks the client's state, socket id, reconnect counter, error
 * callback and listener. The other two use an OkHttp MockWebServer that upgrades to a WebSocket
 * and sends frames. Because those frames arrive on OkHttp's threads, the client's state is polled
 * with short sleeps. frames and errors collect what the listener and the error callback receive.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.pusher.client.connection.ConnectionState;

import java.util.ArrayList;
import java.util.List;

import com.pusher.client.channel.PusherEvent;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class PusherClientTest {
    private final List<PusherEvent> frames = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Test
    public void framesSetConnectedOrReportErrorsAndAllReachTheListener() {
        // No connection is made to this URL here; frames reach the client only through tasks, and
        // errors are recorded as "message/code".
        PusherClient client = new PusherClient("ws://127.0.0.1:1/app", frames::add, (message, code, e) -> errors.add(message + "/" + code));
        // Set to 3 so the reset to 0 on connection_established can be seen.
        client.reconnectAttempts = 3;
        // The data field is itself a JSON string that holds socket_id.
        new PusherEventTask(client, 0, "{\"event\":\"pusher:connection_established\",\"data\":\"{\\\"socket_id\\\":\\\"1.2\\\"}\"}").run();
        assertEquals(ConnectionState.CONNECTED, client.state);
        assertEquals(0, client.reconnectAttempts);
        assertEquals("1.2", client.socketId);
        // Here data is an object rather than a string; its message and code go to the error
        // callback.
        new PusherEventTask(client, 0, "{\"event\":\"pusher:error\",\"data\":{\"message\":\"Over quota\",\"code\":4004}}").run();
        new PusherEventTask(client, 0, "{\"event\":\"new-post\",\"channel\":\"posts\",\"data\":\"{\\\"id\\\":7}\"}").run();
        assertEquals(List.of("Over quota/4004"), errors);
        // All three frames reach the listener, including the connection and error events; the
        // third's data is passed on as the inner JSON text, unescaped.
        assertEquals(3, frames.size());
        assertEquals("new-post", frames.get(2).getEventName());
        assertEquals("{\"id\":7}", frames.get(2).getData());
    }

    @Test
    public void reconnectOpensNewSocketOnlyWhileReconnecting() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    webSocket.send("{\"event\":\"pusher:connection_established\",\"data\":\"{\\\"socket_id\\\":\\\"9.9\\\"}\"}");
                }
            }));
            server.start();
            PusherClient client = new PusherClient(server.url("/app").toString(), frames::add, (m, c, e) -> { });
            // While CONNECTED, ReconnectTask opens nothing, so the socket stays null.
            client.state = ConnectionState.CONNECTED;
            new ReconnectTask(client).run();
            assertNull(client.connection.socket);

            // While RECONNECTING a socket is opened, and the server's connection_established frame
            // then moves the client to CONNECTED.
            client.state = ConnectionState.RECONNECTING;
            new ReconnectTask(client).run();
            assertNotNull(client.connection.socket);
            // At most 100 waits of 50 ms, five seconds in all.
            for (int i = 0; i < 100 && client.state != ConnectionState.CONNECTED; i++) {
                Thread.sleep(50);
            }
            assertEquals(ConnectionState.CONNECTED, client.state);
            client.connection.socket.cancel();
        }
    }

    @Test
    public void aCloseFrameFromTheServerLeadsToReconnectingAndANewConnection() throws Exception {
        String established = "{\"event\":\"pusher:connection_established\",\"data\":\"{\\\"socket_id\\\":\\\"1.1\\\"}\"}";
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    webSocket.send(established);
                    // The server closes with code 4200 right after connection_established; the
                    // client is expected to move to RECONNECTING and connect again.
                    webSocket.close(4200, "Generic reconnect immediately");
                }
            }));
            // A second upgrade is queued for that new connection.
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    webSocket.send(established);
                }
            }));
            server.start();
            PusherClient client = new PusherClient(server.url("/app").toString(), frames::add, (m, c, e) -> { });
            client.connect();
            // At most 100 waits of 20 ms, two seconds in all.
            for (int i = 0; i < 100 && client.state != ConnectionState.RECONNECTING; i++) {
                Thread.sleep(20);
            }
            assertEquals(ConnectionState.RECONNECTING, client.state);
            // At most three seconds for the second request to arrive and the client to reach
            // CONNECTED.
            for (int i = 0; i < 150 && (server.getRequestCount() < 2 || client.state != ConnectionState.CONNECTED); i++) {
                Thread.sleep(20);
            }
            // Exactly two upgrade requests: the close led to one new connection, not more.
            assertEquals(2, server.getRequestCount());
            assertEquals(ConnectionState.CONNECTED, client.state);
            client.connection.socket.cancel();
        }
    }
}
