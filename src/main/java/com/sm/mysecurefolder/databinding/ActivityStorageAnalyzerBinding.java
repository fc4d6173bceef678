/*
 * Gathers typed references to the views of the activity_storage_analyzer layout: three file cards
 * with their arrows, lists, count labels and titles, the junk and clean rows, and two included
 * layouts wrapped in their own bindings. inflate builds the view tree, optionally adds it to a
 * parent, and always passes the new root to bind. bind looks each child up by id in a fixed nested
 * sequence and wraps each include as soon as it is found. Only when all twenty-four lookups
 * succeed does it construct the instance; otherwise it throws NullPointerException naming the
 * first missing id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import com.common.module.view.CustomRecyclerView;

import app.res.IdIds;

/**
 * Binding for the main screen layout with a RelativeLayout root. Lookups cover frames, icons,
 * rows, three recyclers, nine titles and two includes. Every one is required, and a single missing
 * view fails the whole bind.
 */
public final class ActivityStorageAnalyzerBinding implements ViewBinding {
    /**
     * The root returned by getRoot; bind fills it from the same view it casts for container, so
     * both fields hold one object.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * clBlurryFiles, clDuplicateFiles and clLargeFiles come from ids blurryFilesCard, duplicateFilesCard and largeFilesCard, in that order.
     */
    @NonNull
    public final FrameLayout clBlurryFiles;

    @NonNull
    public final FrameLayout clDuplicateFiles;

    @NonNull
    public final FrameLayout clLargeFiles;

    /**
     * Found by IdIds.analyzerPanel, after all three cards are found.
     */
    @NonNull
    public final LinearLayout panel;

    /**
     * ivBlurryNavigateRightArrow to junkIcon come from blurryFilesArrow, duplicateFilesArrow, largeFilesArrow and junkFilesIcon.
     */
    @NonNull
    public final AppCompatImageView ivBlurryNavigateRightArrow;

    @NonNull
    public final AppCompatImageView ivDuplicateNavigateRightArrow;

    @NonNull
    public final AppCompatImageView ivNavigateRightArrow;

    @NonNull
    public final AppCompatImageView junkIcon;

    /**
     * junkRow comes from IdIds.junkFilesRow and cleanRow from IdIds.cleanJunkRow; both are looked
     * up after the arrows and the junk icon.
     */
    @NonNull
    public final LinearLayout junkRow;

    @NonNull
    public final LinearLayout cleanRow;

    /**
     * container is the root view itself, not a child found by id, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * layoutHeader and includeToolbar hold bindings built from the found include views.
     */
    @NonNull
    public final RootOnlyBinding layoutHeader;

    /**
     * rvBlurryFiles to rvLargeFiles come from blurryFilesList, duplicateFilesList and largeFilesList.
     */
    @NonNull
    public final CustomRecyclerView rvBlurryFiles;

    @NonNull
    public final CustomRecyclerView rvDuplicateFiles;

    @NonNull
    public final CustomRecyclerView rvLargeFiles;

    /**
     * Its source id is IdIds.screenToolbar, while layoutHeader's is IdIds.rootOnlyInclude. The
     * toolbar is bound only after all three lists are found.
     */
    @NonNull
    public final ToolbarBinding includeToolbar;

    /**
     * btnClean is the view with id IdIds.cleanJunkButton. The four count fields that follow come
     * from blurryFilesCount, duplicateFilesCount, junkFilesCount and largeFilesCount, matching
     * their names in that order.
     */
    @NonNull
    public final AppCompatTextView btnClean;

    @NonNull
    public final AppCompatTextView tvBlurryFileCount;

    @NonNull
    public final AppCompatTextView tvDuplicateFileCount;

    @NonNull
    public final AppCompatTextView tvJunkFilesCounts;

    @NonNull
    public final AppCompatTextView tvLargeFileCount;

    /**
     * The four title fields come from ids junkFilesTitle, largeFilesTitle, duplicateFilesTitle and
     * blurryFilesTitle. Only blurryImagesTitle has a field name that differs from its id.
     */
    @NonNull
    public final AppCompatTextView junkFilesTitle;

