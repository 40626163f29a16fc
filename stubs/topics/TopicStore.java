package topics;

/**
 * Stand-in for Firebase Messaging's topics store: the queue of topic operations not yet synced.
 */
public final class TopicStore {
    public final SubscriptionSet subscriptions;

    public TopicStore(SubscriptionSet subscriptions) {
        this.subscriptions = subscriptions;
    }
}
