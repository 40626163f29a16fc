/*
 * A Runnable whose kind picks its action. Kind 0 performs a config lookup and hands the result to
 * a waiting thread through an AtomicReference. Any other kind calls a CallbackHolder's completion
 * listener with a Task. The types of target and holder must match the kind, or the casts throw
 * ClassCastException.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

import tasks.CallbackHolder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class WaitableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object holder;

    public WaitableTask(Object target, int kind, Object holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AtomicReference reference = (AtomicReference) this.holder;
                // Holding the reference's monitor is needed for notify, and it lets a waiter
                // blocked on the same object see the value once it wakes.
                synchronized (reference) {
                    try {
                        reference.set(((AppContext) this.target).hub.config.lookup(((AppContext) this.target).hub.idProvider().currentId(), Constants.LOOKUP_FLAG));
                        // This break leaves the switch, so kind 0 never reaches the callback
                        // branch.
                        break;
                    } finally {
                        // wakes the thread waiting for the result
                        reference.notify();
                    }
                }
            default:
                // The listener is read and called under the holder's lock, so a concurrent change
                // to the callback cannot interleave with the call; a null listener means nothing
                // is called.
                synchronized (((CallbackHolder) this.target).lock) {
                    OnCompleteListener eventCallback = ((CallbackHolder) this.target).callback;
                    if (eventCallback != null) {
                        eventCallback.onComplete((Task) this.holder);
                        return;
                    }
                    return;
                }
        }
    }
}