    @NonNull
    public final AppCompatTextView largeFilesTitle;

    @NonNull
    public final AppCompatTextView duplicateFilesTitle;

    @NonNull
    public final AppCompatTextView blurryImagesTitle;

    /**
     * Only bind calls this, once every lookup has produced a non-null view.
     */
    private ActivityStorageAnalyzerBinding(@NonNull RelativeLayout root, @NonNull FrameLayout clBlurryFiles,
                              @NonNull FrameLayout clDuplicateFiles, @NonNull FrameLayout clLargeFiles,
                              @NonNull LinearLayout panel, @NonNull AppCompatImageView ivBlurryNavigateRightArrow,
                              @NonNull AppCompatImageView ivDuplicateNavigateRightArrow, @NonNull AppCompatImageView ivNavigateRightArrow,
                              @NonNull AppCompatImageView junkIcon, @NonNull LinearLayout junkRow,
                              @NonNull LinearLayout cleanRow, @NonNull RelativeLayout container,
                              @NonNull RootOnlyBinding layoutHeader, @NonNull CustomRecyclerView rvBlurryFiles,
                              @NonNull CustomRecyclerView rvDuplicateFiles, @NonNull CustomRecyclerView rvLargeFiles,
                              @NonNull ToolbarBinding includeToolbar, @NonNull AppCompatTextView btnClean,
                              @NonNull AppCompatTextView tvBlurryFileCount, @NonNull AppCompatTextView tvDuplicateFileCount,
                              @NonNull AppCompatTextView tvJunkFilesCounts, @NonNull AppCompatTextView tvLargeFileCount,
                              @NonNull AppCompatTextView junkFilesTitle, @NonNull AppCompatTextView largeFilesTitle,
                              @NonNull AppCompatTextView duplicateFilesTitle, @NonNull AppCompatTextView blurryImagesTitle) {
        // Stores each argument as given, without copying or checking, so every field refers to the
        // same view object bind found in the inflated tree.
        this.root = root;
        this.clBlurryFiles = clBlurryFiles;
        this.clDuplicateFiles = clDuplicateFiles;
        this.clLargeFiles = clLargeFiles;
        this.panel = panel;
        this.ivBlurryNavigateRightArrow = ivBlurryNavigateRightArrow;
        this.ivDuplicateNavigateRightArrow = ivDuplicateNavigateRightArrow;
        this.ivNavigateRightArrow = ivNavigateRightArrow;
        this.junkIcon = junkIcon;
        this.junkRow = junkRow;
        this.cleanRow = cleanRow;
        this.container = container;
        this.layoutHeader = layoutHeader;
        this.rvBlurryFiles = rvBlurryFiles;
        this.rvDuplicateFiles = rvDuplicateFiles;
        this.rvLargeFiles = rvLargeFiles;
        this.includeToolbar = includeToolbar;
        this.btnClean = btnClean;
        this.tvBlurryFileCount = tvBlurryFileCount;
        this.tvDuplicateFileCount = tvDuplicateFileCount;
        this.tvJunkFilesCounts = tvJunkFilesCounts;
        this.tvLargeFileCount = tvLargeFileCount;
        this.junkFilesTitle = junkFilesTitle;
        this.largeFilesTitle = largeFilesTitle;
        this.duplicateFilesTitle = duplicateFilesTitle;
        this.blurryImagesTitle = blurryImagesTitle;
    }

