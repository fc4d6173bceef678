/*
 * Turns an inflated settings layout into one object that holds typed references to its divider, ad
 * container, three rows, two switches, toolbar binding and version text. inflate builds the view
 * tree and passes its root to bind. bind resolves each child once by id, then either builds the
 * binding or throws, naming the first child it could not find. After that, callers reach the root
 * through getRoot and the children through final public fields, all set once in the private
 * constructor.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.sm.mysecurefolder.R;
import app.res.LayoutIds;

/**
 * Binds the settings layout. Several fields are found under ids that do not match their names, and
 * those ids are also used by other bindings in this package.
 */
public final class ActivityAppSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    private final RelativeLayout root;

    public final View divider;

    /**
     * Resolved from the container id, and accepts any FrameLayout, including a subclass, found
     * there.
     */
    public final FrameLayout flNativeAd;

    public final LinearLayout rowNotify;

    public final LinearLayout rowPrivacy;

    public final LinearLayout rowAbout;

    public final SwitchCompat switchNotify;

    public final SwitchCompat switchPrivacy;

    /**
     * Holds the nested binding built from the toolbar view rather than the view itself; the
     * toolbar view is not kept in a field of its own.
     */
    public final ToolbarBinding toolbarBinding;

    public final AppCompatTextView versionText;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned non-null;
     * as a result, no field is ever null.
     */
    private ActivityAppSettingsBinding(RelativeLayout root, View divider, FrameLayout flNativeAd,
            LinearLayout rowNotify, LinearLayout rowPrivacy, LinearLayout rowAbout,
            SwitchCompat switchNotify, SwitchCompat switchPrivacy,
            ToolbarBinding toolbarBinding, AppCompatTextView versionText) {
        this.root = root;
        this.divider = divider;
        this.flNativeAd = flNativeAd;
        this.rowNotify = rowNotify;
        this.rowPrivacy = rowPrivacy;
        this.rowAbout = rowAbout;
        this.switchNotify = switchNotify;
        this.switchPrivacy = switchPrivacy;
        this.toolbarBinding = toolbarBinding;
        this.versionText = versionText;
    }

    /**
     * Returns the same RelativeLayout that bind cast, which is the top of the bound tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the caller must add getRoot to a container.
     */
    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching happens below, and a true flag needs
        // a non-null parent.
        View root = inflater.inflate(LayoutIds.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing, the exception is thrown while
        // root is already inside parent.
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry these ids, not only one produced by inflate. Only
     * the final cast checks the root's own class.
     */
    @NonNull
    public static ActivityAppSettingsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        // Lookups run in field order, and the first absent id is the one named in the thrown
        // message.
        missingId: {
            // For example, if divider and container are both absent, the block breaks here with id
            // equal to IdIds.divider, and container is never looked up.
            id = IdIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdIds.container;
            FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
            if (flNativeAd == null) {
                break missingId;
            }

            // The result type is inferred from the declared LinearLayout, so a view of another
            // class under this id throws ClassCastException here instead of breaking out.
            id = R.id.rowNotify;
            LinearLayout rowNotify = ViewBindings.findChildViewById(rootView, id);
            if (rowNotify == null) {
                break missingId;
            }

            // rowPrivacy is found under content_container, so a missing row is reported by that
            // name. ActivityAppsBinding expects a RelativeLayout under the same id, and a
            // LinearLayout is expected here.
            id = IdIds.content_container;
            LinearLayout rowPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (rowPrivacy == null) {
                break missingId;
            }

            id = IdIds.row_about;
            LinearLayout rowAbout = ViewBindings.findChildViewById(rootView, id);
            if (rowAbout == null) {
                break missingId;
            }

            // The two switches use primary_switch and secondary_switch. ActivityAppsBinding also
            // reads primary_switch, so changing that view's type affects both bindings.
            id = IdIds.primary_switch;
            SwitchCompat switchNotify = ViewBindings.findChildViewById(rootView, id);
            if (switchNotify == null) {
                break missingId;
            }

            id = IdIds.secondary_switch;
            SwitchCompat switchPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (switchPrivacy == null) {
                break missingId;
            }

            // The toolbar is first found as a plain View, so a missing toolbar is reported by its
            // own id before ToolbarBinding.bind runs.
            id = IdIds.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind may throw for a child missing inside the toolbar, naming that
            // child instead of toolbar.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // Checked last, so a layout that lacks both toolbar and version_text reports only
            // toolbar.
            id = IdIds.version_text;
            AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Fails with ClassCastException if the settings root is not a RelativeLayout.
            return new ActivityAppSettingsBinding((RelativeLayout) rootView, divider, flNativeAd, rowNotify, rowPrivacy, rowAbout, switchNotify, switchPrivacy, toolbarBinding, versionText);
        }
        // getResourceName turns the numeric id into its full resource name. If the id has no name
        // in these resources, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always surfaces as NullPointerException, the same type the other bindings
        // in this package throw.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
