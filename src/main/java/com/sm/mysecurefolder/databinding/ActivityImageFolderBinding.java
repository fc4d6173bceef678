/*
 * Wraps the layout resource StringIds.list_layout in an object of typed, final references to its
 * eight required children. The inflate overloads inflate the layout detached, attach it on request
 * and pass the root to bind, which can also be used directly. bind resolves each id inside a
 * labeled block and returns a complete instance, or breaks out to throw with the missing id's
 * name. Field names often differ from the ids they are filled from, as noted per field.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.ProgressSummaryBinding;
import app.binding.RootOnlyBinding;
import app.binding.TabBarBinding;
import app.binding.ToolbarBinding;
import com.common.module.view.CustomRecyclerView;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the list layout with eight required views. Four of them (loading, empty, header,
 * footer) are exposed as nested bindings rather than raw views.
 */
public final class ActivityImageFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the include with id loading_layout.
   */
  @NonNull
  public final ProgressSummaryBinding loadingLayout;

  /**
   * Filled from the view with id addButton, looked up through the module's R class rather than
   * IdIds.
   */
  @NonNull
  public final AppCompatTextView addButton;

  /**
   * Wraps the include with id empty_layout in TabBarBinding.
   */
  @NonNull
  public final TabBarBinding actionBar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Wraps the include with id header_layout.
   */
  @NonNull
  public final RootOnlyBinding statusBarLayout;

  /**
   * Filled from the view with id content_area.
   */
  @NonNull
  public final RelativeLayout defaultLayout;

  /**
   * Filled from the view with id list_recycler_view.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * Wraps the include with id footer_layout.
   */
  @NonNull
  public final ToolbarBinding header;

  private ActivityImageFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressSummaryBinding loadingLayout, @NonNull AppCompatTextView addButton,
      @NonNull TabBarBinding actionBar, @NonNull ProgressBar progressBar,
      @NonNull RootOnlyBinding statusBarLayout, @NonNull RelativeLayout defaultLayout,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding header) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.addButton = addButton;
    this.actionBar = actionBar;
    this.progressBar = progressBar;
    this.statusBarLayout = statusBarLayout;
    this.defaultLayout = defaultLayout;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root's XML layout params are dropped and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view. The parent only supplies layout params, and it must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityImageFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a bind failure leaves root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityImageFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked top to bottom here. When several are missing, only the first in this order
    // is named.
    missingId: {
      // Each id is assigned before its lookup, so a break leaves id naming exactly the view that
      // was null.
      id = IdIds.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested binding is created immediately, before any later view is checked, so it runs
      // even when the overall bind fails.
      ProgressSummaryBinding binding_loadingLayout = ProgressSummaryBinding.bind(loadingLayout);

      id = R.id.addButton;
      AppCompatTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = IdIds.empty_layout;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      TabBarBinding binding_emptyLayout = TabBarBinding.bind(actionBar);

      // Like every lookup here, the assignment casts implicitly, so a view with id progress_bar of
      // another type throws ClassCastException instead.
      id = IdIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.header_layout;
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      RootOnlyBinding binding_headerLayout = RootOnlyBinding.bind(statusBarLayout);

      id = IdIds.content_area;
      // Must be a RelativeLayout, or the cast throws ClassCastException rather than the
      // missing-view error.
      RelativeLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = IdIds.list_recycler_view;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // footer_layout is checked last, so its absence is reported only when all seven earlier
      // views exist.
      id = IdIds.footer_layout;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(header);

      // The root cast is unchecked, and arguments must follow the constructor's parameter order.
      return new ActivityImageFolderBinding((RelativeLayout) rootView, binding_loadingLayout, addButton,
          binding_emptyLayout, progressBar, binding_headerLayout, defaultLayout, recyclerView,
          binding_footerLayout);
    }
    // getResourceName throws Resources.NotFoundException when the id has no resource name. That
    // would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name returned by
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
