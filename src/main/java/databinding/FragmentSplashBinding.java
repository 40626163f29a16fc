/*
 * Inflates the splash layout and keeps only its root; the layout's views are reached through
 * getRoot, since this binding holds no view fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.fragment_splash. */
public final class FragmentSplashBinding implements ViewBinding {
    private final View root;

    private FragmentSplashBinding(View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout parameters; the root is added by
        // hand when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSplashBinding(root);
    }
}
