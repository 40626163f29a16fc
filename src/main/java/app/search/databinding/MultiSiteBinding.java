/*
 * Binds the multi-site screen: it inflates R.layout.fragment_multi_site and looks up its merge-app
 * view, title bar and heading once.
 */
package app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import com.obvomex.baselibrary.mergeapp.AMSMergeAppView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.fragment_multi_site. */
public final class MultiSiteBinding implements ViewBinding {
    private final View root;
    public final AMSMergeAppView amsMergeApp;
    public final AMSTitleBar titleBar;
    public final TextView heading;

    private MultiSiteBinding(View root) {
        this.root = root;
        // Each lookup gives null if the layout has no view with that id.
        this.amsMergeApp = root.findViewById(R.id.amsMergeApp);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.heading = root.findViewById(R.id.heading);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static MultiSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multi_site, parent, false);
        // With attachToParent true, parent must be non-null; with false the root stays unattached,
        // though the parent still supplied layout params during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        return new MultiSiteBinding(root);
    }
}
