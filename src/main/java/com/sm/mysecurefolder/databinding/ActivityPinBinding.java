/*
 * Wraps an inflated sidebar_toolbar layout in a ViewBinding whose three fields are bindings for
 * included layouts. inflate hands the root to bind, which finds keypad_include, toolbar_include
 * and bottom_include beneath it in that order. Each include is bound as soon as it is found, and
 * the results go to the private constructor. The first id with no view ends the lookup with a
 * NullPointerException naming it, so every field of a returned binding is set.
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

import app.binding.KeypadBinding;
import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.R;

/**
 * Typed references to sidebar_toolbar, which consists of three included layouts, each wrapped in
 * its own binding.
 */
public final class ActivityPinBinding implements ViewBinding {
  /**
   * Returned by getRoot. The three includes are looked up beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the KeypadBinding of the include tagged keypad_include, whatever the field name
   * suggests.
   */
  @NonNull
  public final KeypadBinding layoutPin;

  @NonNull
  public final RootOnlyBinding toolbarInclude;

  /**
   * Built from the view tagged bottom_include, not from toolbar_include.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so bind is the only caller, after all three lookups succeed.
   */
  private ActivityPinBinding(@NonNull RelativeLayout rootView,
      @NonNull KeypadBinding layoutPin, @NonNull RootOnlyBinding toolbarInclude,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.layoutPin = layoutPin;
    this.toolbarInclude = toolbarInclude;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.sidebar_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // layoutPin is the root of the include tagged keypad_include and is bound as
      // KeypadBinding; the id, not the field name, decides.
      id = R.id.keypad_include;
      View layoutPin = ViewBindings.findChildViewById(rootView, id);
      if (layoutPin == null) {
        break missingId;
      }
      // The nested bind checks that layout's children and can throw before toolbar_include is
      // tried.
      KeypadBinding binding_sidebarInclude = KeypadBinding.bind(layoutPin);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      // The view found here is stored as the toolbar field, although its id is bottom_include.
      id = R.id.bottom_include;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(toolbar);

      // The root is cast only after all lookups, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ActivityPinBinding((RelativeLayout) rootView, binding_sidebarInclude,
          binding_toolbarInclude, binding_bottomInclude);
    }
    // The message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
