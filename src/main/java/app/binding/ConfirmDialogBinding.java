/*
 * Gives the confirm dialog's code typed, final handles on its views. inflate builds the tree from
 * the layout and passes the root to bind. bind finds each child once in declaration order, stops
 * at the first gap and reports that id. On success all five references are set in one constructor
 * call, so a returned binding never holds a partial set.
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
 * Binding for R.layout.confirm_dialog (DialogsKt showConfirmDialog): icon, title, message and
 * the two buttons.
 */
public final class ConfirmDialogBinding implements ViewBinding {
  /**
   * The dialog layout's root, typed as RelativeLayout because bind casts the inflated root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView message;

  /**
   * A text view, not a Button widget; any click handling is attached to it like to any other View.
   */
  @NonNull
  public final AppCompatTextView noButton;

  @NonNull
  public final AppCompatTextView yesButton;

  private ConfirmDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView noButton, @NonNull AppCompatTextView yesButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes yield no LayoutParams here; whatever
   * container later receives the root supplies them.
   */
  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Every lookup that comes back null leaves the block with id still set to that child, so the
    // message below names exactly the view that stopped binding.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noButton;
      AppCompatTextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yesButton;
      AppCompatTextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded, and the root cast comes after them, so a
      // missing child is reported before a wrong root class would be.
      return new ConfirmDialogBinding((RelativeLayout) rootView, icon, title, message, noButton,
          yesButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // runs only on this failure path, so a successful bind never reads resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
