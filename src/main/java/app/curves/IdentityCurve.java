package app.curves;

import io.sentry.a2_2;
import io.sentry.y1_2;
import io.sentry.z1_2;

public final class IdentityCurve implements Curve, a2_2 {
    @Override
    public final void a(z1_2 scope) {
        // Replaces scope.r only while holding the lock on scope.o.
        synchronized (scope.o) {
            scope.r = new y1_2();
        }
    }

    @Override
    public final double transform(double d) {
        return d;
    }
}
