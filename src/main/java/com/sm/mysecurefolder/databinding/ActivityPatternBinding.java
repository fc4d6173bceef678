/*
 * Wraps an inflated drawer_toolbar layout in a ViewBinding whose three fields are bindings for
 * included layouts. inflate hands the root to bind, which finds pattern_include, toolbar_include
 * and bottom_include in that order. Each include is bound as soon as it is found, and the three
 * bindings are passed to the private constructor. The first id with no view ends the lookup with a
 * NullPointerException naming it, so a returned binding has every field set and none are
 * reassigned afterwards.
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

import app.binding.Lock9PatternBinding;
import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.R;

/**
 * Typed references to drawer_toolbar, which consists of three included layouts, each wrapped in
 * its own binding.
 */
public final class ActivityPatternBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind finds the three includes beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the Lock9PatternBinding of the include tagged pattern_include. The field name does not
   * match the id.
   */
  @NonNull
  public final Lock9PatternBinding drawerInclude;

  @NonNull
  public final RootOnlyBinding toolbarInclude;

  /**
   * Wraps the include tagged bottom_include. If toolbar_include is also missing, the error names
   * toolbar_include instead, because that check runs first.
   */
  @NonNull
  public final ToolbarBinding bottomInclude;

  /**
   * Private, so only bind creates instances, after every nested binding has been built.
   */
  private ActivityPatternBinding(@NonNull RelativeLayout rootView,
      @NonNull Lock9PatternBinding drawerInclude, @NonNull RootOnlyBinding toolbarInclude,
      @NonNull ToolbarBinding bottomInclude) {
    this.rootView = rootView;
    this.drawerInclude = drawerInclude;
    this.toolbarInclude = toolbarInclude;
    this.bottomInclude = bottomInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.drawer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatternBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // drawerInclude is the root of the include tagged pattern_include and is bound as
      // Lock9PatternBinding; the id, not the field name, decides.
      id = R.id.pattern_include;
      View drawerInclude = ViewBindings.findChildViewById(rootView, id);
      if (drawerInclude == null) {
        break missingId;
      }
      // The nested bind checks that layout's children and can throw before toolbar_include is
      // tried.
      Lock9PatternBinding binding_drawerInclude = Lock9PatternBinding.bind(drawerInclude);

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Built before bottom_include is checked, so this nested bind runs even when the final
      // lookup fails.
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      id = R.id.bottom_include;
      View bottomInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomInclude == null) {
        break missingId;
      }
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(bottomInclude);

      // The root is cast only after all lookups, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ActivityPatternBinding((RelativeLayout) rootView, binding_drawerInclude,
          binding_toolbarInclude, binding_bottomInclude);
    }
    // The message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
