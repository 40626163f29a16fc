/*
 * Gives the filter screen typed access to its root layout, filter view and title bar. The
 * constructor only stores the views it is passed, and getRoot hands back the root as the
 * fragment's view.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.posts.AMSFilterComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** View binding of R.layout.fragment_filter, built by FilterFragment once its views are checked. */
public final class FilterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AMSFilterComposeView filterView;
    @NonNull
    public final AMSTitleBar titleBar;

    /**
     * All three views must come from the same inflated layout; nothing here looks them up or
     * checks them.
     */
    public FilterBinding(@NonNull RelativeLayout root, @NonNull AMSFilterComposeView filterView, @NonNull AMSTitleBar titleBar) {
        this.root = root;
        this.filterView = filterView;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
