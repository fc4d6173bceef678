package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

/**
 * Holds the views of one inflated layout. Every field is required, so bind throws rather than
 * leave one null.
 */
public final class ItemSwitchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * header, headerInclude and footerInclude hold bindings of included layouts, not raw views.
     */
    @NonNull
    public final ProgressSummaryBinding header;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final LinearLayout rowFour;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final LinearLayout rowSix;

    @NonNull
    public final RootOnlyBinding headerInclude;

    @NonNull
    public final SwitchCompat switchFirst;

    @NonNull
    public final SwitchCompat switchSecond;

    @NonNull
    public final ToolbarBinding footerInclude;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ItemSwitchBinding(@NonNull RelativeLayout root, @NonNull ProgressSummaryBinding header,
                              @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
                              @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
                              @NonNull LinearLayout rowFive, @NonNull LinearLayout rowSix,
                              @NonNull RootOnlyBinding headerInclude, @NonNull SwitchCompat switchFirst,
                              @NonNull SwitchCompat switchSecond, @NonNull ToolbarBinding footerInclude) {
        this.root = root;
        this.header = header;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.headerInclude = headerInclude;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false because inflate with attach true returns parent, while bind needs the
        // new root.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.item_switch, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks views up in a fixed order and stops at the first one missing. A found view of another
     * type fails with ClassCastException at its typed assignment.
     */
    @NonNull
    public static ItemSwitchBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is reported by the id it was looked up with.
        int id;
        missingId: {
            id = IdIds.summaryInclude;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The nested bind may throw for a view missing inside the included layout.
                ProgressSummaryBinding headerBinding = ProgressSummaryBinding.bind(header);
                id = IdIds.rowUnhideLocation;
                LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
                if (rowOne != null) {
                    id = IdIds.rowOptionTwo;
                    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
                    if (rowTwo != null) {
                        id = IdIds.rowChangeAppIcon;
                        LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
                        if (rowThree != null) {
                            id = IdIds.rowLanguage;
                            LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
                            if (rowFour != null) {
                                id = IdIds.rowPrivacyPolicy;
                                LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
                                if (rowFive != null) {
                                    id = IdIds.rowLicenses;
                                    LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
                                    if (rowSix != null) {
                                        id = IdIds.rootOnlyInclude;
                                        View headerInclude = ViewBindings.findChildViewById(rootView, id);
                                        if (headerInclude != null) {
                                            RootOnlyBinding headerIncludeBinding = RootOnlyBinding.bind(headerInclude);
                                            id = IdIds.switchUnhideLocation;
                                            SwitchCompat switchFirst = ViewBindings.findChildViewById(rootView, id);
                                            if (switchFirst != null) {
                                                id = IdIds.switchOptionTwo;
                                                SwitchCompat switchSecond = ViewBindings.findChildViewById(rootView, id);
                                                if (switchSecond != null) {
                                                    id = IdIds.screenToolbar;
                                                    View footerInclude = ViewBindings.findChildViewById(rootView, id);
                                                    if (footerInclude != null) {
                                                        ToolbarBinding footerIncludeBinding = ToolbarBinding.bind(footerInclude);
                                                        // The root must be a RelativeLayout, or this cast
                                                        // throws ClassCastException.
                                                        return new ItemSwitchBinding((RelativeLayout) rootView, headerBinding, rowOne, rowTwo, rowThree, rowFour, rowFive, rowSix, headerIncludeBinding, switchFirst, switchSecond, footerIncludeBinding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; success returns from inside the block.
            break missingId;
        }
        // id still holds the failed lookup's id; getResourceName throws
        // Resources.NotFoundException if that id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
