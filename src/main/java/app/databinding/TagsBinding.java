/*
 * Binds the tags screen from views the caller has already found; unlike the inflating bindings, it
 * does no lookup itself, so each field is exactly what was passed in, null included.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** View binding of R.layout.fragment_post_tags_compose; TagsFragment builds it from the looked-up views. */
public final class TagsBinding implements ViewBinding {
    /**
     * Held as a RelativeLayout, but getRoot returns it as a plain View, as ViewBinding requires.
     */
    private final RelativeLayout root;
    public final ComposeView custAllTagsView;
    public final ProgressBar progressBar;
    public final AMSTitleBar titleBarPage;

    public TagsBinding(RelativeLayout root, ComposeView custAllTagsView, ProgressBar progressBar, AMSTitleBar titleBarPage) {
        this.root = root;
        this.custAllTagsView = custAllTagsView;
        this.progressBar = progressBar;
        this.titleBarPage = titleBarPage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
