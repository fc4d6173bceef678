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
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressSummaryBinding headerBinding;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TabBarBinding emptyBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RootOnlyBinding errorBinding;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding footerBinding;

  private ActivityVideoFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressSummaryBinding headerBinding, @NonNull AppCompatTextView titleText,
      @NonNull TabBarBinding emptyBinding, @NonNull ProgressBar progressBar,
      @NonNull RootOnlyBinding errorBinding, @NonNull RelativeLayout contentLayout,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding footerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.emptyBinding = emptyBinding;
    this.progressBar = progressBar;
    this.errorBinding = errorBinding;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFolderBinding inflate(@NonNull LayoutInflater inflater) {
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
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Each nested binding is built as soon as its root is found, before any later lookup runs.
      ProgressSummaryBinding binding_headerBinding = ProgressSummaryBinding.bind(headerBinding);

      id = R.id.addButton;
      // findChildViewById infers its return type, so a view with this id but another class throws
      // ClassCastException here, not the missing-view error.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.emptyLayout;
      View emptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyBinding == null) {
        break missingId;
      }
      TabBarBinding binding_emptyBinding = TabBarBinding.bind(emptyBinding);

      id = IdIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.panelOne;
      View errorBinding = ViewBindings.findChildViewById(rootView, id);
      if (errorBinding == null) {
        break missingId;
      }
      RootOnlyBinding binding_errorBinding = RootOnlyBinding.bind(errorBinding);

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
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ToolbarBinding binding_footerBinding = ToolbarBinding.bind(footerBinding);

      // The root is cast only after every child is found. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ActivityVideoFolderBinding((RelativeLayout) rootView, binding_headerBinding, titleText,
          binding_emptyBinding, progressBar, binding_errorBinding, contentLayout, recyclerView,
          binding_footerBinding);
    }
    // id still holds the lookup that failed, so only the first missing view is named.
    // getResourceName needs that id to exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
