package app.binding;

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

import com.common.module.view.CustomRecyclerView;

import app.res.IdIds;
import app.res.StringIds;

/**
 * Binding for the main screen layout with a RelativeLayout root. Lookups cover frames, icons,
 * rows, three recyclers, nine titles and two includes. Every one is required, and a single missing
 * view fails the whole bind.
 */
public final class ScreenMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * frameTop, frameMiddle and frameBottom come from ids P, V and Y, in that order.
     */
    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final FrameLayout frameMiddle;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final LinearLayout panel;

    /**
     * iconFirst to iconFourth come from x0, G0, a1 and f1.
     */
    @NonNull
    public final AppCompatImageView iconFirst;

    @NonNull
    public final AppCompatImageView iconSecond;

    @NonNull
    public final AppCompatImageView iconThird;

    @NonNull
    public final AppCompatImageView iconFourth;

    @NonNull
    public final LinearLayout rowFirst;

    @NonNull
    public final LinearLayout rowSecond;

    /**
     * container is the root view itself, not a child found by id, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * headerInclude and footerInclude hold bindings built from the found include views.
     */
    @NonNull
    public final RootOnlyBinding headerInclude;

    /**
     * recyclerFirst to recyclerThird come from g3, j3 and s3.
     */
    @NonNull
    public final CustomRecyclerView recyclerFirst;

    @NonNull
    public final CustomRecyclerView recyclerSecond;

    @NonNull
    public final CustomRecyclerView recyclerThird;

    @NonNull
    public final ToolbarBinding footerInclude;

    @NonNull
    public final AppCompatTextView titleFirst;

    @NonNull
    public final AppCompatTextView titleSecond;

    @NonNull
    public final AppCompatTextView titleThird;

    @NonNull
    public final AppCompatTextView titleFourth;

    @NonNull
    public final AppCompatTextView titleFifth;

    @NonNull
    public final AppCompatTextView titleSixth;

    @NonNull
    public final AppCompatTextView titleSeventh;

    @NonNull
    public final AppCompatTextView titleEighth;

    @NonNull
    public final AppCompatTextView titleNinth;

    /**
     * Only bind calls this, once every lookup has produced a non-null view.
     */
    private ScreenMainBinding(@NonNull RelativeLayout root, @NonNull FrameLayout frameTop,
                              @NonNull FrameLayout frameMiddle, @NonNull FrameLayout frameBottom,
                              @NonNull LinearLayout panel, @NonNull AppCompatImageView iconFirst,
                              @NonNull AppCompatImageView iconSecond, @NonNull AppCompatImageView iconThird,
                              @NonNull AppCompatImageView iconFourth, @NonNull LinearLayout rowFirst,
                              @NonNull LinearLayout rowSecond, @NonNull RelativeLayout container,
                              @NonNull RootOnlyBinding headerInclude, @NonNull CustomRecyclerView recyclerFirst,
                              @NonNull CustomRecyclerView recyclerSecond, @NonNull CustomRecyclerView recyclerThird,
                              @NonNull ToolbarBinding footerInclude, @NonNull AppCompatTextView titleFirst,
                              @NonNull AppCompatTextView titleSecond, @NonNull AppCompatTextView titleThird,
                              @NonNull AppCompatTextView titleFourth, @NonNull AppCompatTextView titleFifth,
                              @NonNull AppCompatTextView titleSixth, @NonNull AppCompatTextView titleSeventh,
                              @NonNull AppCompatTextView titleEighth, @NonNull AppCompatTextView titleNinth) {
        this.root = root;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.panel = panel;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.container = container;
        this.headerInclude = headerInclude;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.recyclerThird = recyclerThird;
        this.footerInclude = footerInclude;
        this.titleFirst = titleFirst;
        this.titleSecond = titleSecond;
        this.titleThird = titleThird;
        this.titleFourth = titleFourth;
        this.titleFifth = titleFifth;
        this.titleSixth = titleSixth;
        this.titleSeventh = titleSeventh;
        this.titleEighth = titleEighth;
        this.titleNinth = titleNinth;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attach, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false because inflate with attach true returns parent, while bind needs the
        // new root. Passing parent still lets it supply the root's layout params.
        View root = inflater.inflate(StringIds.C, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks views up in field order and stops at the first null result. A found view of another
     * type throws ClassCastException at its typed assignment, not the missing-view exception.
     */
    @NonNull
    public static ScreenMainBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view is reported by the id it was looked up with.
        int id;
        missingId: {
            id = IdIds.P;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop != null) {
                id = IdIds.V;
                FrameLayout frameMiddle = ViewBindings.findChildViewById(rootView, id);
                if (frameMiddle != null) {
                    id = IdIds.Y;
                    FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
                    if (frameBottom != null) {
                        id = IdIds.w0;
                        LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
                        if (panel != null) {
                            id = IdIds.x0;
                            AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
                            if (iconFirst != null) {
                                id = IdIds.G0;
                                AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
                                if (iconSecond != null) {
                                    id = IdIds.a1;
                                    AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
                                    if (iconThird != null) {
                                        id = IdIds.f1;
                                        AppCompatImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
                                        if (iconFourth != null) {
                                            id = IdIds.U1;
                                            LinearLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
                                            if (rowFirst != null) {
                                                id = IdIds.e2;
                                                LinearLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
                                                if (rowSecond != null) {
                                                    // This cast runs before the K2 lookup, after the
                                                    // earlier lookups have already succeeded. A root
                                                    // that is not a RelativeLayout throws
                                                    // ClassCastException here. The cast needs no id, so
                                                    // id is not updated.
                                                    RelativeLayout container = (RelativeLayout) rootView;
                                                    id = IdIds.K2;
                                                    View headerInclude = ViewBindings.findChildViewById(rootView, id);
                                                    if (headerInclude != null) {
                                                        // RootOnlyBinding.bind may throw on its own for a
                                                        // view missing inside the include.
                                                        RootOnlyBinding headerIncludeBinding = RootOnlyBinding.bind(headerInclude);
                                                        id = IdIds.g3;
                                                        CustomRecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
                                                        if (recyclerFirst != null) {
                                                            id = IdIds.j3;
                                                            CustomRecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
                                                            if (recyclerSecond != null) {
                                                                id = IdIds.s3;
                                                                CustomRecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
                                                                if (recyclerThird != null) {
                                                                    id = IdIds.D3;
                                                                    View footerInclude = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footerInclude != null) {
                                                                        // ToolbarBinding.bind can likewise throw before the
                                                                        // title lookups run.
                                                                        ToolbarBinding footerIncludeBinding = ToolbarBinding.bind(footerInclude);
                                                                        // T3 through b5 are the nine titles in field order.
                                                                        // Adding a title means a new field, a new
                                                                        // constructor parameter and a new lookup.
                                                                        id = IdIds.T3;
                                                                        AppCompatTextView titleFirst = ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleFirst != null) {
                                                                            id = IdIds.U3;
                                                                            AppCompatTextView titleSecond = ViewBindings.findChildViewById(rootView, id);
                                                                            if (titleSecond != null) {
                                                                                id = IdIds.Y3;
                                                                                AppCompatTextView titleThird = ViewBindings.findChildViewById(rootView, id);
                                                                                if (titleThird != null) {
                                                                                    id = IdIds.l4;
                                                                                    AppCompatTextView titleFourth = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (titleFourth != null) {
                                                                                        id = IdIds.m4;
                                                                                        AppCompatTextView titleFifth = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleFifth != null) {
                                                                                            id = IdIds.M4;
                                                                                            AppCompatTextView titleSixth = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (titleSixth != null) {
                                                                                                id = IdIds.N4;
                                                                                                AppCompatTextView titleSeventh = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (titleSeventh != null) {
                                                                                                    id = IdIds.a5;
                                                                                                    AppCompatTextView titleEighth = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (titleEighth != null) {
                                                                                                        id = IdIds.b5;
                                                                                                        AppCompatTextView titleNinth = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (titleNinth != null) {
                                                                                                            // Argument order must match the constructor's
                                                                                                            // parameter order. Several neighbours share a type,
                                                                                                            // so a swap still compiles.
                                                                                                            return new ScreenMainBinding((RelativeLayout) rootView, frameTop, frameMiddle, frameBottom, panel, iconFirst, iconSecond, iconThird, iconFourth, rowFirst, rowSecond, container, headerIncludeBinding, recyclerFirst, recyclerSecond, recyclerThird, footerIncludeBinding, titleFirst, titleSecond, titleThird, titleFourth, titleFifth, titleSixth, titleSeventh, titleEighth, titleNinth);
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
        // id holds the lookup that failed; for example, it holds g3 if recyclerFirst is missing.
        // getResourceName throws Resources.NotFoundException for an id with no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked NullPointerException, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
