/*
 * Inflates the home layout and looks up its page list and progress bar once, in the constructor,
 * so callers use the fields instead of searching the view tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ProgressBar;
import com.obvomex.baselibrary.custompages.AMSCustomPageListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.fragment_home. */
public final class HomeBinding implements ViewBinding {
    private final View root;
    public final AMSCustomPageListView pagesView;
    public final ProgressBar progressBar;

    private HomeBinding(View root) {
        this.root = root;
        // findViewById gives null when the layout has no view with that id, so a renamed id leaves
        // these fields null and causes no failure here.
        this.pagesView = root.findViewById(R.id.pagesView);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HomeBinding(root);
    }
}
