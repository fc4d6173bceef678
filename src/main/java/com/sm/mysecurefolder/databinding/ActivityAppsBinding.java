/*
 * Wraps the recycler_page view tree in typed references: a title, an empty-state binding, a
 * content container, a progress bar, a header binding, the recycler, a swipe-refresh layout, a
 * switch, a toolbar binding and an action text. inflate builds the tree and hands its root to
 * bind. bind resolves each id in a fixed order and builds the nested bindings for the empty view,
 * header and toolbar as soon as their views are found. It then calls the private constructor with
 * all eleven values, or throws naming the first missing id.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
 * Binds the recycler_page layout: a list with refresh, loading, empty and header parts, plus a
 * toolbar. bind fills every field or throws.
 */
public final class ActivityAppsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it typed as RelativeLayout.
     */
    private final RelativeLayout root;

    public final AppCompatTextView titleText;

    /**
     * A nested binding whose root is the view found under empty_view, not that view itself.
     */
    public final LayoutRecyclerEmptyviewBinding emptyBinding;

    public final RelativeLayout contentContainer;

    public final ProgressBar loadingBar;

    /**
     * Built from the view under content_layout, so this field follows that id rather than any
     * header id.
     */
    public final RootOnlyBinding headerBinding;

    /**
     * Found under recycler_view as a CustomRecyclerView.
     */
    public final CustomRecyclerView recyclerView;

    /**
     * Looked up on its own; bind does not check whether it contains recyclerView.
     */
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Read from primary_switch, an id also read by ActivityAppSettingsBinding.
     */
    public final SwitchCompat filterSwitch;

    public final ToolbarBinding toolbarBinding;

    public final AppCompatTextView actionText;

    /**
     * Reached only from bind once all eleven values are non-null, so every public field stays
     * non-null for the life of the binding.
     */
    private ActivityAppsBinding(RelativeLayout root, AppCompatTextView titleText,
            LayoutRecyclerEmptyviewBinding emptyBinding, RelativeLayout contentContainer,
            ProgressBar loadingBar, RootOnlyBinding headerBinding,
            CustomRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            SwitchCompat filterSwitch, ToolbarBinding toolbarBinding,
            AppCompatTextView actionText) {
        this.root = root;
        this.titleText = titleText;
        this.emptyBinding = emptyBinding;
        this.contentContainer = contentContainer;
        this.loadingBar = loadingBar;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.filterSwitch = filterSwitch;
        this.toolbarBinding = toolbarBinding;
        this.actionText = actionText;
    }

    /**
     * The override narrows ViewBinding's View return type, so callers get the RelativeLayout
     * without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for a detached inflate with no parent; the caller must add getRoot to a container
     * itself.
     */
    @NonNull
    public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching happens below. attachToParent true
        // needs a non-null parent, or addView throws.
        View root = inflater.inflate(LayoutIds.recycler_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child still throws, but the inflated root
        // remains attached to parent.
        return bind(root);
    }

    /**
     * rootView may be any view with these ids among its descendants. Nothing here checks that it
     * came from recycler_page; only the final cast checks its class.
     */
    @NonNull
    public static ActivityAppsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        // Lookups run in field order, so only the first absent id is reported even when several
        // are missing.
        missingId: {
            // This is the first lookup, so if titleText is absent the message names it, whatever
            // else is also missing.
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // empty_view is first found as a plain View, so its absence is reported by that id
            // before the nested bind runs.
            id = IdIds.empty_view;
            View layoutEmptyview = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyview == null) {
                break missingId;
            }
            // This is built only after empty_view is found. Its own bind may still throw for a
            // child missing inside the empty view.
            LayoutRecyclerEmptyviewBinding emptyBinding = LayoutRecyclerEmptyviewBinding.bind(layoutEmptyview);

            // content_container must be a RelativeLayout here. ActivityAppSettingsBinding reads the same id
            // as a LinearLayout, so each layout must keep its own type under this id.
            id = IdIds.content_container;
            RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // For example, if both progressBar and page_action are missing, the block breaks here
            // with id set to progressBar, and page_action is never looked up.
            id = R.id.progressBar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // content_layout is checked before the header binding is built, so a missing view is
            // reported by this id, not by a failure inside RootOnlyBinding.
            id = IdIds.content_layout;
            View layoutRootView = ViewBindings.findChildViewById(rootView, id);
            if (layoutRootView == null) {
                break missingId;
            }
            // headerBinding is the view under content_layout; RootOnlyBinding throws
            // ClassCastException if it is not a RelativeLayout.
            RootOnlyBinding headerBinding = RootOnlyBinding.bind(layoutRootView);

            id = IdIds.recycler_view;
            // A view of another class under this id throws ClassCastException at this assignment.
            CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // refresh_layout must hold a SwipeRefreshLayout; another class there throws
            // ClassCastException at this assignment instead of breaking out.
            id = IdIds.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // primary_switch is shared with ActivityAppSettingsBinding.switchNotify; both expect a
            // SwitchCompat.
            id = IdIds.primary_switch;
            SwitchCompat filterSwitch = ViewBindings.findChildViewById(rootView, id);
            if (filterSwitch == null) {
                break missingId;
            }

            // The toolbar is resolved after the switch, so a missing primary_switch is reported
            // even when the toolbar is also absent.
            id = IdIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // A child missing inside the toolbar makes this throw with that child's id, not
            // toolbar.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // This is the last lookup, so a missing page_action is reported only after every
            // earlier view and nested binding has been resolved.
            id = IdIds.page_action;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the recycler_page root is not a RelativeLayout.
            return new ActivityAppsBinding((RelativeLayout) rootView, titleText, emptyBinding, contentContainer, loadingBar, headerBinding, recyclerView, refreshLayout, filterSwitch, toolbarBinding, actionText);
        }
        // id is not reassigned after the failing lookup, so this resolves exactly the missing
        // view's name. If that id has no name, Resources.NotFoundException is thrown instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The fixed prefix and the resource name are joined with concat, and the result is thrown
        // as NullPointerException for any missing required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
