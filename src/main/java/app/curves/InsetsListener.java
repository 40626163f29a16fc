package app.curves;

import android.view.View;

import config.UiConfig;

import dispatch.Dispatcher;

import graphics.Insets;

import intrinsics.IntRef;

import state.AppState;

import viewcompat.InsetsHandler;
import viewcompat.WindowInsetsCompat;

public final class InsetsListener implements Curve, InsetsHandler, Dispatcher.Listener {
    public final Object target;

    public InsetsListener(Object target) {
        this.target = target;
    }

    @Override
    public final double transform(double d) {
        PiecewisePowerFunction piecewisePowerFunction = (PiecewisePowerFunction) this.target;
        // Forward piecewise curve: linear slope*d below threshold, (scale*d + offset)^exponent
        // from threshold up.
        return d >= piecewisePowerFunction.threshold ? Math.pow(piecewisePowerFunction.scale * d + piecewisePowerFunction.offset, piecewisePowerFunction.exponent) : d * piecewisePowerFunction.slope;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        IntRef titleBarHeight = (IntRef) this.target;
        // 7 selects the system bars
        Insets insets = windowInsets.impl.getInsets(7);
        // The top inset is kept as the title bar height instead of padding, so top padding is
        // always 0.
        titleBarHeight.element = insets.top;
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        // The same height is copied into AppState and UiConfig so both read the same value.
        AppState.titleBarHeight = titleBarHeight.element;
        UiConfig.titleBarHeight = AppState.titleBarHeight;
        // Reports the insets as consumed once applied here.
        return WindowInsetsCompat.CONSUMED;
    }
}
