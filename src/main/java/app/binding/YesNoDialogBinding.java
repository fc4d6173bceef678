/*
 * Gives typed access to a yes/no dialog layout: no and yes buttons, their button row, content and
 * activity containers, the root, and a message text. inflate builds the tree from activity_exit
 * and passes it to bind, which resolves the children by id and assembles the binding through the
 * private constructor. The layout and ids come from com.common.module.R, not the app's R, so they
 * must exist in that module's resources.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.R;

/**
 * Binding for the exit layout (R.layout.activity_exit), used by DialogsKt showYesNoDialog. Every
 * field is non-null: bind either finds all views or throws, and never returns a partial binding.
 */
public final class YesNoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is noButton but the lookup uses R.id.btnNo, so the two names differ; yesButton pairs
   * with R.id.btnYes the same way.
   */
  @NonNull
  public final AppCompatTextView noButton;

  @NonNull
  public final AppCompatTextView yesButton;

  @NonNull
  public final LinearLayout llExitButtonLayout;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlExitActivityRoot;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final AppCompatTextView tvMessage;

  private YesNoDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView noButton,
      @NonNull AppCompatTextView yesButton, @NonNull LinearLayout llExitButtonLayout,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlExitActivityRoot,
      @NonNull RelativeLayout rlRoot, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.llExitButtonLayout = llExitButtonLayout;
    this.rlContent = rlContent;
    this.rlExitActivityRoot = rlExitActivityRoot;
    this.rlRoot = rlRoot;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and false.
   */
  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and a non-null parent only supplies layout params. Attaching
    // is done by addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in field order and reports only the first missing one. The root must be a
   * RelativeLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static YesNoDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The two buttons are looked up first, so a layout missing both reports btnNo.
      id = R.id.btnNo;
      AppCompatTextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btnYes;
      AppCompatTextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.llExitButtonLayout;
      LinearLayout llExitButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (llExitButtonLayout == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // rlExitActivityRoot is a separate descendant found by id and is distinct from the root,
      // which findChildViewById never returns.
      id = R.id.rlExitActivityRoot;
      RelativeLayout rlExitActivityRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlExitActivityRoot == null) {
        break missingId;
      }

      // rlRoot is the root view itself rather than a child lookup, so it is the same object
      // getRoot returns.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // tvMessage is checked last, after the rlRoot cast, so a root of the wrong class throws
      // ClassCastException before tvMessage is ever looked up.
      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed; rootView and rlRoot go in as one object.
      return new YesNoDialogBinding((RelativeLayout) rootView, noButton, yesButton,
          llExitButtonLayout, rlContent, rlExitActivityRoot, rlRoot, tvMessage);
    }
    // Reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:id/name form from getResourceName, e.g. naming btnYes when
    // btnNo was found but btnYes was not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
