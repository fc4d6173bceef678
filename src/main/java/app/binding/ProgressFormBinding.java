/*
 * Binds the views of the include_progress_form layout to final fields, so a form screen can read
 * entries and attach click listeners without searching by id. The layout holds a progress bar, a
 * constraint layout, three text inputs, two image icons, three rows, seven text views and one view
 * typed as plain View. inflate creates the layout and calls bind, which looks up each id in a
 * fixed order and throws at the first absent view. Unlike the other bindings here it has no
 * separate container field, so getRoot is the only way to reach the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View-binding container for the progress form layout.
 */
public final class ProgressFormBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, since this binding exposes no container alias.
   */
  private final RelativeLayout root;

  public final CircularProgressBar progressBar;
  public final ConstraintLayout constraintLayout;
  /**
   * Three AppCompatEditText fields; the binding only holds them and neither reads nor writes their
   * text.
   */
  public final AppCompatEditText firstInput;
  public final AppCompatEditText secondInput;
  public final AppCompatEditText thirdInput;
  /**
   * firstIcon is found by iv_showPassword1 and secondIcon by iv_showPassword2.
   */
  public final AppCompatImageView firstIcon;
  public final AppCompatImageView secondIcon;
  public final LinearLayout firstRow;
  /**
   * Found by contentRow, the same constant Lock9PatternBinding uses for content; each lookup is
   * scoped to its own root.
   */
  public final LinearLayout secondRow;
  public final LinearLayout thirdRow;
  public final AppCompatTextView labelOne;
  public final AppCompatTextView labelTwo;
  public final AppCompatTextView labelThree;
  public final AppCompatTextView labelFour;
  public final AppCompatTextView labelFive;
  public final AppCompatTextView labelSix;
  public final AppCompatTextView labelSeven;
  /**
   * Typed as plain View, so whatever class sits under iv_masterKey is accepted without a cast
   * failure.
   */
  public final View divider;

  /**
   * Private; bind calls it only after all eighteen lookups have succeeded, so no field is null.
   */
  private ProgressFormBinding(
      RelativeLayout root,
      CircularProgressBar progressBar,
      ConstraintLayout constraintLayout,
      AppCompatEditText firstInput,
      AppCompatEditText secondInput,
      AppCompatEditText thirdInput,
      AppCompatImageView firstIcon,
      AppCompatImageView secondIcon,
      LinearLayout firstRow,
      LinearLayout secondRow,
      LinearLayout thirdRow,
      AppCompatTextView labelOne,
      AppCompatTextView labelTwo,
      AppCompatTextView labelThree,
      AppCompatTextView labelFour,
      AppCompatTextView labelFive,
      AppCompatTextView labelSix,
      AppCompatTextView labelSeven,
      View divider) {
    this.root = root;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.divider = divider;
  }

  /**
   * Returns a detached root with no parent layout params; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_progress_form, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root's class is checked last, at the cast in the return statement, so a root that is not a
   * RelativeLayout passes all eighteen lookups before failing with ClassCastException. An absent
   * id throws NullPointerException naming that id, and no later id is searched.
   */
  public static ProgressFormBinding bind(View view) {
    // id is reassigned before each lookup so the error message names the id that failed.
    int id = IdIds.formProgress;
    CircularProgressBar progressBar = ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.formLayout;
    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
    if (constraintLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.firstInput;
    // If firstInput resolves to a view that is not an AppCompatEditText, the generic result fails
    // at this assignment with ClassCastException, before the null check.
    AppCompatEditText firstInput = ViewBindings.findChildViewById(view, id);
    if (firstInput == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.secondInput;
    AppCompatEditText secondInput = ViewBindings.findChildViewById(view, id);
    if (secondInput == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.thirdInput;
    AppCompatEditText thirdInput = ViewBindings.findChildViewById(view, id);
    if (thirdInput == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = R.id.iv_showPassword1;
    AppCompatImageView firstIcon = ViewBindings.findChildViewById(view, id);
    if (firstIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.iv_showPassword2;
    AppCompatImageView secondIcon = ViewBindings.findChildViewById(view, id);
    if (secondIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // The three rows are found by formRowOne, contentRow and formRowThree, and land in firstRow,
    // secondRow and thirdRow in that order.
    id = IdIds.formRowOne;
    LinearLayout firstRow = ViewBindings.findChildViewById(view, id);
    if (firstRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.contentRow;
    LinearLayout secondRow = ViewBindings.findChildViewById(view, id);
    if (secondRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.formRowThree;
    LinearLayout thirdRow = ViewBindings.findChildViewById(view, id);
    if (thirdRow == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // The field names number views by position in this class, not by id name. labelOne is the
    // save button and, like the two eye icons and the master-key icon (divider), carries the id
    // the password screen's click handler compares view.id with.
    id = R.id.btn_save;
    AppCompatTextView labelOne = ViewBindings.findChildViewById(view, id);
    if (labelOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.secondaryLabel;
    AppCompatTextView labelTwo = ViewBindings.findChildViewById(view, id);
    if (labelTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.formLabelThree;
    AppCompatTextView labelThree = ViewBindings.findChildViewById(view, id);
    if (labelThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.formLabelFour;
    AppCompatTextView labelFour = ViewBindings.findChildViewById(view, id);
    if (labelFour == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // detailLabel and extraLabel are the same constants KeypadBinding uses for its labelFifteen
    // and labelSixteen; here they fill labelFive and labelSix.
    id = IdIds.detailLabel;
    AppCompatTextView labelFive = ViewBindings.findChildViewById(view, id);
    if (labelFive == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.extraLabel;
    AppCompatTextView labelSix = ViewBindings.findChildViewById(view, id);
    if (labelSix == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // The last of the seven labels; the remaining lookup fills the untyped field.
    id = IdIds.formLabelSeven;
    AppCompatTextView labelSeven = ViewBindings.findChildViewById(view, id);
    if (labelSeven == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // Because the target is a plain View, this lookup can only fail by being absent, never by
    // having the wrong class.
    id = R.id.iv_masterKey;
    View divider = ViewBindings.findChildViewById(view, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // The arguments are grouped to match the constructor: inputs, icons, rows, labels, then
    // divider. Same-typed neighbours can be swapped without a compile error, so the order must
    // follow the constructor's parameter list.
    return new ProgressFormBinding((RelativeLayout) view, progressBar, constraintLayout,
        firstInput, secondInput, thirdInput,
        firstIcon, secondIcon,
        firstRow, secondRow, thirdRow,
        labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
        divider);
  }

  /**
   * Narrows the return type to RelativeLayout; this is the only public path to the root.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
