/*
 * Wraps the activity_file_manager layout in an object whose final public fields reference its
 * required child views. The inflate overloads inflate the layout without attaching, add it to a
 * parent when asked, and pass the root to bind, which callers may also use directly on an existing
 * view. bind resolves seven ids in sequence, wrapping the title bar and footer in their own
 * binding classes. It returns a complete instance only when every lookup succeeds; otherwise it
 * throws naming the failing id.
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
import com.sm.mysecurefolder.R;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the activity_file_manager layout: a progress bar, a content layout, a list, and a
 * title with a subtitle.
 */
public final class ActivityFileManagerBinding implements ViewBinding {
    private final RelativeLayout root;
    /**
     * Filled from the view with id listProgressBar.
     */
    public final ProgressBar progressBar;
    public final RootOnlyBinding titleBar;
    public final RelativeLayout contentLayout;
    /**
     * Filled from the view with id progressList.
     */
    public final CustomRecyclerView list;
    public final ToolbarBinding footer;
    /**
     * Filled from the view with id tvCount.
     */
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    /**
     * Only bind calls this, after all seven lookups have succeeded, so no field is null.
     */
    private ActivityFileManagerBinding(
            RelativeLayout root,
            ProgressBar progressBar,
            RootOnlyBinding titleBar,
            RelativeLayout contentLayout,
            CustomRecyclerView list,
            ToolbarBinding footer,
            AppCompatTextView title,
            AppCompatTextView subtitle
    ) {
        this.root = root;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.list = list;
        this.footer = footer;
        this.title = title;
        this.subtitle = subtitle;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

public static ActivityFileManagerBinding inflate(LayoutInflater inflater) {
    // No parent means the root's XML layout params are dropped and the view is not attached
    // anywhere.
    return inflate(inflater, null, false);
}

public static ActivityFileManagerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Inflated without attaching so the returned view is the layout root; the parent only provides
    // layout params.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_file_manager,
            parent,
            false
    );
    // If attachToParent is true, a non-null parent is required.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only once root is already in parent.
    return bind(root);
}

/**
 * Stops at the first missing view and names it. The subtitle is checked last, so it is only
 * reported when everything before it exists.
 */
public static ActivityFileManagerBinding bind(View rootView) {
    // The progress bar is found under IdIds.listProgressBar, not the progressBar ID used by
    // ContentListBinding.
    int id = IdIds.listProgressBar;
    // Nested ifs carry each found view inward; the first null skips all inner blocks and falls
    // through to the throw.
    final ProgressBar progressBarView = ViewBindings.findChildViewById(rootView, id);
    if (progressBarView != null) {
        id = IdIds.titleBar;
        final View titleBarView = ViewBindings.findChildViewById(rootView, id);
        if (titleBarView != null) {
            final RootOnlyBinding titleBarBinding =
                    RootOnlyBinding.bind(titleBarView);

            // contentLayout is a looked-up child here, a separate view from the root returned by
            // getRoot.
            id = IdIds.contentLayout;
            final RelativeLayout contentLayoutView =
                    ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView != null) {
                id = IdIds.progressList;
                // The generic lookup implies a cast, so a view under progressList that is not a
                // CustomRecyclerView throws ClassCastException instead of the missing-view error.
                final CustomRecyclerView listView =
                        ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = IdIds.footer;
                    final View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        final ToolbarBinding footerBinding =
                                ToolbarBinding.bind(footerView);

                        // Unlike the other lookups, this id comes from the module's R class
                        // instead of IdIds.
                        id = R.id.tvCount;
                        final AppCompatTextView titleView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            id = IdIds.subtitle;
                            final AppCompatTextView subtitleView =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (subtitleView != null) {
                                // The root cast happens only here, after all seven lookups, so a
                                // root that is not a RelativeLayout throws ClassCastException
                                // rather than a missing-view error.
                                return new ActivityFileManagerBinding(
                                        (RelativeLayout) rootView,
                                        progressBarView,
                                        titleBarBinding,
                                        contentLayoutView,
                                        listView,
                                        footerBinding,
                                        titleView,
                                        subtitleView
                                );
                            }
                        }
                    }
                }
            }
        }
    }
    // id holds the last ID tried, which is the one that returned null.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
