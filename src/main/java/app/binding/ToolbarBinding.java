/*
 * Binds the toolbar layout. inflate loads it and passes the view to bind, which finds a search
 * field, seven icons, a filter row, a search container and two text views among the root's
 * descendants, and uses the root Toolbar itself for the toolbar field. The lookups run in a fixed
 * order inside a labeled block, and the first missing view ends the search with an exception
 * naming its resource. Every field is filled, so callers need no null checks on a returned
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;

public final class ToolbarBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; the public toolbar field holds the same object.
     */
    private final Toolbar root;

    public final AppCompatEditText searchInput;

    public final AppCompatImageView iconBack;

    public final AppCompatImageView iconClear;

    public final AppCompatImageView iconScan;

    public final AppCompatImageView iconVoice;

    public final AppCompatImageView iconFilter;

    public final AppCompatImageView iconMenu;

    public final AppCompatImageView iconClose;

    public final LinearLayout filterRow;

    public final RelativeLayout searchContainer;

    /**
     * Same Toolbar as root, exposed as a public field.
     */
    public final Toolbar toolbar;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    private ToolbarBinding(Toolbar root, AppCompatEditText searchInput,
            AppCompatImageView iconBack, AppCompatImageView iconClear, AppCompatImageView iconScan,
            AppCompatImageView iconVoice, AppCompatImageView iconFilter, AppCompatImageView iconMenu,
            AppCompatImageView iconClose, LinearLayout filterRow, RelativeLayout searchContainer,
            Toolbar toolbar, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.root = root;
        this.searchInput = searchInput;
        this.iconBack = iconBack;
        this.iconClear = iconClear;
        this.iconScan = iconScan;
        this.iconVoice = iconVoice;
        this.iconFilter = iconFilter;
        this.iconMenu = iconMenu;
        this.iconClose = iconClose;
        this.filterRow = filterRow;
        this.searchContainer = searchContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the Toolbar root gets no parent-derived layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params. When attachToParent is true the parent
        // must be non-null, because addView is called on it.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        missingId: {
            // This is kept separate from search_input. ActivityAddContactBinding searches its whole tree,
            // including this toolbar, so a shared id would make which view it finds depend on
            // traversal order.
            id = IdIds.toolbar_search_input;
            // The search returns the first match it meets among the children, so any other view
            // carrying the same id is never bound.
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // The icon ids are the names most screens' click handlers compare view.id with
            // (R.id.ivBack, ivSearch, ivClearSearch, ivSettings, ivCloseSearch, selectAllButton).
            id = R.id.ivBack;
            AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
            if (iconBack == null) {
                break missingId;
            }

            // The generic lookup casts to AppCompatImageView, so a view of another class with this
            // id throws ClassCastException here instead of breaking out with a named id.
            id = R.id.ivClearSearch;
            AppCompatImageView iconClear = ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            AppCompatImageView iconScan = ViewBindings.findChildViewById(rootView, id);
            if (iconScan == null) {
                break missingId;
            }

            id = IdIds.icon_voice;
            AppCompatImageView iconVoice = ViewBindings.findChildViewById(rootView, id);
            if (iconVoice == null) {
                break missingId;
            }

            id = R.id.selectAllButton;
            AppCompatImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
            if (iconFilter == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            AppCompatImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
            if (iconMenu == null) {
                break missingId;
            }

            id = R.id.ivCloseSearch;
            AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = IdIds.filter_row;
            LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
            if (filterRow == null) {
                break missingId;
            }

            id = IdIds.search_container;
            RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            // The root is taken by cast because the descendant search never returns rootView
            // itself; a root that is not a Toolbar throws ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = IdIds.toolbar_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle is required like every other view, so an absent subtitle fails the
            // whole bind.
            id = IdIds.toolbar_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is passed twice, as root and as toolbar, and every other argument is a
            // non-null view found above.
            return new ToolbarBinding((Toolbar) rootView, searchInput, iconBack, iconClear, iconScan, iconVoice, iconFilter, iconMenu, iconClose, filterRow, searchContainer, toolbar, titleText, subtitleText);
        }
        // Example: if every view through filter_row exists but search_container is absent, id
        // still equals IdIds.search_container when the block is left, and getResourceName turns it
        // into the resource's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
