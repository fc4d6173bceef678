/*
 * Builds a typed holder for the content_list layout. inflate creates the view tree and passes its
 * root to bind, which finds each required child by id and wraps four of them in their own binding
 * classes. bind either returns an instance built after every lookup succeeded or throws an
 * exception naming the first missing id, so callers never receive a half-filled holder. All
 * references are final and fixed at construction, and getRoot returns the same view that bind was
 * given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the content_list layout, the largest of these bindings, with three nested
 * sub-layout bindings and eight lookups.
 */
public final class ContentListBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout root;
    /**
     * Wraps the child found under IdIds.toolbar.
     */
    public final ProgressSummaryBinding loadingOverlay;
    public final AppCompatTextView title;
    /**
     * Bound from the child found under IdIds.searchBar.
     */
    public final TabBarBinding bottomBar;
    public final ProgressBar progressBar;
    public final RootOnlyBinding titleBar;
    public final RelativeLayout contentLayout;
    /**
     * Found under IdIds.contentList.
     */
    public final CustomRecyclerView list;
    public final ToolbarBinding footer;

    /**
     * Private so instances come only from bind, which checks every view before calling it.
     */
    private ContentListBinding(
            RelativeLayout root,
            ProgressSummaryBinding loadingOverlay,
            AppCompatTextView title,
            TabBarBinding bottomBar,
            ProgressBar progressBar,
            RootOnlyBinding titleBar,
            RelativeLayout contentLayout,
            CustomRecyclerView list,
            ToolbarBinding footer
    ) {
        this.root = root;
        this.loadingOverlay = loadingOverlay;
        this.title = title;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.contentLayout = contentLayout;
        this.list = list;
        this.footer = footer;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Inflates with no parent, so the root gets no parent-derived layout params and is attached
 * nowhere.
 */
public static ContentListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static ContentListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // Passes false so that inflate returns the layout's own root rather than the parent; a given
    // parent still supplies the root's layout params, and attaching is done by hand below so bind
    // receives that root either way.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.content_list,
            parent,
            false
    );
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static ContentListBinding bind(View rootView) {
    // id is reassigned before each lookup so that, when a lookup returns null, the throw below
    // names that exact view; e.g. if toolbar, title and searchBar are found but progressBar is
    // not, id still holds IdIds.progressBar when control reaches the throw.
    int id = IdIds.toolbar;
    final View toolbarView = ViewBindings.findChildViewById(rootView, id);
    if (toolbarView != null) {
        // Each sub-binding is built as soon as its view is found, so it runs before the later
        // lookups are tried.
        final ProgressSummaryBinding toolbarBinding =
                ProgressSummaryBinding.bind(toolbarView);

        id = IdIds.title;
        final AppCompatTextView titleView =
                ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = IdIds.searchBar;
            final View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView != null) {
                final TabBarBinding searchBarBinding =
                        TabBarBinding.bind(searchBarView);

                id = IdIds.progressBar;
                final ProgressBar progressBarView =
                        ViewBindings.findChildViewById(rootView, id);
                if (progressBarView != null) {
                    id = IdIds.titleBar;
                    final View titleBarView = ViewBindings.findChildViewById(rootView, id);
                    if (titleBarView != null) {
                        final RootOnlyBinding titleBarBinding =
                                RootOnlyBinding.bind(titleBarView);

                        id = IdIds.contentLayout;
                        final RelativeLayout contentLayoutView =
                                ViewBindings.findChildViewById(rootView, id);
                        if (contentLayoutView != null) {
                            id = IdIds.contentList;
                            final CustomRecyclerView listView =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (listView != null) {
                                id = IdIds.footer;
                                final View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    final ToolbarBinding footerBinding =
                                            ToolbarBinding.bind(footerView);

                                    // Reached only when every lookup returned a view; the cast
                                    // requires the layout's root to be a RelativeLayout.
                                    return new ContentListBinding(
                                            (RelativeLayout) rootView,
                                            toolbarBinding,
                                            titleView,
                                            searchBarBinding,
                                            progressBarView,
                                            titleBarBinding,
                                            contentLayoutView,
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
    }
    // Reached only from a null lookup, with id left at the failing one; getResourceName turns it
    // into a readable resource name for the message.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
