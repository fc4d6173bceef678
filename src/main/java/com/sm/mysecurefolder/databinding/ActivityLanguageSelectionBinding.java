/*
 * Wraps an inflated recycler_content layout in a ViewBinding that holds typed references to its
 * required children. Both inflate overloads end in bind, which looks up toolbar_include,
 * content_recycler_view and bottom_include beneath the root in that order and wraps the two
 * included layouts in their own bindings. It then builds the object through the private
 * constructor. A missing child aborts with a NullPointerException naming its id, so a returned
 * binding always has every field set.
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
import app.binding.ToolbarBinding;
import com.common.module.view.CustomRecyclerView;

import app.R;

/**
 * Typed references to the children of recycler_content. The root doubles as contentLayout.
 */
public final class ActivityLanguageSelectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind passes the same object for this and for
   * contentLayout, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RootOnlyBinding toolbarInclude;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding bottomInclude;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found.
   */
  private ActivityLanguageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RootOnlyBinding toolbarInclude,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding bottomInclude) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarInclude = toolbarInclude;
    this.recyclerView = recyclerView;
    this.bottomInclude = bottomInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // contentLayout is the root itself, so a root that is not a RelativeLayout throws
      // ClassCastException here before any lookup.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The nested bind runs as soon as toolbar_include is found. It therefore executes, and can
      // throw for its own children, even when a later child turns out to be missing.
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      // recyclerView is found by content_recycler_view, not by recycler_view.
      id = R.id.content_recycler_view;
      // The generic lookup is typed by this assignment. A view of another class under
      // content_recycler_view throws ClassCastException rather than the missing-view error.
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

      return new ActivityLanguageSelectionBinding((RelativeLayout) rootView, contentLayout,
          binding_toolbarInclude, recyclerView, binding_bottomInclude);
    }
    // The message names the first missing id in lookup order, for example toolbar_include when
    // every child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
