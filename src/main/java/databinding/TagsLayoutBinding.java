/*
 * Holds the tag list screen's root, list and progress bar exactly as they are passed in. It
 * inflates and looks up nothing, so the caller must pass views from the same layout. getRoot
 * returns the FrameLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.custompages.AMSCustomPageListView;

/** View binding of R.layout.fragment_post_tags; TagIndexFragment builds it from the looked-up views. */
public final class TagsLayoutBinding implements ViewBinding {
    private final FrameLayout root;
    public final AMSCustomPageListView customAllTagsView;
    public final ProgressBar progressBar;

    public TagsLayoutBinding(FrameLayout root, AMSCustomPageListView customAllTagsView, ProgressBar progressBar) {
        this.root = root;
        this.customAllTagsView = customAllTagsView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
