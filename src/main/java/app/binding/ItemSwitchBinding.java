/*
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout. Both
 * inflate overloads end in bind, which is the only caller of the private constructor, so an
 * instance exists only after every required child has been found. bind looks children up by id in
 * a fixed order and turns the three included layouts into their own binding objects. It throws
 * NullPointerException naming the first id it could not find. All references are final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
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

public final class ItemSwitchBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root view to that type; getRoot returns it
     * with this narrower type.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * progressOverlay, headerInclude and settingsToolbar hold bindings of included layouts, not raw views.
     */
    @NonNull
    public final ProgressSummaryBinding progressOverlay;

    @NonNull
    public final LinearLayout locationRow;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final LinearLayout appIconRow;

    @NonNull
    public final LinearLayout languageRow;

    @NonNull
    public final LinearLayout privacyPolicyRow;

    @NonNull
    public final LinearLayout licencesRow;

    @NonNull
    public final RootOnlyBinding headerInclude;

    @NonNull
    public final SwitchCompat locationSwitch;

    @NonNull
    public final SwitchCompat switchSecond;

    @NonNull
    public final ToolbarBinding settingsToolbar;

    /**
     * Private so that bind is the only caller, and bind calls it only after every lookup
     * succeeded; the references are stored without further checks.
     */
    private ItemSwitchBinding(@NonNull RelativeLayout root, @NonNull ProgressSummaryBinding progressOverlay,
                              @NonNull LinearLayout locationRow, @NonNull LinearLayout rowTwo,
                              @NonNull LinearLayout appIconRow, @NonNull LinearLayout languageRow,
                              @NonNull LinearLayout privacyPolicyRow, @NonNull LinearLayout licencesRow,
                              @NonNull RootOnlyBinding headerInclude, @NonNull SwitchCompat locationSwitch,
                              @NonNull SwitchCompat switchSecond, @NonNull ToolbarBinding settingsToolbar) {
        this.root = root;
        this.progressOverlay = progressOverlay;
        this.locationRow = locationRow;
        this.rowTwo = rowTwo;
        this.appIconRow = appIconRow;
        this.languageRow = languageRow;
        this.privacyPolicyRow = privacyPolicyRow;
        this.licencesRow = licencesRow;
        this.headerInclude = headerInclude;
        this.locationSwitch = locationSwitch;
        this.switchSecond = switchSecond;
        this.settingsToolbar = settingsToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a parent and is
     * left detached.
     */
    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root view rather
        // than the parent, which bind needs. The parent is still passed so its layout params
        // apply, and attaching is then done by hand. Passing attachToParent as true needs a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.item_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwitchBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is reported by the id it was looked up with.
        int id;
        // The labeled block lets every failed lookup, at any nesting depth, fall out to the single
        // throw below; only full success returns from inside it.
        missingId: {
            id = IdIds.summaryInclude;
            View progressOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlay != null) {
                // An included layout's root is wrapped in its own binding as soon as it is found,
                // before the next lookup runs.
                ProgressSummaryBinding progressOverlayBinding = ProgressSummaryBinding.bind(progressOverlay);
                id = IdIds.rowUnhideLocation;
                LinearLayout locationRow = ViewBindings.findChildViewById(rootView, id);
                if (locationRow != null) {
                    id = IdIds.rowOptionTwo;
                    LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
                    if (rowTwo != null) {
                        id = IdIds.rowChangeAppIcon;
                        LinearLayout appIconRow = ViewBindings.findChildViewById(rootView, id);
                        if (appIconRow != null) {
                            id = IdIds.rowLanguage;
                            LinearLayout languageRow = ViewBindings.findChildViewById(rootView, id);
                            if (languageRow != null) {
                                id = IdIds.rowPrivacyPolicy;
                                LinearLayout privacyPolicyRow = ViewBindings.findChildViewById(rootView, id);
                                if (privacyPolicyRow != null) {
                                    id = IdIds.rowLicenses;
                                    LinearLayout licencesRow = ViewBindings.findChildViewById(rootView, id);
                                    if (licencesRow != null) {
                                        id = IdIds.rootOnlyInclude;
                                        View headerInclude = ViewBindings.findChildViewById(rootView, id);
                                        if (headerInclude != null) {
                                            RootOnlyBinding headerIncludeBinding = RootOnlyBinding.bind(headerInclude);
                                            id = IdIds.switchUnhideLocation;
                                            SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
                                            if (locationSwitch != null) {
                                                id = IdIds.switchOptionTwo;
                                                SwitchCompat switchSecond = ViewBindings.findChildViewById(rootView, id);
                                                if (switchSecond != null) {
                                                    id = IdIds.screenToolbar;
                                                    View settingsToolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (settingsToolbar != null) {
                                                        ToolbarBinding settingsToolbarBinding = ToolbarBinding.bind(settingsToolbar);
                                                        // The cast assumes rootView is a RelativeLayout; any
                                                        // other root type fails here with ClassCastException
                                                        // even though every child was found.
                                                        return new ItemSwitchBinding((RelativeLayout) rootView, progressOverlayBinding, locationRow, rowTwo, appIconRow, languageRow, privacyPolicyRow, licencesRow, headerIncludeBinding, locationSwitch, switchSecond, settingsToolbarBinding);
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
            break missingId;
        }
        // id still holds the last id tried, so the message names the view that failed. For
        // example, if no view with IdIds.rowLanguage exists, the lookups stop there and that id's
        // resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
