package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.KeypadBinding;
import app.binding.Lock9PatternBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import app.res.LayoutIds;

/**
 * Binds the home_page layout. Header, footer and toolbar are each wrapped in their own nested
 * binding, built only after their view is found.
 */
public final class ActivityAppLockTypeBinding implements ViewBinding {
    private final RelativeLayout root;

    public final Lock9PatternBinding patternLayout;

    public final KeypadBinding pinLayout;

    public final ToolbarBinding toolbar;

    private ActivityAppLockTypeBinding(RelativeLayout root, Lock9PatternBinding patternLayout,
            KeypadBinding pinLayout, ToolbarBinding toolbar) {
        this.root = root;
        this.patternLayout = patternLayout;
        this.pinLayout = pinLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAppLockTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppLockTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching happens below, and a true flag needs
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.home_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppLockTypeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        // Order matters for reporting: header, then footer, then toolbar, and the first absent id
        // wins.
        missingId: {
            id = IdIds.list_header;
            View listHeader = ViewBindings.findChildViewById(rootView, id);
            if (listHeader == null) {
                break missingId;
            }
            // A nested bind may throw for its own missing child, and that error names the child's
            // id rather than list_header.
            Lock9PatternBinding listHeaderBinding = Lock9PatternBinding.bind(listHeader);

            id = IdIds.list_footer;
            View listFooter = ViewBindings.findChildViewById(rootView, id);
            if (listFooter == null) {
                break missingId;
            }
            KeypadBinding listFooterBinding = KeypadBinding.bind(listFooter);

            id = IdIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // Fails with ClassCastException if the home_page root is not a RelativeLayout.
            return new ActivityAppLockTypeBinding((RelativeLayout) rootView, listHeaderBinding, listFooterBinding, toolbarBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
