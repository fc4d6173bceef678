/*
 * Binds one file cell's nine views into typed, final fields. inflate produces the tree and defers
 * to bind. bind resolves each id in the same order as the fields and stops at the first one
 * missing; the two strips are LinearLayout containers and the rest are image and text views. A
 * returned object always has all eight children plus the root set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.file_item, one file cell in FileListAdapter: thumbnail, selection
 * tick, preview button, video duration strip and the name/size strip.
 */
public final class FileItemBinding implements ViewBinding {
  /**
   * The cell's root, which bind casts to RelativeLayout; the layout must keep that root class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivPreview;

  /**
   * A LinearLayout container, so callers can show or hide the whole duration strip through this
   * one reference.
   */
  @NonNull
  public final LinearLayout llVideoInfo;

  @NonNull
  public final AppCompatTextView tvDuration;

  /**
   * Also a LinearLayout, covering the name and size texts as one unit for visibility changes.
   */
  @NonNull
  public final LinearLayout llFileInfo;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  private FileItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivThumbnail,
      @NonNull AppCompatImageView ivSelect, @NonNull AppCompatImageView ivPreview,
      @NonNull LinearLayout llVideoInfo, @NonNull AppCompatTextView tvDuration,
      @NonNull LinearLayout llFileInfo, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivSelect = ivSelect;
    this.ivPreview = ivPreview;
    this.llVideoInfo = llVideoInfo;
    this.tvDuration = tvDuration;
    this.llFileInfo = llFileInfo;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given but attachToParent false, the inflater still builds LayoutParams for that
   * parent's type from the root's layout_ attributes, while adding the view stays with the caller.
   */
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Lookups run in field order, and each one leaves id set, so a break from any step carries the
    // id that failed.
    missingId: {
      id = R.id.ivThumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // Typed as LinearLayout; a view of another class under this id fails at this assignment
      // rather than later in the adapter.
      id = R.id.llVideoInfo;
      LinearLayout llVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVideoInfo == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.llFileInfo;
      LinearLayout llFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFileInfo == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root is cast last, so a missing child
      // is always reported before a wrong root type.
      return new FileItemBinding((RelativeLayout) rootView, ivThumbnail, ivSelect, ivPreview,
          llVideoInfo, tvDuration, llFileInfo, tvFileName, tvFileSize);
    }
    // Only the failure path reads resources, to turn the int id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
