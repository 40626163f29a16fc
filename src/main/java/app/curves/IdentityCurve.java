package app.curves;

import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.ScopeCallback;

public final class IdentityCurve implements Curve, ScopeCallback {
    @Override
    public final void run(IScope scope) {
        // Replaces the propagation context (the scope takes its own lock).
        scope.setPropagationContext(new PropagationContext());
    }

    @Override
    public final double transform(double d) {
        return d;
    }
}
