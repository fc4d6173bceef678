/*
 * Wraps the activity_document_manager layout in an object of final, typed references to its
 * required children. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and pass the root to bind; bind can also be called on an existing root. bind resolves
 * six ids in order, wrapping two included layouts in RootOnlyBinding and ToolbarBinding. It
 * returns a full instance or throws naming the first id it could not find. Several fields are
 * filled from ids with different names, as noted on each field.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.sm.mysecurefolder.R;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the activity_document_manager layout, including a ConstraintLayout llSelectedCount and a
 * content layout found as a child.
 */
public final class ActivityDocumentManagerBinding implements ViewBinding {
    private final RelativeLayout root;
    /**
     * Filled from the view with id titleBar, wrapped in RootOnlyBinding.
     */
    public final RootOnlyBinding bottomLayout;
    public final RelativeLayout contentLayout;
    /**
     * Filled from the view with id constraintList.
     */
    public final CustomRecyclerView rvDocuments;
    /**
     * Filled from the view with id container; the lookup's implicit cast requires a
     * ConstraintLayout there.
     */
    public final ConstraintLayout llSelectedCount;
    /**
     * Filled from the view with id footer, wrapped in ToolbarBinding.
     */
    public final ToolbarBinding tbMain;
    public final AppCompatTextView tvSelectedCount;

    /**
     * Only bind calls this, after all six lookups have returned non-null.
     */
    private ActivityDocumentManagerBinding(
            RelativeLayout root,
            RootOnlyBinding bottomLayout,
            RelativeLayout contentLayout,
            CustomRecyclerView rvDocuments,
            ConstraintLayout llSelectedCount,
            ToolbarBinding tbMain,
            AppCompatTextView tvSelectedCount
    ) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.rvDocuments = rvDocuments;
        this.llSelectedCount = llSelectedCount;
        this.tbMain = tbMain;
        this.tvSelectedCount = tvSelectedCount;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

public static ActivityDocumentManagerBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false, so the caller is
    // responsible for adding the root to a hierarchy.
    return inflate(inflater, null, false);
}

public static ActivityDocumentManagerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Inflated without attaching so that bind receives the layout root; the parent, if any, only
    // supplies layout params.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_document_manager,
            parent,
            false
    );
    // attachToParent set to true requires a non-null parent, or this throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // Binding follows any addView, so a missing view throws after root has already been attached
    // to parent.
    return bind(root);
}

/**
 * Each required child is looked up in turn, and the first miss ends the walk. The root must be a
 * RelativeLayout for the final cast.
 */
public static ActivityDocumentManagerBinding bind(View rootView) {
    // Lookups are nested ifs; a null at any level skips every inner block and reaches the single
    // throw with id naming that lookup.
    int id = IdIds.titleBar;
    final View titleBarView = ViewBindings.findChildViewById(rootView, id);
    if (titleBarView != null) {
        final RootOnlyBinding titleBarBinding =
                RootOnlyBinding.bind(titleBarView);

        // Unlike ActivityDisplayStoragePreviewBinding, the content layout here is a looked-up child, so it is a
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

                        // This id comes from the module's own R class rather than IdIds, unlike
                        // the five lookups before it.
                        id = R.id.tvSelectedCount;
                        final AppCompatTextView titleView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (titleView != null) {
                            // Argument order must match the constructor's parameters:
                            // titleBarBinding lands in bottomLayout, containerView in
                            // llSelectedCount and footerBinding in tbMain.
                            return new ActivityDocumentManagerBinding(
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
