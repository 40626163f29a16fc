/*
 * Gives the getting-started screen typed access to its root layout and to its continue and skip
 * text views. The constructor only stores them, and getRoot hands back the root as the fragment's
 * view.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.fragment_getting_started, built by GettingStartedFragment once its views are checked. */
public final class GettingStartedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView btnContinue;
    @NonNull
    public final TextView txtSkip;

    public GettingStartedBinding(@NonNull ConstraintLayout root, @NonNull TextView btnContinue, @NonNull TextView txtSkip) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.txtSkip = txtSkip;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
