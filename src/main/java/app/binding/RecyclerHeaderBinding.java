/*
 * Binds the recycler_header layout into typed fields, four of them being bindings of included
 * sub-layouts rather than plain views. The inflate methods create the tree and pass its root to
 * bind. bind resolves each child by id in a fixed order, binds every include through that
 * include's own bind, and builds the instance only once all are found. A missing view ends the
 * lookup and raises an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.view.CustomRecyclerView;

import app.R;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the id progress_summary_include through ProgressSummaryBinding.
   */
  @NonNull
  public final ProgressSummaryBinding headerInclude;

  @NonNull
  public final AppCompatTextView countText;

  /**
   * Bound from the id tab_bar_include through TabBarBinding.
   */
  @NonNull
  public final TabBarBinding searchInclude;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Bound through RootOnlyBinding, so only the included layout's root is reached.
   */
  @NonNull
  public final RootOnlyBinding toolbarInclude;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * Bound from the id bottom_include through ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding bottomInclude;

  /**
   * Private; bind checks every argument for null before calling it, so the fields need no checks
   * of their own.
   */
  private RecyclerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressSummaryBinding headerInclude, @NonNull AppCompatTextView countText,
      @NonNull TabBarBinding searchInclude, @NonNull ProgressBar loadingBar,
      @NonNull RootOnlyBinding toolbarInclude, @NonNull RelativeLayout contentLayout,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding bottomInclude) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.countText = countText;
    this.searchInclude = searchInclude;
    this.loadingBar = loadingBar;
    this.toolbarInclude = toolbarInclude;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.bottomInclude = bottomInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout params while keeping the return value the
    // inflated root; a true parent is required when attachToParent is set.
    View root = inflater.inflate(R.layout.recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written, and the first null stops them. If count_text is absent, for
   * example, the header include is already bound, id holds R.id.count_text, and the exception
   * names it.
   */
  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.progress_summary_include;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Each include's bind runs its own checks and may throw for a view inside that include
      // before the remaining lookups here run.
      ProgressSummaryBinding binding_headerInclude = ProgressSummaryBinding.bind(headerInclude);

      id = R.id.count_text;
      AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tab_bar_include;
      View searchInclude = ViewBindings.findChildViewById(rootView, id);
      if (searchInclude == null) {
        break missingId;
      }
      TabBarBinding binding_searchInclude = TabBarBinding.bind(searchInclude);

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_include;
      View bottomInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomInclude == null) {
        break missingId;
      }
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(bottomInclude);

      // The root is cast only here, after every lookup, so a root that is not a RelativeLayout
      // throws ClassCastException only when all children were found.
      return new RecyclerHeaderBinding((RelativeLayout) rootView, binding_headerInclude, countText,
          binding_searchInclude, loadingBar, binding_toolbarInclude, contentLayout, recyclerView,
          binding_bottomInclude);
    }
    // Reached only by a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
