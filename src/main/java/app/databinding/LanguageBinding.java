/*
 * Wraps the inflated fragment_language view and looks up its title bar and language list by id
 * once, at construction.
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

/** View binding of R.layout.fragment_language. */
public final class LanguageBinding implements ViewBinding {
    private final View root;
    @NonNull
    public final AMSTitleBar titleBar;
    @NonNull
    public final RecyclerView languageItemsRecycler;

    private LanguageBinding(View root) {
        // The root is kept so getRoot returns the inflated view itself.
        this.root = root;
        this.titleBar = root.findViewById(R.id.title_bar);
        this.languageItemsRecycler = root.findViewById(R.id.language_items_recycler);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Always inflates with attachToParent false, passing parent only for its layout params, then
     * adds the root itself if asked. parent must then be non-null, or addView throws.
     */
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LanguageBinding(root);
    }
}
