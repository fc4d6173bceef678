package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.layout_recycler_emptyview, the empty view that list screens include. Its
 * only member is the root, llEmptyViewMain, which the screens hand to CustomRecyclerView's
 * setEmptyView. The views inside it (title, icon, progress, action) are found by id by
 * CustomRecyclerView itself, so they are not members here.
 */
public final class LayoutRecyclerEmptyviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyViewMain;

  private LayoutRecyclerEmptyviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyViewMain) {
    this.rootView = rootView;
    this.llEmptyViewMain = llEmptyViewMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecyclerEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recycler_emptyview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * llEmptyViewMain is the root itself: an include's android:id replaces the root's id, so it is
   * never looked up among the children. A root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  public static LayoutRecyclerEmptyviewBinding bind(@NonNull View rootView) {
    LinearLayout llEmptyViewMain = (LinearLayout) rootView;
    return new LayoutRecyclerEmptyviewBinding(llEmptyViewMain, llEmptyViewMain);
  }
}
