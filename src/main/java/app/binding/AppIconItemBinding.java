/*
 * Holds typed, final references to the views of one inflated app-icon row, so callers never repeat
 * id lookups. Either inflate overload builds the view tree and hands its root to bind. bind looks
 * up each required child once, in field order, and stops at the first one absent. A binding object
 * comes back only when all three children were found, and its references stay fixed from then on.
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
 * Binding for R.layout.app_icon_item, one icon choice in AppIconAdapter: the icon, its
 * selected tick and its name.
 */
public final class AppIconItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so the layout has to keep that
   * root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvAppName;

  private AppIconItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAppIcon, @NonNull AppCompatImageView ivSelected,
      @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivSelected = ivSelected;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater turns none of the root's layout_ attributes into LayoutParams;
   * the parent the row is later added to supplies them.
   */
  @NonNull
  public static AppIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Every failed lookup breaks out of this block with id still holding the view it was seeking,
    // which lets the code after the block name that view.
    missingId: {
      id = R.id.ivAppIcon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only after all three children were found. The root cast comes last, so a missing
      // child is reported before a wrong root type would be.
      return new AppIconItemBinding((RelativeLayout) rootView, ivAppIcon, ivSelected, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
