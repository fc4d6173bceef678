/*
 * Gives one object holding typed references to the views of the activity_splash layout: an image,
 * two text views and a RootOnlyBinding over an included view. inflate builds the tree, optionally
 * adds it to a parent, and passes the root to bind. bind finds each view by id in a fixed nested
 * order and wraps the include as soon as it is found. It returns a complete instance, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.RootOnlyBinding;
import app.res.IdIds;

/**
 * Binding for a RelativeLayout root with one image, two texts and an included layout; every view
 * is required.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Looked up by IdIds.splashLogo, the first lookup bind makes.
     */
    @NonNull
    public final AppCompatImageView icon;

    /**
     * rootOnlyInclude is bound here as footerInclude, while the other bindings bind the same id as
     * headerInclude.
     */
    @NonNull
    public final RootOnlyBinding footerInclude;

    /**
     * titleText is found under IdIds.splashVersion and subtitleText under IdIds.splashAppName, in
     * that order.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Private and unchecked; bind calls it only after all four lookups and the include bind have
     * succeeded.
     */
    private ActivitySplashBinding(@NonNull RelativeLayout root, @NonNull AppCompatImageView icon,
                                 @NonNull RootOnlyBinding footerInclude, @NonNull AppCompatTextView titleText,
                                 @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.icon = icon;
        this.footerInclude = footerInclude;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params and no attach.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that inflate returns the new root for bind; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind then throws, the view stays in
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is reported by the id it was looked up with.
        int id;
        // Each if nests the next lookup, so the first null skips every later one and falls through
        // to the break with id unchanged.
        missingId: {
            id = IdIds.splashLogo;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = IdIds.rootOnlyInclude;
                View footerInclude = ViewBindings.findChildViewById(rootView, id);
                if (footerInclude != null) {
                    // RootOnlyBinding.bind may throw for a view missing inside the include.
                    RootOnlyBinding footerIncludeBinding = RootOnlyBinding.bind(footerInclude);
                    id = IdIds.splashVersion;
                    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = IdIds.splashAppName;
                        AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The cast throws ClassCastException unless the root is a
                            // RelativeLayout.
                            return new ActivitySplashBinding((RelativeLayout) rootView, icon, footerIncludeBinding, titleText, subtitleText);
                        }
                    }
                }
            }
            // Only a null lookup reaches here; id names the first view not found.
            break missingId;
        }
        // Example: if splashLogo and rootOnlyInclude are found but splashVersion is not, id holds
        // IdIds.splashVersion and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
