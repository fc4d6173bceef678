/*
 * Binds the activity_audio_folder layout into typed references: four nested bindings for the views
 * under toolbar, searchBar, titleBar and footer, plus a title text, a progress bar and a list.
 * inflate creates the tree and passes its root to bind. bind descends through nested null checks
 * in field order, building each nested binding right after its view is found. Control reaches the
 * constructor only when all seven lookups succeed. Otherwise it falls through to a single throw,
 * with id carrying the last id tried.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.ProgressSummaryBinding;
import app.binding.RootOnlyBinding;
import app.binding.TabBarBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to every view in the activity_audio_folder layout, resolved once by bind so
 * callers never repeat the lookups. Included sub-layouts are exposed as their own bindings rather
 * than as raw views.
 */
public final class ActivityAudioFolderBinding implements ViewBinding {
    /**
     * Returned through getRoot; the only field not exposed publicly.
     */
    private final RelativeLayout root;
    /**
     * A ProgressSummaryBinding built from the view under the toolbar id, not a ToolbarBinding; the
     * ToolbarBinding is held in footer.
     */
    public final ProgressSummaryBinding toolbar;
    public final AppCompatTextView title;
    /**
     * A TabBarBinding wrapping the searchBar view.
     */
    public final TabBarBinding searchBar;
    public final ProgressBar progressBar;
    public final RootOnlyBinding titleBar;
    /**
     * Found under recyclerPageList; a view of another class there throws ClassCastException in
     * bind.
     */
    public final CustomRecyclerView list;
    /**
     * Built from the footer view with ToolbarBinding.bind.
     */
    public final ToolbarBinding footer;

    /**
     * Private, and called only from bind after every lookup has returned non-null, so none of
     * these fields is null.
     */
    private ActivityAudioFolderBinding(
            RelativeLayout root,
            ProgressSummaryBinding toolbar,
            AppCompatTextView title,
            TabBarBinding searchBar,
            ProgressBar progressBar,
            RootOnlyBinding titleBar,
            CustomRecyclerView list,
            ToolbarBinding footer
    ) {
        this.root = root;
        this.toolbar = toolbar;
        this.title = title;
        this.searchBar = searchBar;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.list = list;
        this.footer = footer;
    }

/**
 * The override narrows ViewBinding's return type to RelativeLayout, so callers need no cast.
 */
@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Inflates with no parent, so the root's XML layout params are not resolved against any container.
 */
public static ActivityAudioFolderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ActivityAudioFolderBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // The parent is passed only to generate layout params. Attaching is done separately below so
    // the returned view is the inflated root; inflating with attach set to true would return the
    // parent instead.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.activity_audio_folder,
            parent,
            false
    );
    // If attachToParent is true with a null parent, this throws NullPointerException.
    if (attachToParent) {
        parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while root is already inside parent.
    return bind(root);
}

/**
 * Every listed child is required. The first one missing ends the walk and is reported by name. The
 * root must be a RelativeLayout, or the cast at the end throws ClassCastException.
 */
public static ActivityAudioFolderBinding bind(View rootView) {
    // id always holds the ID of the lookup just made, so the exception below names exactly the
    // view that was missing. When adding a view, assign id before its lookup.
    int id = IdIds.toolbar;
    // For example, if toolbar is absent the outer if fails at once and the throw reports toolbar,
    // even when every other view is also missing.
    final View toolbarView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarView != null) {
        // A nested binding is built as soon as its view is found, so a failure inside it surfaces
        // before the later views here are checked.
        final ProgressSummaryBinding toolbarBinding =
                ProgressSummaryBinding.bind(toolbarView);

        // title is needed as an AppCompatTextView; a view of another class there throws
        // ClassCastException here instead of reaching the throw.
        id = IdIds.title;
        final AppCompatTextView titleView =
                ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            // searchBar is found as a plain View and only then wrapped by TabBarBinding, so its
            // own absence is reported by this id.
            id = IdIds.searchBar;
            final View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView != null) {
                final TabBarBinding searchBarBinding =
                        TabBarBinding.bind(searchBarView);

                id = IdIds.progressBar;
                final ProgressBar progressBarView =
                        ViewBindings.findChildViewById(rootView, id);
                if (progressBarView != null) {
                    // titleBar is checked for presence before RootOnlyBinding.bind runs, so a
                    // missing view names titleBar rather than failing inside the nested bind.
                    id = IdIds.titleBar;
                    final View titleBarView = ViewBindings.findChildViewById(rootView, id);
                    if (titleBarView != null) {
                        final RootOnlyBinding titleBarBinding =
                                RootOnlyBinding.bind(titleBarView);

                        // A view of another class under recyclerPageList throws ClassCastException
                        // here rather than falling through to the throw.
                        id = IdIds.recyclerPageList;
                        final CustomRecyclerView listView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (listView != null) {
                            // footer is the last lookup, so it is reported only when all six
                            // earlier views exist.
                            id = IdIds.footer;
                            final View footerView = ViewBindings.findChildViewById(rootView, id);
                            if (footerView != null) {
                                final ToolbarBinding footerBinding =
                                        ToolbarBinding.bind(footerView);

                                // rootView is cast only here, after every lookup; a root that is
                                // not a RelativeLayout throws ClassCastException only once all
                                // children have been found.
                                return new ActivityAudioFolderBinding(
                                        (RelativeLayout) rootView,
                                        toolbarBinding,
                                        titleView,
                                        searchBarBinding,
                                        progressBarView,
                                        titleBarBinding,
                                        listView,
                                        footerBinding
                                );
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only after a failed lookup. getResourceName turns the numeric ID into its full
    // resource name for the message.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
