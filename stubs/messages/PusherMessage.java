package messages;

import com.google.gson.JsonObject;
import com.pusher.client.channel.PusherEvent;

/**
 * A frame of the Pusher protocol, read by the Pusher client's own event class; getEvent() is its
 * event name.
 */
public class PusherMessage extends PusherEvent {
    public PusherMessage(JsonObject json) {
        super(json);
    }

    public String getEvent() {
        return getEventName();
    }
}
