package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.StringIds;
import com.common.module.view.CustomRecyclerView;
import y0.ViewBinding;
import y0.ViewBindings;

/**
 * Typed references to the constraintList layout, including a ConstraintLayout container and a
 * content layout found as a child.
 */
public final class ConstraintListBinding implements ViewBinding {
    private final RelativeLayout root;
    public final RootOnlyBinding titleBar;
    public final RelativeLayout contentLayout;
    public final CustomRecyclerView list;
    public final ConstraintLayout container;
    public final ToolbarBinding footer;
    public final AppCompatTextView title;

    /**
     * Only bind calls this, after all six lookups have returned non-null.
     */
    private ConstraintListBinding(
            RelativeLayout root,
            RootOnlyBinding titleBar,
            RelativeLayout contentLayout,
            CustomRecyclerView list,
            ConstraintLayout container,
            ToolbarBinding footer,
            AppCompatTextView title
    ) {
        this.root = root;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.list = list;
        this.container = container;
        this.footer = footer;
        this.title = title;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

public static ConstraintListBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
}

public static ConstraintListBinding inflateWithParent(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Inflated without attaching so that bind receives the layout root; the parent, if any, only
    // supplies layout params.
    final View root = inflater.inflate(
            StringIds.constraintList,
            parent,
            false
    );
    // attachToParent set to true requires a non-null parent, or this throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * Each required child is looked up in turn, and the first miss ends the walk. The root must be a
 * RelativeLayout for the final cast.
 */
public static ConstraintListBinding bind(View rootView) {
    int id = IdIds.titleBar;
    final View titleBarView = ViewBindings.findChildViewById(rootView, id);
    if (titleBarView != null) {
        final RootOnlyBinding titleBarBinding =
                RootOnlyBinding.bind(titleBarView);

        // Unlike RecyclerProgressBinding, the content layout here is a looked-up child, so it is a
        // different view from the root.
        id = IdIds.contentLayout;
        final RelativeLayout contentLayoutView =
                ViewBindings.findChildViewById(rootView, id);
        if (contentLayoutView != null) {
            id = IdIds.constraintList;
            final CustomRecyclerView listView =
                    ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = IdIds.container;
                final ConstraintLayout containerView =
                        ViewBindings.findChildViewById(rootView, id);
                if (containerView != null) {
                    id = IdIds.footer;
                    final View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        final ToolbarBinding footerBinding =
                                ToolbarBinding.bind(footerView);

                        // The title uses IdIds.listTitle, the same constant ProgressListBinding
                        // uses for its title.
                        id = IdIds.listTitle;
                        final AppCompatTextView titleView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            return new ConstraintListBinding(
                                    (RelativeLayout) rootView,
                                    titleBarBinding,
                                    contentLayoutView,
                                    listView,
                                    containerView,
                                    footerBinding,
                                    titleView
                            );
                        }
                    }
                }
            }
        }
    }
    // id still names the lookup that failed, because each assignment precedes its lookup.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
