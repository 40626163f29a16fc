/*
 * One class with three unrelated roles, chosen by what target holds. It can cancel a
 * ScheduledFuture when a Task completes, feed dropped-event counts from a Cursor into a RowStore,
 * or apply a RangeCurve's inverse curve to clamped input. Calling a method whose cast does not
 * match target throws ClassCastException.
 */
package app.curves;

import android.database.Cursor;

import java.util.concurrent.ScheduledFuture;

import mapping.Mapper;

import metrics.DroppedEvent;

import storage.RowStore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.core.math.MathUtils;

/**
 * The type of target depends on the method called: ScheduledFuture, RowStore or RangeCurve.
 */
public final class ClampedInverseCurve implements Curve, RowStore.CursorMapper, Mapper, OnCompleteListener {
    public final Object target;

    public ClampedInverseCurve(Object target) {
        this.target = target;
    }

    /**
     * Runs on success, failure or cancellation alike; false lets a running future finish instead
     * of interrupting it.
     */
    @Override
    public void onComplete(Task result) {
        ((ScheduledFuture) target).cancel(false);
    }

    @Override
    public Object apply(Object o) {
        RowStore store = (RowStore) this.target;
        Cursor cursor = (Cursor) o;
        // Each row holds a count and a name of events that ran out of retries
        while (cursor.moveToNext()) {
            // Column 0 must hold an int count and column 1 the name; an empty cursor records
            // nothing.
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            store.recordDroppedEvent(count, DroppedEvent.RetryOutcome.MAX_RETRIES_REACHED, name);
        }
        // All rows are consumed for their side effect, so nothing is returned.
        return null;
    }

    @Override
    public double transform(double d) {
        // Example: with lower 0 and upper 1, d 1.4 is clamped to 1.0 before the inverse curve sees
        // it.
        RangeCurve range = (RangeCurve) this.target;
        // Clamps the input before the inverse curve, the reverse order of ClampedCurve.
        double clamped = MathUtils.clamp(d, range.lower, range.upper);
        return range.inverseCurve.transform(clamped);
    }
}
