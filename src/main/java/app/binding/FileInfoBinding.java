/*
 * Maps the file-info dialog's inflated layout onto five typed, final text-view references. inflate
 * creates the view tree and passes its root to bind. bind resolves the ids one after another and
 * quits at the first unresolved one, naming it in the exception. A binding exists only when every
 * text view was found, and its references never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.file_info (DialogsKt showFileInfoDialog): the file's name, size, path
 * and date, and a close button.
 */
public final class FileInfoBinding implements ViewBinding {
  /**
   * Root of the dialog layout, typed as LinearLayout because bind casts the inflated root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatTextView path;

  @NonNull
  public final AppCompatTextView date;

  /**
   * An AppCompatTextView, not a Button; the dialog code attaches its click handling to this view.
   */
  @NonNull
  public final AppCompatTextView closeButton;

  private FileInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView size, @NonNull AppCompatTextView path,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView closeButton) {
    this.rootView = rootView;
    this.name = name;
    this.size = size;
    this.path = path;
    this.date = date;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets no parent here, so the root's layout_ attributes produce no LayoutParams
   * until a container adds the view.
   */
  @NonNull
  public static FileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Each null result breaks out of the block with id still naming that view, so the throw below
    // can say which one stopped the bind.
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.path;
      AppCompatTextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // All five children were found to get here; the root cast to LinearLayout comes last, after
      // every lookup.
      return new FileInfoBinding((LinearLayout) rootView, name, size, path, date, closeButton);
    }
    // The id is turned into its resource name only on the failure path, to build the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
