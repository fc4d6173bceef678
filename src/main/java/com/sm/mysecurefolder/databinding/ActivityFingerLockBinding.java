/*
 * Wraps the activity_finger_lock layout, exposing its three required included layouts through
 * their own binding classes. inflate creates the layout detached, attaches it when asked, and
 * hands the root to bind. bind looks up header, titleBar and footer in that order and throws
 * naming the first that is absent.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.binding.HeaderBinding;
import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the activity_finger_lock layout, made up of three nested sub-layout bindings and no
 * plain views.
 */
public final class ActivityFingerLockBinding implements ViewBinding {
    private final RelativeLayout root;
    /**
     * Holds the view with id header, wrapped by HeaderBinding.bind.
     */
    public final HeaderBinding header;
    public final RootOnlyBinding titleBar;
    /**
     * Holds the view with id footer, wrapped by ToolbarBinding.bind.
     */
    public final ToolbarBinding footer;

    /**
     * Only bind calls this, after all three lookups have succeeded.
     */
    private ActivityFingerLockBinding(
            RelativeLayout root,
            HeaderBinding header,
            RootOnlyBinding titleBar,
            ToolbarBinding footer
    ) {
        this.root = root;
        this.header = header;
        this.titleBar = titleBar;
        this.footer = footer;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

public static ActivityFingerLockBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
}

public static ActivityFingerLockBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Inflated without attaching so the returned view is the layout root; the parent only supplies
    // layout params.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_finger_lock,
            parent,
            false
    );
    // A null parent with attachToParent set to true throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // addView has already run, so a failing bind leaves root attached to parent.
    return bind(root);
}

/**
 * Each sub-layout binding is built as soon as its view is found, so an error inside one is raised
 * before later views are checked. The root must be a RelativeLayout.
 */
public static ActivityFingerLockBinding bind(View rootView) {
    // Lookups nest; the first null skips every inner block and reaches the throw with id
    // unchanged.
    int id = IdIds.header;
    final View headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView != null) {
        final HeaderBinding headerBinding =
                HeaderBinding.bind(headerView);

        id = IdIds.titleBar;
        final View titleBarView = ViewBindings.findChildViewById(rootView, id);
        if (titleBarView != null) {
            final RootOnlyBinding titleBarBinding =
                    RootOnlyBinding.bind(titleBarView);

            // footer is the last lookup, so its absence is only reported when header and titleBar
            // were both found.
            id = IdIds.footer;
            final View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView != null) {
                final ToolbarBinding footerBinding =
                        ToolbarBinding.bind(footerView);

                // The root is cast only here, so a root that is not a RelativeLayout passes all
                // three lookups and then throws ClassCastException.
                return new ActivityFingerLockBinding(
                        (RelativeLayout) rootView,
                        headerBinding,
                        titleBarBinding,
                        footerBinding
                );
            }
        }
    }
    // id names the lookup that failed, because it is assigned before each lookup.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
