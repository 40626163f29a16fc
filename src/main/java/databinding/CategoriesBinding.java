/*
 * Wraps the category screen's views, which the caller finds and passes in, and derives two more
 * handles from the progress bar. Nothing here inflates a layout; getRoot returns the
 * RelativeLayout given.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.belvaVio.AMSCategoryComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/**
 * View binding of R.layout.fragment_post_category_compose. The progress bar is also the loader
 * (a ContentLoadingProgressBar, which hides itself), and container is the overlay that holds it.
 */
public final class CategoriesBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AMSCategoryComposeView custAllPagesView;
    public final ProgressBar progressBar;
    public final AMSTitleBar titleBarPage;
    public final ContentLoadingProgressBar loader;
    public final View container;

    public CategoriesBinding(@NonNull RelativeLayout rootView, @NonNull AMSCategoryComposeView custAllPagesView,
                             @NonNull ProgressBar progressBar, @NonNull AMSTitleBar titleBarPage) {
        this.rootView = rootView;
        this.custAllPagesView = custAllPagesView;
        this.progressBar = progressBar;
        this.titleBarPage = titleBarPage;
        // The cast throws ClassCastException unless the view passed as progressBar is a
        // ContentLoadingProgressBar; both fields then refer to the same view.
        this.loader = (ContentLoadingProgressBar) progressBar;
        // Read once, here: the progress bar must already sit in its parent, or container is null,
        // and moving the bar later does not update this field.
        this.container = (View) progressBar.getParent();
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
