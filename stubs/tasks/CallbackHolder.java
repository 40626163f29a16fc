package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Stand-in for Play Services Tasks' internal completion listener entry, as
 * app.measurement.WaitableTask reads it: an OnCompleteListener, read under lock when the task is
 * delivered. The library's Task keeps entries of its own, so this is a type only.
 */
public final class CallbackHolder {
    public final Object lock = new Object();
    public OnCompleteListener callback;
}
