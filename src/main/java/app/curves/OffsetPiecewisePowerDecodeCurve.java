/*
 * Serves two unrelated roles, chosen by what target holds. As a task continuation with a topic
 * String, it marks the topic pending in the store's subscription set, starting a SubscribeTask for
 * a new name. It then files a fresh completion source under the topic in the queue, drains the
 * queue and returns that source's task. As a Curve over a PiecewisePowerFunction, transform
 * evaluates the two-piece function at d.
 */
package app.curves;

import android.text.TextUtils;

import java.util.ArrayDeque;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import topics.SubscribeTask;
import topics.SubscriptionSet;
import topics.TaskQueue;
import topics.TopicRequest;
import topics.TopicStore;

public final class OffsetPiecewisePowerDecodeCurve implements Curve, SuccessContinuation {
    public final Object target;

    public OffsetPiecewisePowerDecodeCurve(Object target) {
        this.target = target;
    }

    /**
     * Queues an "S" request for the topic held in target and returns the task of a completion
     * source filed under that topic.
     */
    @Override
    public final Task then(Object o) {
        String topic = (String) target;
        TaskQueue taskQueue = (TaskQueue) o;
        TopicRequest request = new TopicRequest("S", topic);
        TopicStore store = taskQueue.store;
        // Locks store, then subscriptions.pending; pendingTasks is locked only after both are
        // released.
        synchronized (store) {
            SubscriptionSet subscriptions = store.subscriptions;
            String name = request.topic;
            // Empty names or names containing the separator are not recorded, yet still get a
            // completion source below.
            if (!TextUtils.isEmpty(name) && !name.contains(subscriptions.separator)) {
                synchronized (subscriptions.pending) {
                    // add returns false for a duplicate, so a SubscribeTask starts only for a
                    // newly added name.
                    if (subscriptions.pending.add(name)) {
                        SubscribeTask subscribeTask = new SubscribeTask(subscriptions);
                        // Handed to subscriptions.executor; when it runs depends on that executor.
                        subscriptions.executor.execute(subscribeTask);
                    }
                }
            }
        }
        // Made on every call, even when the name was rejected or already pending, so each caller
        // gets its own task.
        TaskCompletionSource completionSource = new TaskCompletionSource<>();
        synchronized (taskQueue.pendingTasks) {
            String name = request.topic;
            ArrayDeque queued;
            // Requests for one topic share a single deque, one completion source each, in arrival
            // order.
            if (taskQueue.pendingTasks.containsKey(name)) {
                // The key was found under this same lock, so this returns the stored deque.
                queued = taskQueue.pendingTasks.getOrDefault(name, null);
            } else {
                queued = new ArrayDeque<>();
                taskQueue.pendingTasks.put(name, queued);
            }
            queued.add(completionSource);
        }
        // The task is taken before draining, so the caller receives it whether or not the drain
        // completes it at once.
        Task task = completionSource.getTask();
        // Drains only after the entry is queued, so this request is already visible to the drain.
        taskQueue.drain();
        return task;
    }

    @Override
    public final double transform(double d) {
        PiecewisePowerFunction function = (PiecewisePowerFunction) target;
        double result;
        // Example: threshold 0.5, slope 0.5, baseOffset 0, scale 1, offset 0, exponent 2 and shift
        // 0 map d 0.2 to 0.1 and d 0.8 to 0.64.
        if (d >= function.threshold) {
            // Above threshold: power piece plus shift; below: baseOffset plus the linear piece.
            result = Math.pow(function.scale * d + function.offset, function.exponent) + function.shift;
        } else {
            result = function.baseOffset + function.slope * d;
        }
        return result;
    }
}
