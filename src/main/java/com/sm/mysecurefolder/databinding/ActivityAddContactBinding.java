package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import app.res.LayoutIds;

/**
 * Holds the views of the search_panel layout. bind either fills every field or throws, so no field
 * is ever null on a built instance.
 */
public final class ActivityAddContactBinding implements ViewBinding {
    private final RelativeLayout root;

    public final AppCompatEditText nameInput;

    public final AppCompatEditText numberInput;

    public final RootOnlyBinding contentBinding;

    public final ToolbarBinding toolbarBinding;

    public final AppCompatTextView emptyText;

    public final AppCompatTextView saveButton;

    public final AppCompatTextView actionText;

    private ActivityAddContactBinding(RelativeLayout root, AppCompatEditText nameInput,
            AppCompatEditText numberInput, RootOnlyBinding contentBinding,
            ToolbarBinding toolbarBinding, AppCompatTextView emptyText, AppCompatTextView saveButton,
            AppCompatTextView actionText) {
        this.root = root;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
        this.contentBinding = contentBinding;
        this.toolbarBinding = toolbarBinding;
        this.emptyText = emptyText;
        this.saveButton = saveButton;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can create layout params suited to it, but
        // attaching is left to the next step so the view is never added twice.
        View root = inflater.inflate(LayoutIds.search_panel, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException; the
        // one-argument overload always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddContactBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        // Lookups run in field order, so when several views are absent only the first one's id is
        // reported.
        missingId: {
            id = IdIds.search_input;
            // findChildViewById casts to the declared type unchecked; a view of another class
            // under this id throws ClassCastException here.
            AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = IdIds.title_input;
            AppCompatEditText numberInput = ViewBindings.findChildViewById(rootView, id);
            if (numberInput == null) {
                break missingId;
            }

            id = IdIds.content_layout;
            View layoutRootView = ViewBindings.findChildViewById(rootView, id);
            if (layoutRootView == null) {
                break missingId;
            }
            // RootOnlyBinding.bind throws ClassCastException if the content_layout view is not a
            // RelativeLayout.
            RootOnlyBinding contentBinding = RootOnlyBinding.bind(layoutRootView);

            id = IdIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // A child missing inside the toolbar makes ToolbarBinding.bind throw with that child's
            // id, not with toolbar.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            id = IdIds.empty_text;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = IdIds.hint_text;
            AppCompatTextView saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = IdIds.action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityAddContactBinding((RelativeLayout) rootView, nameInput, numberInput,
                    contentBinding, toolbarBinding, emptyText, saveButton, actionText);
        }
        // id still holds the lookup that broke out of the block, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
