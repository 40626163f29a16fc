package topics;

/**
 * Stand-in for Firebase Messaging's queue sync: writes the pending topics to preferences.
 */
public final class SubscribeTask implements Runnable {
    private final SubscriptionSet subscriptions;

    public SubscribeTask(SubscriptionSet subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void run() {
        String text;
        synchronized (subscriptions.pending) {
            // Nothing follows the last topic, unlike Firebase's queue, which writes the separator
            // after every item.
            text = String.join(subscriptions.separator, subscriptions.pending);
        }
        subscriptions.prefs.edit().putString(subscriptions.key, text).commit();
    }
}