    /**
     * Returns the stored root, which is the same object as container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ActivityStorageAnalyzerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStorageAnalyzerBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false because inflate with attach true returns parent, while bind needs the
        // new root. Passing parent still lets it supply the root's layout params.
        View root = inflater.inflate(com.sm.mysecurefolder.R.layout.activity_storage_analyzer, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            // The root is added as the last child of parent before bind checks its children, so a
            // failed bind still leaves the view attached.
            parent.addView(root);
        }
        // Any missing child makes this throw instead of returning a binding.
        return bind(root);
    }

    /**
     * Looks views up in field order and stops at the first null result. A found view of another
     * type throws ClassCastException at its typed assignment, not the missing-view exception.
     */
    @NonNull
    public static ActivityStorageAnalyzerBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is reported by the id it was looked up with.
        int id;
        // Each found view opens the next nested if. A null result falls out of every enclosing if
        // to the break below, carrying the id last assigned.
        missingId: {
            // Lookup order follows the constructor parameters, so a missing card is reported
            // before any missing arrow, list or title.
            id = IdIds.blurryFilesCard;
            FrameLayout clBlurryFiles = ViewBindings.findChildViewById(rootView, id);
            if (clBlurryFiles != null) {
                id = IdIds.duplicateFilesCard;
                FrameLayout clDuplicateFiles = ViewBindings.findChildViewById(rootView, id);
                if (clDuplicateFiles != null) {
                    id = IdIds.largeFilesCard;
                    FrameLayout clLargeFiles = ViewBindings.findChildViewById(rootView, id);
                    if (clLargeFiles != null) {
                        // The panel is checked between the cards and the arrows; example: if all
                        // cards exist but analyzerPanel does not, id stays IdIds.analyzerPanel and
                        // no arrow is looked up.
                        id = IdIds.analyzerPanel;
                        LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
                        if (panel != null) {
                            // The three arrows follow card order, blurry, duplicate, then large,
                            // so their lookups and their fields line up one to one.
                            id = IdIds.blurryFilesArrow;
                            AppCompatImageView ivBlurryNavigateRightArrow = ViewBindings.findChildViewById(rootView, id);
                            if (ivBlurryNavigateRightArrow != null) {
                                id = IdIds.duplicateFilesArrow;
                                AppCompatImageView ivDuplicateNavigateRightArrow = ViewBindings.findChildViewById(rootView, id);
                                if (ivDuplicateNavigateRightArrow != null) {
                                    id = IdIds.largeFilesArrow;
                                    AppCompatImageView ivNavigateRightArrow = ViewBindings.findChildViewById(rootView, id);
                                    if (ivNavigateRightArrow != null) {
                                        // The junk icon comes after the three arrows and before
                                        // the two rows.
                                        id = IdIds.junkFilesIcon;
                                        AppCompatImageView junkIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (junkIcon != null) {
                                            id = IdIds.junkFilesRow;
                                            LinearLayout junkRow = ViewBindings.findChildViewById(rootView, id);
                                            if (junkRow != null) {
                                                id = IdIds.cleanJunkRow;
                                                LinearLayout cleanRow = ViewBindings.findChildViewById(rootView, id);
                                                if (cleanRow != null) {
                                                    // This cast runs before the rootOnlyInclude lookup, after the
                                                    // earlier lookups have already succeeded. A root
                                                    // that is not a RelativeLayout throws
                                                    // ClassCastException here. The cast needs no id, so
                                                    // id is not updated.
                                                    RelativeLayout container = (RelativeLayout) rootView;
                                                    // Example: if the cards, panel, arrows, icon and
                                                    // both rows exist but rootOnlyInclude does not, bind
                                                    // fails here with id set to IdIds.rootOnlyInclude,
                                                    // after container has already been cast.
                                                    id = IdIds.rootOnlyInclude;
                                                    View layoutHeader = ViewBindings.findChildViewById(rootView, id);
                                                    if (layoutHeader != null) {
                                                        // RootOnlyBinding.bind may throw on its own for a
                                                        // view missing inside the include.
                                                        RootOnlyBinding headerIncludeBinding = RootOnlyBinding.bind(layoutHeader);
                                                        // From here on, a missing view means
                                                        // RootOnlyBinding.bind has already run on the header
                                                        // include; the throw below discards that result.
                                                        id = IdIds.blurryFilesList;
                                                        CustomRecyclerView rvBlurryFiles = ViewBindings.findChildViewById(rootView, id);
                                                        if (rvBlurryFiles != null) {
                                                            id = IdIds.duplicateFilesList;
                                                            CustomRecyclerView rvDuplicateFiles = ViewBindings.findChildViewById(rootView, id);
                                                            if (rvDuplicateFiles != null) {
                                                                id = IdIds.largeFilesList;
                                                                CustomRecyclerView rvLargeFiles = ViewBindings.findChildViewById(rootView, id);
                                                                if (rvLargeFiles != null) {
                                                                    // A missing list is reported ahead of a missing
                                                                    // toolbar, since this lookup runs only after all
                                                                    // three lists are found.
                                                                    id = IdIds.screenToolbar;
                                                                    View includeToolbar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (includeToolbar != null) {
                                                                        // ToolbarBinding.bind can likewise throw before the
                                                                        // title lookups run.
                                                                        ToolbarBinding footerIncludeBinding = ToolbarBinding.bind(includeToolbar);
                                                                        // cleanJunkButton through blurryFilesTitle are the nine titles in field order.
                                                                        // Adding a title means a new field, a new
                                                                        // constructor parameter and a new lookup.
                                                                        id = IdIds.cleanJunkButton;
                                                                        AppCompatTextView btnClean = ViewBindings.findChildViewById(rootView, id);
                                                                        if (btnClean != null) {
                                                                            // The counts are looked up as blurry, duplicate,
                                                                            // junk, large, the same order as their fields and
                                                                            // constructor parameters.
                                                                            id = IdIds.blurryFilesCount;
                                                                            AppCompatTextView tvBlurryFileCount = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvBlurryFileCount != null) {
                                                                                id = IdIds.duplicateFilesCount;
                                                                                AppCompatTextView tvDuplicateFileCount = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvDuplicateFileCount != null) {
                                                                                    id = IdIds.junkFilesCount;
                                                                                    AppCompatTextView tvJunkFilesCounts = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvJunkFilesCounts != null) {
                                                                                        id = IdIds.largeFilesCount;
                                                                                        AppCompatTextView tvLargeFileCount = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvLargeFileCount != null) {
                                                                                            // The titles follow in a different order from the
                                                                                            // counts: junk, large, duplicate, blurry. Both
                                                                                            // orders match their fields, so reordering one needs
                                                                                            // the field, the parameter and the lookup moved
                                                                                            // together.
                                                                                            id = IdIds.junkFilesTitle;
                                                                                            AppCompatTextView junkFilesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (junkFilesTitle != null) {
                                                                                                id = IdIds.largeFilesTitle;
                                                                                                AppCompatTextView largeFilesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (largeFilesTitle != null) {
                                                                                                    id = IdIds.duplicateFilesTitle;
                                                                                                    AppCompatTextView duplicateFilesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (duplicateFilesTitle != null) {
                                                                                                        id = IdIds.blurryFilesTitle;
                                                                                                        AppCompatTextView blurryImagesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                        // This is the last lookup; a null here reports
                                                                                                        // IdIds.blurryFilesTitle even though the field is
                                                                                                        // named blurryImagesTitle.
                                                                                                        if (blurryImagesTitle != null) {
                                                                                                            // Argument order must match the constructor's
                                                                                                            // parameter order. Several neighbours share a type,
                                                                                                            // so a swap still compiles.
                                                                                                            return new ActivityStorageAnalyzerBinding((RelativeLayout) rootView, clBlurryFiles, clDuplicateFiles, clLargeFiles, panel, ivBlurryNavigateRightArrow, ivDuplicateNavigateRightArrow, ivNavigateRightArrow, junkIcon, junkRow, cleanRow, container, headerIncludeBinding, rvBlurryFiles, rvDuplicateFiles, rvLargeFiles, footerIncludeBinding, btnClean, tvBlurryFileCount, tvDuplicateFileCount, tvJunkFilesCounts, tvLargeFileCount, junkFilesTitle, largeFilesTitle, duplicateFilesTitle, blurryImagesTitle);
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
                }
            }
            // Reached only when some lookup returned null; a full match returns from inside the
            // block.
            break missingId;
        }
        // id holds the lookup that failed; for example, it holds blurryFilesList if rvBlurryFiles is missing.
        // getResourceName throws Resources.NotFoundException for an id with no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked NullPointerException, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
