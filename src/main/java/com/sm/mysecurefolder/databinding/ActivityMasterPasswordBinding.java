/*
 * Wraps an inflated header_toolbar layout in a ViewBinding whose three public fields are
 * themselves bindings for included layouts. inflate always routes through bind, which finds
 * section_header_include, toolbar_include and bottom_include in that order and binds each nested
 * layout as soon as it is found. bind then passes the results to the private constructor. If any
 * id has no view, bind throws a NullPointerException naming that id, so a returned object never
 * has a null field.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.RootOnlyBinding;
import app.binding.SectionHeaderBinding;
import app.binding.ToolbarBinding;
import app.R;

/**
 * Typed references to header_toolbar, which consists of three included layouts, each wrapped in
 * its own binding.
 */
public final class ActivityMasterPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. The three included layouts are found beneath it by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the SectionHeaderBinding of the include tagged section_header_include. The field name
   * does not match the id.
   */
  @NonNull
  public final SectionHeaderBinding pinLayout;

  @NonNull
  public final RootOnlyBinding toolbarInclude;

  /**
   * Built from the view tagged bottom_include. The view tagged toolbar_include becomes
   * toolbarInclude instead.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so only bind constructs it, after every nested binding has been built.
   */
  private ActivityMasterPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull SectionHeaderBinding pinLayout, @NonNull RootOnlyBinding toolbarInclude,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.pinLayout = pinLayout;
    this.toolbarInclude = toolbarInclude;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.header_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookup searches below rootView only; pinLayout is the root of the include tagged
      // section_header_include.
      id = R.id.section_header_include;
      View pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }
      // The nested bind checks that layout's children and can throw before toolbar_include is
      // tried.
      SectionHeaderBinding binding_headerInclude = SectionHeaderBinding.bind(pinLayout);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      // This is the last lookup. If both toolbar_include and bottom_include are missing, the error
      // names toolbar_include, because that check runs first.
      id = R.id.bottom_include;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(toolbar);

      // The root is cast only after all lookups, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ActivityMasterPasswordBinding((RelativeLayout) rootView, binding_headerInclude,
          binding_toolbarInclude, binding_bottomInclude);
    }
    // The message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
