/*
 * Builds a typed holder for the titled_list layout. inflate creates the view tree and passes its
 * root to bind, which checks five children in a fixed order and wraps three of them in their own
 * binding classes. bind then either returns a fully populated instance or throws an exception
 * naming the first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;

import com.common.module.view.CustomRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the titled_list layout: a title, a tab bar, a title bar, the
 * list and a footer.
 */
public final class TitledListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the view given to bind, cast to RelativeLayout.
     */
    private final RelativeLayout root;
    /**
     * Filled from the child found under IdIds.addButton.
     */
    public final AppCompatTextView title;
    public final TabBarBinding searchBar;
    public final RootOnlyBinding titleBar;
    public final CustomRecyclerView list;
    public final ToolbarBinding footer;

    /**
     * Private so the only way to get an instance is through bind, after all five lookups pass.
     */
    private TitledListBinding(
            RelativeLayout root,
            AppCompatTextView title,
            TabBarBinding searchBar,
            RootOnlyBinding titleBar,
            CustomRecyclerView list,
            ToolbarBinding footer
    ) {
        this.root = root;
        this.title = title;
        this.searchBar = searchBar;
        this.titleBar = titleBar;
        this.list = list;
        this.footer = footer;
    }

@Override
public RelativeLayout getRoot() {
    return root;
}

/**
 * Inflates with no parent, so the root receives no parent-derived layout params and stays
 * unattached.
 */
public static TitledListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

public static TitledListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
) {
    // false makes inflate return the layout's own root, which bind needs; a given parent only
    // supplies layout params here.
    final View root = inflater.inflate(
            com.sm.mysecurefolder.R.layout.titled_list,
            parent,
            false
    );
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

public static TitledListBinding bind(View rootView) {
    // id always holds the most recent lookup, so the exception names the first missing child; e.g.
    // if searchBar is absent, the loop of checks stops there and the message names
    // IdIds.searchBar.
    int id = IdIds.addButton;
    final AppCompatTextView titleView =
            ViewBindings.findChildViewById(rootView, id);
    if (titleView != null) {
        id = IdIds.searchBar;
        final View searchBarView = ViewBindings.findChildViewById(rootView, id);
        if (searchBarView != null) {
            final TabBarBinding searchBarBinding =
                    TabBarBinding.bind(searchBarView);

            id = IdIds.titleBar;
            final View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView != null) {
                final RootOnlyBinding titleBarBinding =
                        RootOnlyBinding.bind(titleBarView);

                // The list is looked up under IdIds.titledList. This is a separate constant from
                // the R.layout.titled_list passed to inflate, so the two cannot be swapped.
                id = IdIds.titledList;
                final CustomRecyclerView listView =
                        ViewBindings.findChildViewById(rootView, id);
                if (listView != null) {
                    id = IdIds.footer;
                    final View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        final ToolbarBinding footerBinding =
                                ToolbarBinding.bind(footerView);

                        // Reached only when every lookup found a view; the cast requires the
                        // layout's root to be a RelativeLayout.
                        return new TitledListBinding(
                                (RelativeLayout) rootView,
                                titleView,
                                searchBarBinding,
                                titleBarBinding,
                                listView,
                                footerBinding
                        );
                    }
                }
            }
        }
    }
    // Reached only after a null lookup, with id still set to the view that was not found, so the
    // message names that view.
    throw new NullPointerException(
            "Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            )
    );
}
}
