/*
 * Three Robolectric tests. The first feeds cursor rows of drop counts to ClampedInverseCurve and
 * checks the totals in a RowStore; the other two drive topic subscriptions through a TaskQueue
 * over a SubscriptionSet kept in shared preferences. The set runs its work with Runnable::run, on
 * the calling thread, so every effect is visible as soon as the call returns and no test has to
 * wait.
 */
package app.curves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.RowStore;
import topics.SubscriptionSet;
import topics.TaskQueue;
import topics.TopicStore;

import java.util.ArrayDeque;

@RunWith(RobolectricTestRunner.class)
public class TopicAndDropCountTest {
    @Test
    public void droppedEventsAreCountedPerTransport() {
        // Each row has a count and a transport name, and a transport may appear in several rows.
        MatrixCursor rows = new MatrixCursor(new String[] {"count", "transport_name"});
        rows.addRow(new Object[] {3, "cct"});
        rows.addRow(new Object[] {2, "fll"});
        rows.addRow(new Object[] {4, "cct"});
        RowStore store = new RowStore();
        new ClampedInverseCurve(store).apply(rows);
        // The counts of one transport are summed under "MAX_RETRIES_REACHED/" plus the transport:
        // cct has 3 and 4, so 7, and fll keeps its single 2.
        assertEquals(Long.valueOf(7), store.dropped.get("MAX_RETRIES_REACHED/cct"));
        assertEquals(Long.valueOf(2), store.dropped.get("MAX_RETRIES_REACHED/fll"));
    }

    @Test
    public void subscribeIsQueuedSavedSyncedAndCompleted() {
        SharedPreferences prefs = ApplicationProvider.<Context>getApplicationContext().getSharedPreferences("topics", 0);
        // The preferences key that holds the queue, and the separator that joins its topics.
        SubscriptionSet set = new SubscriptionSet(prefs, "topic_operation_queue", ",", Runnable::run);
        TaskQueue queue = new TaskQueue(new TopicStore(set));
        // Subscribing to "news" is expected to finish at once: the task completes, the topic is
        // subscribed and no task stays pending.
        Task<?> news = new OffsetPiecewisePowerDecodeCurve("news").then(queue);
        assertTrue(news.isComplete());
        assertTrue(queue.subscribed.contains("news"));
        assertTrue(queue.pendingTasks.isEmpty());
        // Once the queue is synced, an empty string is stored under the queue key.
        assertEquals("", prefs.getString("topic_operation_queue", null));

        // a topic holding the separator is not queued, so its task waits
        Task<?> bad = new OffsetPiecewisePowerDecodeCurve("a,b").then(queue);
        assertFalse(bad.isComplete());
        assertFalse(queue.subscribed.contains("a,b"));
    }

    @Test
    public void aSuccessSyncsTheQueuedTopicsOnlyWithAutoInitOn() {
        Context context = ApplicationProvider.getApplicationContext();
        SubscriptionSet set = new SubscriptionSet(context.getSharedPreferences("topics", 0), "topic_operation_queue", ",", Runnable::run);
        TaskQueue queue = new TaskQueue(new TopicStore(set));
        // Sets up a topic already waiting in the set, with a task that waits on it.
        set.pending.add("news");
        TaskCompletionSource<Void> waiting = new TaskCompletionSource<>();
        queue.pendingTasks.put("news", new ArrayDeque<>(java.util.List.of(waiting)));

        // With auto-init reported off, onSuccess is expected to leave both the queue and the task
        // untouched.
        new PiecewisePowerCurve(new FirebaseMessaging(context) {
            @Override
            public boolean isAutoInitEnabled() {
                return false;
            }
        }).onSuccess(queue);
        assertTrue(set.pending.contains("news"));
        assertFalse(waiting.getTask().isComplete());

        // The test expects a FirebaseMessaging without the override to sync the queue, so the
        // queued topic is subscribed and its waiting task completes.
        new PiecewisePowerCurve(new FirebaseMessaging(context)).onSuccess(queue);
        assertTrue(set.pending.isEmpty());
        assertTrue(queue.subscribed.contains("news"));
        assertTrue(waiting.getTask().isComplete());
    }
}
