/*
 * Two roles, chosen by target. With FirebaseMessaging, it drains the received TaskQueue on success
 * if auto-init is on. With a PiecewisePowerFunction, transform maps an output of the two-piece
 * curve back to its input.
 */
package app.curves;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnSuccessListener;

import topics.TaskQueue;

public final class PiecewisePowerCurve implements Curve, OnSuccessListener {
    public final Object target;

    public PiecewisePowerCurve(Object target) {
        this.target = target;
    }

    @Override
    public final void onSuccess(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.target;
        TaskQueue taskQueue = (TaskQueue) o;
        // the queue is drained only when auto-init is enabled
        if (messaging.isAutoInitEnabled()) {
            taskQueue.drain();
        }
    }

    @Override
    public final double transform(double value) {
        // This undoes OffsetPiecewisePowerDecodeCurve.transform when shift and baseOffset are 0.
        // Example: with slope 0.5 and threshold 0.5, value 0.1 is below 0.25 and returns 0.2.
        PiecewisePowerFunction function = (PiecewisePowerFunction) this.target;
        double threshold = function.threshold;
        double slope = function.slope;
        // Exact inverse of InsetsListener.transform; the split point threshold*slope is the
        // threshold mapped through the linear piece.
        return value >= threshold * slope ? (Math.pow(value, 1.0 / function.exponent) - function.offset) / function.scale : value / slope;
    }
}
