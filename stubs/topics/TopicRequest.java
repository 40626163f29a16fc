package topics;

/**
 * Stand-in for Firebase Messaging's topic operation: an operation ("S" subscribe) on one topic.
 */
public final class TopicRequest {
    public final String op;
    public final String topic;

    public TopicRequest(String op, String topic) {
        this.op = op;
        this.topic = topic;
    }
}
