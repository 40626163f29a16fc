/*
 * Inflates the post list layout and finds its title bar and post list in the constructor; inflate
 * is the only way to build one, since the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import app.thebibleunpacked.android.R;

/** View binding of R.layout.fragment_post_list: the title bar and the post list. */
public final class PostTagsBinding implements ViewBinding {
    private final View root;
    public final AMSTitleBar titleBarPosts;
    public final AMSPostListComposeView postsView;

    private PostTagsBinding(View root) {
        this.root = root;
        // Each lookup gives null if the layout lacks the id; the fields are set once and never
        // refreshed.
        this.titleBarPosts = root.findViewById(R.id.title_bar_posts);
        this.postsView = root.findViewById(R.id.postsView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public static PostTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; with attachToParent true the root is
        // added afterwards, so a parent is then required.
        View root = inflater.inflate(R.layout.fragment_post_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PostTagsBinding(root);
    }
}
