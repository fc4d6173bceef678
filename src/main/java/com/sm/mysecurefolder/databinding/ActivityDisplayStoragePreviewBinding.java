/*
 * Wraps the activity_display_storage_preview layout in an object whose public fields point at its
 * required child views, so callers get typed views without calling findViewById themselves.
 * Callers start with one of the inflate overloads, which inflate the layout and hand its root to
 * bind, or they call bind directly on a root they already hold. bind looks up each child by id in
 * a fixed order and wraps included sub-layouts in their own binding classes. It either returns a
 * complete instance or throws naming the first missing id. Instances hold only final fields and
 * keep no other state.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * Typed references to the activity_display_storage_preview layout. contentLayout is the root itself, not a child.
 */
public final class ActivityDisplayStoragePreviewBinding implements ViewBinding {
    private final RelativeLayout root;
    /**
     * Wraps the included empty-state layout through LayoutRecyclerEmptyviewBinding instead of
     * exposing its root view directly.
     */
    public final LayoutRecyclerEmptyviewBinding emptyView;
    public final RelativeLayout contentLayout;
    public final ProgressBar progressBar;
    public final RootOnlyBinding titleBar;
    public final CustomRecyclerView list;
    public final ToolbarBinding footer;
    public final AppCompatTextView title;

    /**
     * Only bind calls this, after every child lookup has succeeded, so no field is null. root and
     * contentLayout are the same object.
     */
    private ActivityDisplayStoragePreviewBinding(
            RelativeLayout root,
            LayoutRecyclerEmptyviewBinding emptyView,
            RelativeLayout contentLayout,
            ProgressBar progressBar,
            RootOnlyBinding titleBar,
            CustomRecyclerView list,
            ToolbarBinding footer,
            AppCompatTextView title
    ) {
        this.root = root;
        this.emptyView = emptyView;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.list = list;
        this.footer = footer;
        this.title = title;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Passes a null parent and no attaching, so the root's layout params from the XML are not resolved
 * against any container.
 */
public static ActivityDisplayStoragePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ActivityDisplayStoragePreviewBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Inflated without attaching so the returned view is the layout root; the parent only provides
    // layout params.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_display_storage_preview,
            parent,
            false
    );
    // A null parent with attachToParent set to true throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
}

/**
 * Checks views in a fixed order and reports the first one missing.
 */
public static ActivityDisplayStoragePreviewBinding bind(View rootView) {
    // The lookups are nested ifs rather than early returns: any null result falls out of every
    // enclosing block to the single throw at the end, with id still set to that lookup.
    int id = IdIds.emptyView;
    final View emptyViewView = ViewBindings.findChildViewById(rootView, id);
    if (emptyViewView != null) {
        // Any exception raised while binding the included layout surfaces here, before the
        // progress bar lookup runs.
        final LayoutRecyclerEmptyviewBinding emptyViewBinding =
                LayoutRecyclerEmptyviewBinding.bind(emptyViewView);

        // Cast here, right after the empty view is found, so a root that is not a RelativeLayout
        // throws ClassCastException before any later missing-view check. If the empty view itself
        // is missing, the NullPointerException below comes first.
        final RelativeLayout contentLayoutView = (RelativeLayout) rootView;

        // The progress bar and list use IDs specific to this layout, not the shared progressBar
        // and list IDs.
        id = IdIds.recyclerProgressBar;
        final ProgressBar progressBarView =
                ViewBindings.findChildViewById(rootView, id);
        if (progressBarView != null) {
            id = IdIds.titleBar;
            final View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView != null) {
                final RootOnlyBinding titleBarBinding =
                        RootOnlyBinding.bind(titleBarView);

                id = IdIds.recyclerProgressList;
                // findChildViewById is generic, so this assignment is an implicit cast; a view
                // under recyclerProgressList that is not a CustomRecyclerView throws
                // ClassCastException rather than the missing-view error.
                final CustomRecyclerView listView =
                        ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    // The footer is wrapped in ToolbarBinding as soon as it is found, in the same
                    // way as the empty view and title bar.
                    id = IdIds.footer;
                    final View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        final ToolbarBinding footerBinding =
                                ToolbarBinding.bind(footerView);

                        // Checked last, so this view is only reported missing when everything
                        // before it was found.
                        id = IdIds.recyclerProgressTitle;
                        final AppCompatTextView titleView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            // The root is cast again here even though contentLayoutView holds the
                            // same object, so getRoot and contentLayout return one view.
                            return new ActivityDisplayStoragePreviewBinding(
                                    (RelativeLayout) rootView,
                                    emptyViewBinding,
                                    contentLayoutView,
                                    progressBarView,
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
    }
    // Thrown only after a failed lookup. id holds the last ID tried.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
