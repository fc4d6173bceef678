/*
 * Resolves the recycler_with_header view tree into a binding holding an empty-state binding, a
 * header binding over content_layout, a list container, the recycler, a toolbar binding and two
 * text views. inflate produces the tree and delegates to bind. bind walks the ids in field order
 * and builds each nested binding right after its view is found. It then returns a fully populated
 * instance, or throws naming the first absent id. Nothing is resolved lazily; every reference is
 * fixed when the private constructor runs.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.sm.mysecurefolder.R;
import app.res.LayoutIds;
import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;

/**
 * Binds the recycler_with_header layout: an empty view, header, list and toolbar. bind fills every
 * field or throws.
 */
public final class ActivityAppsManagerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * A nested binding over the empty_view view, built as soon as that view is found.
     */
    public final LayoutRecyclerEmptyviewBinding emptyBinding;

    /**
     * Wraps the content_layout view; the field name follows no id of its own.
     */
    public final RootOnlyBinding headerBinding;

    /**
     * Found under list_container; a view of another class there throws ClassCastException during
     * bind.
     */
    public final RelativeLayout listContainer;

    /**
     * Resolved separately from listContainer; bind does not check that the recycler sits inside
     * it.
     */
    public final CustomRecyclerView recyclerView;

    public final ToolbarBinding toolbarBinding;

    public final AppCompatTextView proceedButton;

    /**
     * Read from list_subtitle, the last id bind checks.
     */
    public final AppCompatTextView subtitleText;

    /**
     * Called only from bind after all seven lookups succeed, so no field is null.
     */
    private ActivityAppsManagerBinding(RelativeLayout root,
            LayoutRecyclerEmptyviewBinding emptyBinding, RootOnlyBinding headerBinding,
            RelativeLayout listContainer, CustomRecyclerView recyclerView,
            ToolbarBinding toolbarBinding, AppCompatTextView proceedButton,
            AppCompatTextView subtitleText) {
        this.root = root;
        this.emptyBinding = emptyBinding;
        this.headerBinding = headerBinding;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;
        this.proceedButton = proceedButton;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the view bind cast to RelativeLayout, the top of the bound tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Detached inflate with no parent; the caller adds getRoot wherever it is shown.
     */
    @NonNull
    public static ActivityAppsManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppsManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching happens below. attachToParent true
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(LayoutIds.recycler_with_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child throws while root is already a child
        // of parent.
        return bind(root);
    }

    /**
     * Any view with these ids among its descendants can be bound; the root's class is checked only
     * by the final cast.
     */
    @NonNull
    public static ActivityAppsManagerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        // Lookups run in field order, and the first absent id is the one named in the thrown
        // message.
        missingId: {
            // empty_view is checked first. For example, a layout lacking both empty_view and
            // list_recycler reports only empty_view.
            id = IdIds.empty_view;
            View layoutEmptyview = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyview == null) {
                break missingId;
            }
            // This is built only after empty_view is found. A child missing inside it makes this
            // bind throw with that child's id.
            LayoutRecyclerEmptyviewBinding emptyBinding = LayoutRecyclerEmptyviewBinding.bind(layoutEmptyview);

            id = IdIds.content_layout;
            View layoutRootView = ViewBindings.findChildViewById(rootView, id);
            if (layoutRootView == null) {
                break missingId;
            }
            // headerBinding wraps the content_layout view; RootOnlyBinding throws
            // ClassCastException if it is not a RelativeLayout.
            RootOnlyBinding headerBinding = RootOnlyBinding.bind(layoutRootView);

            // list_container is resolved only after the header binding has been built, so a
            // failure inside RootOnlyBinding surfaces first.
            id = IdIds.list_container;
            RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = IdIds.list_recycler;
            // The list is found under list_recycler, and a view of another class throws
            // ClassCastException at this assignment.
            CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Found as a plain View first, so a missing toolbar is reported by its own id before
            // ToolbarBinding.bind sees it.
            id = IdIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind may throw for a child missing inside the toolbar, naming that
            // child instead of toolbar.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // proceedButton must be an AppCompatTextView; another class under this id throws
            // ClassCastException at this assignment.
            id = R.id.proceedButton;
            AppCompatTextView proceedButton = ViewBindings.findChildViewById(rootView, id);
            if (proceedButton == null) {
                break missingId;
            }

            // This is the last lookup; reaching it means every earlier view and nested binding has
            // already succeeded.
            id = IdIds.list_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the recycler_with_header root is not a
            // RelativeLayout.
            return new ActivityAppsManagerBinding((RelativeLayout) rootView, emptyBinding, headerBinding, listContainer, recyclerView, toolbarBinding, proceedButton, subtitleText);
        }
        // id still holds the lookup that broke out of the block, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view surfaces as NullPointerException, the same type the other bindings in
        // this package throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
