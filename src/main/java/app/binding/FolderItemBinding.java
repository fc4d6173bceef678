/*
 * Binds one folder row's views into typed, final references. inflate builds the tree and hands its
 * root to bind. bind searches the eight child ids under that root in field order and gives up at
 * the first one not found. The row has its own inner RelativeLayout besides the root, and a
 * returned binding always has every reference set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.folder_item, one folder row in FolderListAdapter.
 */
public final class FolderItemBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate RelativeLayout found by its own id and stored apart from the root; it is not the
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final AppCompatImageView ivFolderIcon;

  @NonNull
  public final AppCompatImageView ivFolderImages;

  /**
   * Bound like the other image views; it is a required child, so the layout has to declare it even
   * if a row leaves it hidden.
   */
  @NonNull
  public final AppCompatImageView ivOverlay;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatTextView tvFolderName;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvItemCount;

  private FolderItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutItem,
      @NonNull AppCompatImageView ivFolderIcon, @NonNull AppCompatImageView ivFolderImages,
      @NonNull AppCompatImageView ivOverlay, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatTextView tvFolderName, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvItemCount) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.ivFolderIcon = ivFolderIcon;
    this.ivFolderImages = ivFolderImages;
    this.ivOverlay = ivOverlay;
    this.ivSelect = ivSelect;
    this.tvFolderName = tvFolderName;
    this.tvDate = tvDate;
    this.tvItemCount = tvItemCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Even when the view is not attached, a given parent lets the inflater build LayoutParams for
   * that parent's type from the root's layout_ attributes.
   */
  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Each lookup leaves id set before testing its result, so a break from any step reports the
    // child that was missing.
    missingId: {
      // Searched first; if this container is absent, no other child is looked up.
      id = R.id.layoutItem;
      RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.ivFolderIcon;
      AppCompatImageView ivFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.ivFolderImages;
      AppCompatImageView ivFolderImages = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderImages == null) {
        break missingId;
      }

      id = R.id.ivOverlay;
      AppCompatImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      AppCompatTextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      AppCompatTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      // Reached only with all eight children found. The root cast follows them, so a missing child
      // is reported before a wrong root class.
      return new FolderItemBinding((RelativeLayout) rootView, layoutItem, ivFolderIcon,
          ivFolderImages, ivOverlay, ivSelect, tvFolderName, tvDate, tvItemCount);
    }
    // Converts the failed int id to its resource name; only this failure path touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
