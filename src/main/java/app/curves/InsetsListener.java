/*
 * Serves two roles through one target field: as a Curve it casts target to PiecewisePowerFunction,
 * and as an insets listener it casts target to IntRef, so each instance works only in the role its
 * target fits.
 */
package app.curves;

import android.view.View;

import androidx.core.graphics.Insets;

import kotlin.jvm.internal.Ref.IntRef;

import config.AppState;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements Curve, OnApplyWindowInsetsListener {
    public final Object target;

    public InsetsListener(Object target) {
        this.target = target;
    }

    @Override
    public final double transform(double d) {
        PiecewisePowerFunction piecewisePowerFunction = (PiecewisePowerFunction) this.target;
        // Values at or above threshold take (scale * d + offset) ^ exponent, and smaller ones are
        // multiplied by slope.
        return d >= piecewisePowerFunction.threshold ? Math.pow(piecewisePowerFunction.scale * d + piecewisePowerFunction.offset, piecewisePowerFunction.exponent) : d * piecewisePowerFunction.slope;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        IntRef titleBarHeight = (IntRef) this.target;
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        titleBarHeight.element = insets.top;
        // Top padding stays 0 because the top inset is stored as the title bar height instead.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        AppState.titleBarHeight = titleBarHeight.element;
        return WindowInsetsCompat.CONSUMED;
    }
}
