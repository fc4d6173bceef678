/*
 * Wraps an inflated detail_layout in a ViewBinding holding twelve typed references. These are two
 * images, a container, header and footer bindings, a divider view, two panels, a recycler view, a
 * constraint layout and two text views. inflate hands the root to bind, which looks each id up
 * beneath the root, casts it to the field's class and stops at the first id with no view. In that
 * case bind throws a NullPointerException naming the id. Only a complete set reaches the private
 * constructor, so every field of a returned binding is non-null. restoreButton and deleteButton
 * come from the app's R class, and the other ids come from IdIds.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import com.common.module.view.CustomRecyclerView;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the detail layout with twelve required views. They are checked in the order below,
 * and the first one absent ends the lookup, so later ids are never tried.
 */
public final class ActivityRecycleBinBinding implements ViewBinding {
  /**
   * Returned by getRoot. The twelve other references are all found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under image_left.
   */
  @NonNull
  public final AppCompatImageView imageLeft;

  /**
   * Found under image_right.
   */
  @NonNull
  public final AppCompatImageView imageRight;

  /**
   * Found under container.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Wraps the include tagged header_layout.
   */
  @NonNull
  public final RootOnlyBinding headerLayout;

  /**
   * Found under content_area and kept as a plain View, whatever its class.
   */
  @NonNull
  public final View divider;

  /**
   * The RelativeLayout tagged restoreButton.
   */
  @NonNull
  public final RelativeLayout panelStart;

  /**
   * The RelativeLayout tagged deleteButton.
   */
  @NonNull
  public final RelativeLayout panelEnd;

  /**
   * Found under detail_recycler_view.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * A ConstraintLayout found under content_layout beneath the root. It is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Wraps the include tagged footer_layout.
   */
  @NonNull
  public final ToolbarBinding footerLayout;

  /**
   * Found under title_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Found under subtitle_text.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Private, so only bind calls it, after all twelve lookups have succeeded.
   */
  private ActivityRecycleBinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageLeft, @NonNull AppCompatImageView imageRight,
      @NonNull LinearLayout container, @NonNull RootOnlyBinding headerLayout, @NonNull View divider,
      @NonNull RelativeLayout panelStart, @NonNull RelativeLayout panelEnd,
      @NonNull CustomRecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull ToolbarBinding footerLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.container = container;
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.panelStart = panelStart;
    this.panelEnd = panelEnd;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, and attaching happens after it.
   * attachToParent true with a null parent throws from addView.
   */
  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecycleBinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With several views missing, only the earliest in this sequence is reported. Reordering the
    // steps changes which name the error shows.
    missingId: {
      // This is the first check. If image_left is absent, none of the other eleven ids are looked
      // up, and the message names image_left.
      id = IdIds.image_left;
      AppCompatImageView imageLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = IdIds.image_right;
      AppCompatImageView imageRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = IdIds.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The header is the fourth check. If image_left, image_right and container are present but
      // header_layout is missing, no nested bind has run yet.
      id = IdIds.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Header and footer are wrapped in their own bindings as soon as they are found, so those
      // nested binds run even if a view checked afterwards is missing.
      RootOnlyBinding binding_headerLayout = RootOnlyBinding.bind(headerLayout);

      id = IdIds.content_area;
      // Kept as a plain View, so whatever view carries this id is accepted without a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // These two ids come from the app's R class while the others come from IdIds. Both are plain
      // int ids passed to the same lookup.
      id = R.id.restoreButton;
      RelativeLayout panelStart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelStart == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      RelativeLayout panelEnd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelEnd == null) {
        break missingId;
      }

      id = IdIds.detail_recycler_view;
      // Each cast throws ClassCastException when the view under the id is of another class, and
      // that exception is not turned into the missing-view message.
      CustomRecyclerView recyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This is a distinct child from the root, which is cast separately at the end.
      id = IdIds.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The footer's nested bind follows the same rule as the header's. It runs before the two
      // text views are checked.
      id = IdIds.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(footerLayout);

      // For example, if both text views are missing, bind stops here and the message names
      // title_text. subtitle_text is never tried.
      id = IdIds.title_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.subtitle_text;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // An unchecked cast, so the root must be a RelativeLayout. The field order here must match
      // the constructor's parameter order.
      return new ActivityRecycleBinBinding((RelativeLayout) rootView, imageLeft, imageRight, container,
          binding_headerLayout, divider, panelStart, panelEnd, recyclerView, contentLayout,
          binding_footerLayout, titleText, subtitleText);
    }
    // Every step assigns id before its lookup, so after a break this is the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view. The name from getResourceName includes the
    // package and type, not just the entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
