/*
 * Maps the activity_demo layout to typed references for one image and four text views. inflate
 * creates the tree and bind resolves the five ids in order through nested null checks, with no
 * nested bindings. Binding can fail in only two ways: a missing id throws NullPointerException
 * naming it, and a view of the wrong class throws ClassCastException.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to a row with one image and four text views, all looked up directly with no
 * nested bindings.
 */
public final class ActivityDemoBinding implements ViewBinding {
    /**
     * Returned through getRoot, typed as RelativeLayout.
     */
    private final RelativeLayout root;
    /**
     * Found under icon as an AppCompatImageView.
     */
    public final AppCompatImageView icon;
    /**
     * Resolved from text1; labelText comes from text2.
     */
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView labelText;
    /**
     * bind accepts any AppCompatTextView, including a subclass, under this id, whatever the field
     * name suggests.
     */
    public final AppCompatTextView storeButton;
    public final AppCompatTextView continueButton;

    /**
     * Only bind calls this, after all five lookups have returned non-null.
     */
    private ActivityDemoBinding(
            RelativeLayout root,
            AppCompatImageView icon,
            AppCompatTextView descriptionText,
            AppCompatTextView labelText,
            AppCompatTextView storeButton,
            AppCompatTextView continueButton
    ) {
        this.root = root;
        this.icon = icon;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.storeButton = storeButton;
        this.continueButton = continueButton;
    }

/**
 * The override narrows the return type to RelativeLayout, so callers need no cast.
 */
@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Detached inflate with no parent; the caller adds getRoot to a container.
 */
public static ActivityDemoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ActivityDemoBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // The parent, if given, only supplies layout params. The view is added separately so the row
    // root is what gets bound and returned.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_demo,
            parent,
            false
    );
    // Setting attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with root already attached to parent.
    return bind(root);
}

/**
 * All five views are required and are checked in order. The first missing one is named in the
 * exception, and the later ones are not looked up.
 */
public static ActivityDemoBinding bind(View rootView) {
    // For example, with icon present but text2 and continueButton missing, id ends as text2 and
    // continueButton is never looked up.
    int id = IdIds.icon;
    final AppCompatImageView iconView =
            ViewBindings.findChildViewById(rootView, id);
    if (iconView != null) {
        // The descriptionText and labelText fields bind to the generic text1 and text2 ids, so
        // reordering those ids in the layout swaps the two fields.
        id = IdIds.text1;
        final AppCompatTextView descriptionTextView =
                ViewBindings.findChildViewById(rootView, id);
        if (descriptionTextView != null) {
            id = IdIds.text2;
            final AppCompatTextView labelTextView =
                    ViewBindings.findChildViewById(rootView, id);
            if (labelTextView != null) {
                // storeButton and continueButton use ids outside IdIds, but they are looked up and
                // reported in the same way.
                id = R.id.storeButton;
                final AppCompatTextView storeButtonView =
                        ViewBindings.findChildViewById(rootView, id);
                if (storeButtonView != null) {
                    id = R.id.continueButton;
                    final AppCompatTextView continueButtonView =
                            ViewBindings.findChildViewById(rootView, id);
                    if (continueButtonView != null) {
                        // rootView is cast only after all five lookups pass; a root that is not a
                        // RelativeLayout throws ClassCastException here.
                        return new ActivityDemoBinding(
                                (RelativeLayout) rootView,
                                iconView,
                                descriptionTextView,
                                labelTextView,
                                storeButtonView,
                                continueButtonView
                        );
                    }
                }
            }
        }
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
