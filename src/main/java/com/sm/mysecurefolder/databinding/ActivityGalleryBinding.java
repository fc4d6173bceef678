/*
 * Wraps the tabs_layout resource in an object of typed, final references to its required children.
 * The inflate overloads inflate the layout detached, optionally attach it, and call bind, which
 * can also be used on an existing root. bind resolves nine ids inside a labeled block, wrapping
 * the two includes in RootOnlyBinding and ToolbarBinding. It either returns a complete instance or
 * breaks out to throw with the missing id's resource name. Several fields take views whose ids
 * carry other names, as noted on each field.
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
import androidx.viewpager2.widget.ViewPager2;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Typed references to the children of tabs_layout, resolved once in bind. Every field is non-null
 * once the object exists, because bind throws instead of building a partial binding.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind casts the root for both.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Wraps the include with id toolbar_include.
   */
  @NonNull
  public final RootOnlyBinding layoutContainer;

  @NonNull
  public final RelativeLayout clContent;

  /**
   * Filled from the view with id error_view.
   */
  @NonNull
  public final RelativeLayout llSelectionBar;

  /**
   * Filled from the view with id network_view.
   */
  @NonNull
  public final RelativeLayout networkView;

  /**
   * Filled from the view with id tab_layout, which must be a TabLayout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Wraps the include with id bottom_include.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Filled from the view with id title_text.
   */
  @NonNull
  public final AppCompatTextView tvDone;

  /**
   * Filled from the view with id view_pager.
   */
  @NonNull
  public final ViewPager2 vpImagesAlbum;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull ProgressBar progressBar, @NonNull RootOnlyBinding layoutContainer,
      @NonNull RelativeLayout clContent, @NonNull RelativeLayout llSelectionBar,
      @NonNull RelativeLayout networkView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbar, @NonNull AppCompatTextView tvDone,
      @NonNull ViewPager2 vpImagesAlbum) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.layoutContainer = layoutContainer;
    this.clContent = clContent;
    this.llSelectionBar = llSelectionBar;
    this.networkView = networkView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvDone = tvDone;
    this.vpImagesAlbum = vpImagesAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; with true it would
    // return parent, and bind would run on the wrong view.
    View root = inflater.inflate(R.layout.tabs_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If attached, the root stays in parent even when bind then throws.
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Labeled block: any break skips the return and continues to the throw after the block.
    missingId: {
      // The root is reused as content, so content and getRoot() are the same view. A root that is
      // not a RelativeLayout throws ClassCastException here, before any id is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.loading_bar;
      // The generic lookup implies a cast, so a view with id loading_bar that is not a ProgressBar
      // throws ClassCastException rather than the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      // Binding the include runs that layout's own required-view checks, so a child missing inside
      // it throws from there before the later ids here are tried.
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(layoutContainer);

      id = R.id.content_layout;
      // clContent holds the child with id content_layout; the lookup goes by id, not by field
      // name.
      RelativeLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.error_view;
      RelativeLayout llSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectionBar == null) {
        break missingId;
      }

      id = R.id.network_view;
      RelativeLayout networkView = ViewBindings.findChildViewById(rootView, id);
      if (networkView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.bottom_include;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound right after the null check, so the later title_text and view_pager lookups run only
      // if this include binds without throwing.
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(toolbar);

      id = R.id.title_text;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 vpImagesAlbum = ViewBindings.findChildViewById(rootView, id);
      if (vpImagesAlbum == null) {
        break missingId;
      }

      // Argument order follows the constructor: the toolbar_include binding goes to
      // layoutContainer and the bottom_include binding to toolbar.
      return new ActivityGalleryBinding((RelativeLayout) rootView, content, progressBar,
          binding_toolbarInclude, clContent, llSelectionBar, networkView, tabLayout,
          binding_bottomInclude, tvDone, vpImagesAlbum);
    }
    // id still holds the first lookup that failed. For example, a layout lacking both tab_layout
    // and view_pager reports only tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
