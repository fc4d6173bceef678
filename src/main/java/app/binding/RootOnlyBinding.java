/*
 * Binds a layout whose only bound view is its RelativeLayout root. inflate loads the layout and
 * passes it to bind, which wraps the root without any child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * Same object as the root, because bind passes the one view for both fields.
     */
    public final RelativeLayout container;

    private RootOnlyBinding(RelativeLayout root, RelativeLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RootOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_root_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static app.binding.RootOnlyBinding bind(@NonNull View rootView) {
        // Fails with a named message before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        RelativeLayout container = (RelativeLayout) rootView;
        return new app.binding.RootOnlyBinding((RelativeLayout) rootView, container);
    }
}
