/*
 * Resolves the activity_change_app_icon layout into an empty-state binding, a titleBar binding, a
 * list, a footer binding and a title text. inflate builds the tree and passes its root to bind.
 * bind descends through nested null checks in a fixed order and creates each nested binding right
 * after its view is found. It either returns a complete instance or throws one
 * NullPointerException naming the last id tried.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the activity_change_app_icon layout, including the shared empty-state
 * layout as its own binding.
 */
public final class ActivityChangeAppIconBinding implements ViewBinding {
    /**
     * Returned through getRoot, typed as RelativeLayout.
     */
    private final RelativeLayout root;
    /**
     * Built with LayoutRecyclerEmptyviewBinding.bind from the view under emptyView.
     */
    public final LayoutRecyclerEmptyviewBinding emptyView;
    /**
     * Wraps the view found under titleBar.
     */
    public final RootOnlyBinding titleBar;
    /**
     * Found under recyclerEmptyList as a CustomRecyclerView.
     */
    public final CustomRecyclerView list;
    public final ToolbarBinding footer;
    /**
     * Found under recyclerEmptyTitle, the last id checked.
     */
    public final AppCompatTextView title;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is null.
     */
    private ActivityChangeAppIconBinding(
            RelativeLayout root,
            LayoutRecyclerEmptyviewBinding emptyView,
            RootOnlyBinding titleBar,
            CustomRecyclerView list,
            ToolbarBinding footer,
            AppCompatTextView title
    ) {
        this.root = root;
        this.emptyView = emptyView;
        this.titleBar = titleBar;
        this.list = list;
        this.footer = footer;
        this.title = title;
    }

/**
 * The override narrows ViewBinding's return type, so no cast is needed at call sites.
 */
@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Detached inflate with no parent; the caller must add getRoot to a container.
 */
public static ActivityChangeAppIconBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ActivityChangeAppIconBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // The parent supplies layout params only. Adding the view afterwards keeps the returned view
    // the layout root, not the parent.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_change_app_icon,
            parent,
            false
    );
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup throws while root is already attached to
    // parent.
    return bind(root);
}

/**
 * Lookups run in a fixed order and stop at the first missing view. Because the title is checked
 * last, a layout missing both the footer and the title reports only the footer.
 */
public static ActivityChangeAppIconBinding bind(View rootView) {
    // Each assignment to id must come before its lookup so the exception names the view that
    // actually failed.
    int id = IdIds.emptyView;
    // emptyView is checked first; if it is missing, no other id is tried and the message names
    // emptyView.
    final View emptyViewView = ViewBindings.findChildViewById(rootView, id);
    if (emptyViewView != null) {
        final LayoutRecyclerEmptyviewBinding emptyViewBinding =
                LayoutRecyclerEmptyviewBinding.bind(emptyViewView);

        // titleBar is checked for presence before RootOnlyBinding.bind sees it, so its absence is
        // reported by this id.
        id = IdIds.titleBar;
        final View titleBarView = ViewBindings.findChildViewById(rootView, id);
        if (titleBarView != null) {
            final RootOnlyBinding titleBarBinding =
                    RootOnlyBinding.bind(titleBarView);

            // A view of another class under recyclerEmptyList throws ClassCastException at this
            // assignment instead of reaching the throw below.
            id = IdIds.recyclerEmptyList;
            final CustomRecyclerView listView =
                    ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                // The footer view is located as a plain View and only then wrapped, so a missing
                // footer is named by this id.
                id = IdIds.footer;
                final View footerView = ViewBindings.findChildViewById(rootView, id);
                if (footerView != null) {
                    final ToolbarBinding footerBinding =
                            ToolbarBinding.bind(footerView);

                    id = IdIds.recyclerEmptyTitle;
                    final AppCompatTextView titleView =
                            ViewBindings.findChildViewById(rootView, id);
                    if (titleView != null) {
                        // rootView is cast only after all five lookups pass; a root that is not a
                        // RelativeLayout throws ClassCastException here.
                        return new ActivityChangeAppIconBinding(
                                (RelativeLayout) rootView,
                                emptyViewBinding,
                                titleBarBinding,
                                listView,
                                footerBinding,
                                titleView
                        );
                    }
                }
            }
        }
    }
    // Only reached when a lookup returned null; the resource name identifies which one.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
