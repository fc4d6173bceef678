/*
 * Gives typed access to one saved-path row: an initial badge, a tick ring image, name and path
 * texts, an open icon, and the row root. inflate builds the tree and hands it to bind. bind first
 * takes the root as container, then resolves the five children by id in order, throwing on the
 * first one that is missing. The private constructor makes bind the only path to a binding, and
 * every field is final.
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
 * Binding for R.layout.media_path_item, one saved path in MediaPathAdapter. container is the
 * row itself (the root), which takes the row's tap and long press.
 */
public final class MediaPathItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so a listener or state set through container is set on the whole row.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatTextView tvInitial;

  @NonNull
  public final AppCompatImageView ivTickRing;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPath;

  @NonNull
  public final AppCompatImageView ivOpen;

  private MediaPathItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull AppCompatTextView tvInitial, @NonNull AppCompatImageView ivTickRing,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPath,
      @NonNull AppCompatImageView ivOpen) {
    this.rootView = rootView;
    this.container = container;
    this.tvInitial = tvInitial;
    this.ivTickRing = ivTickRing;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.ivOpen = ivOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and no attaching.
   */
  @NonNull
  public static MediaPathItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.media_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPathItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // The root is cast before any lookup because findChildViewById searches only the root's
    // descendants and could never return the root itself; a root that is not a RelativeLayout
    // throws ClassCastException before any child is checked.
    missingId: {
      // container is the root view itself, the same object getRoot returns.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvInitial;
      AppCompatTextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.ivTickRing;
      AppCompatImageView ivTickRing = ViewBindings.findChildViewById(rootView, id);
      if (ivTickRing == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPath;
      AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.ivOpen;
      AppCompatImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView and container are passed in as the
      // same object.
      return new MediaPathItemBinding((RelativeLayout) rootView, container, tvInitial, ivTickRing,
          tvName, tvPath, ivOpen);
    }
    // id holds the lookup that failed, e.g. R.id.tvPath when tvInitial, ivTickRing and tvName were
    // all found; the container cast never leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
