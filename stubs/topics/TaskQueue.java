package topics;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Firebase Messaging's topics subscriber. The push service can't be had here: a
 * synced topic is kept in subscribed, and the tasks waiting on it are completed.
 */
public final class TaskQueue {
    public final TopicStore store;
    /** Topic to the completion sources of the requests waiting on it, in arrival order. */
    public final Map<String, ArrayDeque<TaskCompletionSource<Void>>> pendingTasks = new HashMap<>();
    public final Set<String> subscribed = new LinkedHashSet<>();

    public TaskQueue(TopicStore store) {
        this.store = store;
    }

    /** Syncs each queued topic in turn, then completes its waiting tasks. */
    public void drain() {
        SubscriptionSet subscriptions = store.subscriptions;
        while (true) {
            String topic;
            synchronized (store) {
                synchronized (subscriptions.pending) {
                    Iterator<String> queued = subscriptions.pending.iterator();
                    if (!queued.hasNext()) {
                        return;
                    }
                    topic = queued.next();
                    // The topic leaves the queue before any work, and no request reaches the push
                    // service. Firebase's subscriber removes a topic only once its operation
                    // succeeds, and a failure stops the sync with the topic still queued.
                    queued.remove();
                }
            }
            subscriptions.executor.execute(new SubscribeTask(subscriptions));
            synchronized (subscribed) {
                subscribed.add(topic);
            }
            ArrayDeque<TaskCompletionSource<Void>> waiting;
            synchronized (pendingTasks) {
                waiting = pendingTasks.remove(topic);
            }
            if (waiting != null) {
                for (TaskCompletionSource<Void> source : waiting) {
                    source.setResult(null);
                }
            }
        }
    }
}
