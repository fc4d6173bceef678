/*
 * Holds typed references to the views of the activity_video_folder layout: a text button, a
 * progress bar, a content container and a list, plus four nested bindings built over included
 * views. inflate creates the tree, optionally attaches it to a parent, and passes the root to
 * bind. bind looks children up by id one after another and builds each nested binding right after
 * its view is found. It then constructs the instance, or throws NullPointerException with the
 * first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ProgressSummaryBinding;
import app.binding.RootOnlyBinding;
import app.binding.TabBarBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.sm.mysecurefolder.R;

import com.common.module.view.CustomRecyclerView;

/**
 * Typed, non-null handles to the views of the activity_video_folder layout. Instances come only
 * from bind, so every field points at a view found under the same root.
 */
public final class ActivityVideoFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names and lookup ids differ here: loadingLayout wraps IdIds.summaryHeader, actionBar
   * wraps IdIds.emptyLayout, statusBarLayout wraps IdIds.panelOne and header wraps IdIds.toolbar.
   */
  @NonNull
  public final ProgressSummaryBinding loadingLayout;

  /**
   * Found under R.id.addButton, the only id in this class taken from R.id rather than IdIds.
   */
  @NonNull
  public final AppCompatTextView addButton;

  @NonNull
  public final TabBarBinding actionBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RootOnlyBinding statusBarLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding header;

  /**
   * Reached only from bind, after every lookup and nested bind has succeeded; the values are
   * stored without checks.
   */
  private ActivityVideoFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressSummaryBinding loadingLayout, @NonNull AppCompatTextView addButton,
      @NonNull TabBarBinding actionBar, @NonNull ProgressBar progressBar,
      @NonNull RootOnlyBinding statusBarLayout, @NonNull RelativeLayout contentLayout,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding header) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.addButton = addButton;
    this.actionBar = actionBar;
    this.progressBar = progressBar;
    this.statusBarLayout = statusBarLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params are not taken from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, because inflating with attachToRoot true returns the
    // parent instead of the layout's own root, which bind needs. Passing parent still lets the
    // root take its layout params from it.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.activity_video_folder, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdIds.summaryHeader;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      // If summaryHeader is absent, id still holds IdIds.summaryHeader and no nested binding has
      // been built yet.
      if (loadingLayout == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its root is found, before any later lookup runs.
      ProgressSummaryBinding binding_loadingLayout = ProgressSummaryBinding.bind(loadingLayout);

      id = R.id.addButton;
      // findChildViewById infers its return type, so a view with this id but another class throws
      // ClassCastException here, not the missing-view error.
      AppCompatTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = IdIds.emptyLayout;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      TabBarBinding binding_actionBar = TabBarBinding.bind(actionBar);

      id = IdIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.panelOne;
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      RootOnlyBinding binding_statusBarLayout = RootOnlyBinding.bind(statusBarLayout);

      id = IdIds.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from this nested bind passes straight out of bind, not as the missing-view
      // error below.
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      // The root is cast only after every child is found. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ActivityVideoFolderBinding((RelativeLayout) rootView, binding_loadingLayout, addButton,
          binding_actionBar, progressBar, binding_statusBarLayout, contentLayout, recyclerView,
          binding_header);
    }
    // id still holds the lookup that failed, so only the first missing view is named.
    // getResourceName needs that id to exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every view through recyclerView exists but the toolbar view does not, id is
    // IdIds.toolbar and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
