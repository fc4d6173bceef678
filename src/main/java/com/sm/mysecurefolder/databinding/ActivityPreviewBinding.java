/*
 * Wraps an inflated pager_layout in a ViewBinding holding a header binding, a footer binding and a
 * ViewPager2. inflate passes the root to bind, which looks up header_layout, footer_layout and
 * view_pager beneath it in that order. bind wraps the first two in their own bindings. The first
 * id without a view ends the lookup and is reported by resource name in a NullPointerException.
 * Otherwise the private constructor stores the results in final fields.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the pager layout. All three views are required, and each field is assigned once, in
 * the constructor.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the include tagged header_layout.
   */
  @NonNull
  public final RootOnlyBinding toolbarLayout;

  /**
   * Built from the include tagged footer_layout.
   */
  @NonNull
  public final ToolbarBinding footerLayout;

  /**
   * The pager tagged view_pager, stored as found without a wrapping binding.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind builds instances, once all three views are found.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RootOnlyBinding toolbarLayout, @NonNull ToolbarBinding footerLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.footerLayout = footerLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to the inflater only lets it build layout params for the root; attaching is
   * done separately below. With attachToParent true, the parent must be non-null, or addView
   * throws.
   */
  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdIds.header_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      RootOnlyBinding binding_toolbarLayout = RootOnlyBinding.bind(toolbarLayout);

      // The header binding is built before the footer is checked, so its nested bind still runs
      // when a later view is missing.
      id = IdIds.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(footerLayout);

      id = IdIds.view_pager;
      // The explicit cast throws ClassCastException when view_pager names a view of another class.
      // That exception is not turned into the missing-view error.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new ActivityPreviewBinding((RelativeLayout) rootView, binding_toolbarLayout,
          binding_footerLayout, viewPager);
    }
    // Only reached through a break, so id still holds the id that was checked last and had no
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name returned by getResourceName, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
