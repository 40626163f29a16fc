/*
 * Binds the post search screen: it inflates R.layout.post_search_fragment and looks up its title
 * bar and results list once, so callers read fields instead of repeating view lookups. The
 * constructor is private, so inflate is the only way to get a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.post_search_fragment. */
public final class PostSearchFragmentBinding implements ViewBinding {
    private final View root;
    public final AMSTitleBar titleBarPosts;
    public final RecyclerView searchListRecycler;

    private PostSearchFragmentBinding(View root) {
        this.root = root;
        // findViewById returns null when the layout has no view with that id, so each field is
        // then null rather than an error.
        this.titleBarPosts = root.findViewById(R.id.title_bar_posts);
        this.searchListRecycler = root.findViewById(R.id.search_list_recycler);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static PostSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the root's layout params,
        // and attaching is done separately below.
        View root = inflater.inflate(R.layout.post_search_fragment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return new PostSearchFragmentBinding(root);
    }
}
