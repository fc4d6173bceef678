/*
 * Wraps one inflated gallery cell in typed, final view references. inflate builds the tree and
 * hands its root to bind. bind makes six id lookups and derives the three aliases by plain
 * assignment from the view just found, so each alias pair is fixed together and can never point at
 * different views. Any absent child stops bind before an object exists.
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
 * Binding for R.layout.gallery_item, one image or video cell. BaseImageAdapter and
 * GalleryAdapter both use it and name three of its views differently, so each of those views
 * is exposed under both names: ivImage/ivThumbnail (the picture), ivTickRing/ivSelect (the
 * selection tick) and layoutVideo/llVideoInfo (the video size strip). Each pair is one view.
 */
public final class GalleryItemBinding implements ViewBinding {
  /**
   * Root of the cell, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * The same object as ivImage, so an image, a visibility change or a listener set through either
   * name affects the one view.
   */
  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final AppCompatImageView ivTickRing;

  /**
   * The same object as ivTickRing; toggling it under one name is seen under the other.
   */
  @NonNull
  public final AppCompatImageView ivSelect;

  /**
   * Has its own id and no alias; only BaseImageAdapter's and GalleryAdapter's own code decides
   * when it shows.
   */
  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final LinearLayout layoutVideo;

  /**
   * The same object as layoutVideo, so hiding the strip under one name hides it under the other.
   */
  @NonNull
  public final LinearLayout llVideoInfo;

  @NonNull
  public final AppCompatTextView tvVideoSize;

  @NonNull
  public final AppCompatImageView ivPreview;

  private GalleryItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivThumbnail, @NonNull AppCompatImageView ivTickRing,
      @NonNull AppCompatImageView ivSelect, @NonNull AppCompatImageView ivAudio,
      @NonNull LinearLayout layoutVideo, @NonNull LinearLayout llVideoInfo,
      @NonNull AppCompatTextView tvVideoSize, @NonNull AppCompatImageView ivPreview) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivThumbnail = ivThumbnail;
    this.ivTickRing = ivTickRing;
    this.ivSelect = ivSelect;
    this.ivAudio = ivAudio;
    this.layoutVideo = layoutVideo;
    this.llVideoInfo = llVideoInfo;
    this.tvVideoSize = tvVideoSize;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent, even unattached, lets the inflater turn the root's layout_ attributes into
   * LayoutParams for that parent's type; with a null parent those attributes are dropped.
   */
  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Aliases take no lookup, so they can never be the id named in the error; a missing picture
    // view is reported as ivImage.
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // GalleryAdapter's name for the same picture view.
      AppCompatImageView ivThumbnail = ivImage;

      id = R.id.ivTickRing;
      AppCompatImageView ivTickRing = ViewBindings.findChildViewById(rootView, id);
      if (ivTickRing == null) {
        break missingId;
      }

      // GalleryAdapter's name for the same tick view.
      AppCompatImageView ivSelect = ivTickRing;

      id = R.id.ivAudio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      // GalleryAdapter's name for the same video strip.
      LinearLayout llVideoInfo = layoutVideo;

      id = R.id.tvVideoSize;
      AppCompatTextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with each alias passed right after the view it
      // copies. The root cast comes after every lookup.
      return new GalleryItemBinding((RelativeLayout) rootView, ivImage, ivThumbnail, ivTickRing,
          ivSelect, ivAudio, layoutVideo, llVideoInfo, tvVideoSize, ivPreview);
    }
    // The numeric id becomes a resource name only on this failure path, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
