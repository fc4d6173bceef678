/*
 * Binds a tab bar layout. inflate loads it and passes the view to bind, which finds four icon
 * views and three tab containers among the root's descendants and uses the root LinearLayout
 * itself as the first tab. The lookups run in a fixed order inside a labeled block, so the first
 * absent view stops the search and the exception names that view's resource. Each bound view is
 * exposed through a public final field, and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;

public final class TabBarBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind puts the same view into tabHome as well.
     */
    private final LinearLayout root;

    public final AppCompatImageView iconHome;

    public final AppCompatImageView iconSearch;

    public final AppCompatImageView iconProfile;

    public final AppCompatImageView iconMore;

    /**
     * Refers to the same LinearLayout as the root.
     */
    public final LinearLayout tabHome;

    public final LinearLayout tabSearch;

    public final LinearLayout tabProfile;

    public final LinearLayout tabMore;

    private TabBarBinding(LinearLayout root, AppCompatImageView iconHome,
            AppCompatImageView iconSearch, AppCompatImageView iconProfile,
            AppCompatImageView iconMore, LinearLayout tabHome, LinearLayout tabSearch,
            LinearLayout tabProfile, LinearLayout tabMore) {
        this.root = root;
        this.iconHome = iconHome;
        this.iconSearch = iconSearch;
        this.iconProfile = iconProfile;
        this.iconMore = iconMore;
        this.tabHome = tabHome;
        this.tabSearch = tabSearch;
        this.tabProfile = tabProfile;
        this.tabMore = tabMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens through addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabBarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = R.id.deleteButton;
            // The generic lookup casts to AppCompatImageView, so a view of another class with this
            // id throws ClassCastException rather than giving null.
            AppCompatImageView iconHome = ViewBindings.findChildViewById(rootView, id);
            if (iconHome == null) {
                break missingId;
            }

            id = R.id.moveButton;
            AppCompatImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
            if (iconSearch == null) {
                break missingId;
            }

            id = R.id.shareButton;
            AppCompatImageView iconProfile = ViewBindings.findChildViewById(rootView, id);
            if (iconProfile == null) {
                break missingId;
            }

            id = IdIds.icon_more;
            AppCompatImageView iconMore = ViewBindings.findChildViewById(rootView, id);
            if (iconMore == null) {
                break missingId;
            }

            // findChildViewById never matches rootView itself, so the root is cast directly; a
            // root of another type throws ClassCastException.
            LinearLayout tabHome = (LinearLayout) rootView;

            id = IdIds.tab_search;
            LinearLayout tabSearch = ViewBindings.findChildViewById(rootView, id);
            if (tabSearch == null) {
                break missingId;
            }

            id = IdIds.tab_profile;
            LinearLayout tabProfile = ViewBindings.findChildViewById(rootView, id);
            if (tabProfile == null) {
                break missingId;
            }

            id = IdIds.tab_more;
            LinearLayout tabMore = ViewBindings.findChildViewById(rootView, id);
            if (tabMore == null) {
                break missingId;
            }

            // The root view is passed twice, as root and as tabHome; every other argument is a
            // non-null view found above.
            return new TabBarBinding((LinearLayout) rootView, iconHome, iconSearch, iconProfile, iconMore, tabHome, tabSearch, tabProfile, tabMore);
        }
        // Reached only through a break. For example, if the deleteButton child exists but the
        // moveButton child is absent, id still holds R.id.moveButton, the later lookups never run,
        // and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
