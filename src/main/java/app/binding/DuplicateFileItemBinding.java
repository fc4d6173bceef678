/*
 * Turns one inflated duplicate-file cell into seven typed, final view references. Both inflate
 * overloads end in bind. bind runs a fixed chain of id lookups, from the thumbnail through to the
 * size text, and abandons the chain at the first view not found. Only a fully resolved chain
 * yields an object; otherwise bind throws and nothing is built.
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
 * Binding for R.layout.file_item_3, one file of a duplicate group in DuplicateFileAdapter.
 */
public final class DuplicateFileItemBinding implements ViewBinding {
  /**
   * Root of the cell. It is reachable only through getRoot, and bind casts it to RelativeLayout,
   * so the layout's root must stay that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  /**
   * A text view kept alongside playIcon; both are always bound, whatever kind of file the cell
   * later shows.
   */
  @NonNull
  public final AppCompatTextView durationText;

  /**
   * An image view rather than a button widget; whatever tap handling it gets is set on it
   * directly.
   */
  @NonNull
  public final AppCompatImageView previewButton;

  @NonNull
  public final AppCompatTextView folderName;

  @NonNull
  public final AppCompatTextView sizeText;

  private DuplicateFileItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatImageView checkIcon, @NonNull AppCompatImageView playIcon,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatImageView previewButton,
      @NonNull AppCompatTextView folderName, @NonNull AppCompatTextView sizeText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.checkIcon = checkIcon;
    this.playIcon = playIcon;
    this.durationText = durationText;
    this.previewButton = previewButton;
    this.folderName = folderName;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuplicateFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the RecyclerView as parent, even without attaching, lets the inflater build
   * LayoutParams from the root's layout_ attributes for that parent's type.
   */
  @NonNull
  public static DuplicateFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.file_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuplicateFileItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // The lookups run in this order. If several children are absent, only the first one here is
    // named, so correcting it may reveal the next.
    missingId: {
      id = R.id.thumbnail;
      AppCompatImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.durationText;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.previewButton;
      AppCompatImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.folderName;
      AppCompatTextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // Last lookup; the cell's seven views have to be present before the constructor runs.
      id = R.id.sizeText;
      AppCompatTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeded, so a missing child is
      // reported ahead of a wrong root class.
      return new DuplicateFileItemBinding((RelativeLayout) rootView, thumbnail, checkIcon, playIcon,
          durationText, previewButton, folderName, sizeText);
    }
    // Resolves the int id to its resource name for the error text; reached only by a break out of
    // the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
