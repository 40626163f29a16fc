/*
 * Binds the launch screen by inflating R.layout.fragment_launch_screen; it holds only the root and
 * looks up no child views.
 */
package app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.fragment_launch_screen. */
public final class LaunchBinding implements ViewBinding {
    private final View root;

    private LaunchBinding(View root) {
        this.root = root;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static LaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout params during inflation; attaching happens only
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_launch_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LaunchBinding(root);
    }
}
