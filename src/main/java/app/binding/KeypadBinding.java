/*
 * Collects the views of the numeric keypad layout into final fields, so callers can set listeners
 * and text without repeated id lookups: a circular progress bar, a constraint layout, nine image
 * views, a row and sixteen text views. inflate builds include_keypad and passes its root to bind.
 * bind searches for each id in a fixed sequence, casts the root to RelativeLayout for both root
 * and container, and throws at the first absent view. Any binding it returns has every field set.
 * Field names count views by their position, while the ids mix IdIds constants with named resource
 * ids.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View-binding container for the keypad layout.
 */
public final class KeypadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  private final RelativeLayout root;

  /**
   * Typed as CircularProgressBar, so bind throws ClassCastException if keypadProgress resolves to
   * a view of any other class.
   */
  public final CircularProgressBar progressBar;
  public final ConstraintLayout constraintLayout;
  /**
   * iconOne through iconNine are numbered by lookup order in bind, not by id name.
   */
  public final AppCompatImageView iconOne;
  public final AppCompatImageView iconTwo;
  public final AppCompatImageView iconThree;
  public final AppCompatImageView iconFour;
  public final AppCompatImageView iconFive;
  public final AppCompatImageView iconSix;
  public final AppCompatImageView iconSeven;
  public final AppCompatImageView iconEight;
  public final AppCompatImageView iconNine;
  /**
   * Found by keypadRow; bind searches for it after all nine icons.
   */
  public final LinearLayout rowLayout;
  /**
   * Same object as root; both come from the view passed to bind.
   */
  public final RelativeLayout container;
  /**
   * labelOne through labelSixteen are numbered by lookup order, not by digit: labelOne holds key
   * 0, so labelN shows digit N-1 for N from 1 to 10, e.g. labelFour is found by tvKey3.
   */
  public final AppCompatTextView labelOne;
  public final AppCompatTextView labelTwo;
  public final AppCompatTextView labelThree;
  public final AppCompatTextView labelFour;
  public final AppCompatTextView labelFive;
  public final AppCompatTextView labelSix;
  public final AppCompatTextView labelSeven;
  public final AppCompatTextView labelEight;
  public final AppCompatTextView labelNine;
  public final AppCompatTextView labelTen;
  /**
   * labelEleven is found by tvKeyClear and labelThirteen by tvForgotPin, while labelTwelve and
   * labelFourteen use IdIds constants.
   */
  public final AppCompatTextView labelEleven;
  public final AppCompatTextView labelTwelve;
  public final AppCompatTextView labelThirteen;
  public final AppCompatTextView labelFourteen;
  /**
   * detailLabel and extraLabel are the same constants ProgressFormBinding uses for its labelFive
   * and labelSix. Each lookup is confined to the tree under the view passed to bind, so sharing an
   * id across layouts does not mix the two up.
   */
  public final AppCompatTextView labelFifteen;
  public final AppCompatTextView labelSixteen;

  /**
   * Private; bind is its only caller and reaches it only after every lookup has succeeded, so no
   * field is ever null.
   */
  private KeypadBinding(
      RelativeLayout root,
      CircularProgressBar progressBar,
      ConstraintLayout constraintLayout,
      AppCompatImageView iconOne,
      AppCompatImageView iconTwo,
      AppCompatImageView iconThree,
      AppCompatImageView iconFour,
      AppCompatImageView iconFive,
      AppCompatImageView iconSix,
      AppCompatImageView iconSeven,
      AppCompatImageView iconEight,
      AppCompatImageView iconNine,
      LinearLayout rowLayout,
      RelativeLayout container,
      AppCompatTextView labelOne,
      AppCompatTextView labelTwo,
      AppCompatTextView labelThree,
      AppCompatTextView labelFour,
      AppCompatTextView labelFive,
      AppCompatTextView labelSix,
      AppCompatTextView labelSeven,
      AppCompatTextView labelEight,
      AppCompatTextView labelNine,
      AppCompatTextView labelTen,
      AppCompatTextView labelEleven,
      AppCompatTextView labelTwelve,
      AppCompatTextView labelThirteen,
      AppCompatTextView labelFourteen,
      AppCompatTextView labelFifteen,
      AppCompatTextView labelSixteen) {
    this.root = root;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.rowLayout = rowLayout;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
  }

  /**
   * Same as inflate(inflater, null, false): the root comes back detached and without layout params
   * from a parent, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies layout
    // params here and attaching is left to the next step.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_keypad, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but a call with attachToParent true and a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a keypad layout, which must be a RelativeLayout. An absent id throws
   * NullPointerException with the resource name; a view of the wrong class throws
   * ClassCastException at its assignment. Checks run top to bottom and the first failure stops the
   * rest, e.g. if keypadIconTwo is absent, no label is ever searched.
   */
  public static KeypadBinding bind(View view) {
    // id is reassigned before every lookup so the exception message always names the id that was
    // just searched.
    int id = IdIds.keypadProgress;
    CircularProgressBar progressBar = ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.keypadLayout;
    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
    if (constraintLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.keypadIconOne;
    AppCompatImageView iconOne = ViewBindings.findChildViewById(view, id);
    if (iconOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconTwo;
    AppCompatImageView iconTwo = ViewBindings.findChildViewById(view, id);
    if (iconTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconThree;
    AppCompatImageView iconThree = ViewBindings.findChildViewById(view, id);
    if (iconThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconFour;
    AppCompatImageView iconFour = ViewBindings.findChildViewById(view, id);
    if (iconFour == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // The only image lookup that uses a named resource id rather than an IdIds constant; the
    // result lands in iconFive.
    id = R.id.ivDelete;
    AppCompatImageView iconFive = ViewBindings.findChildViewById(view, id);
    if (iconFive == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconSix;
    AppCompatImageView iconSix = ViewBindings.findChildViewById(view, id);
    if (iconSix == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconSeven;
    AppCompatImageView iconSeven = ViewBindings.findChildViewById(view, id);
    if (iconSeven == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconEight;
    AppCompatImageView iconEight = ViewBindings.findChildViewById(view, id);
    if (iconEight == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadIconNine;
    AppCompatImageView iconNine = ViewBindings.findChildViewById(view, id);
    if (iconNine == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // Last lookup before the root cast; it is the twelfth one after the progress bar, the
    // constraint layout and nine icons.
    id = IdIds.keypadRow;
    LinearLayout rowLayout = ViewBindings.findChildViewById(view, id);
    if (rowLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // First point where the root's class is checked, so a root of another type throws
    // ClassCastException only after twelve lookups have succeeded.
    RelativeLayout container = (RelativeLayout) view;

    id = R.id.tvKey0;
    AppCompatTextView labelOne = ViewBindings.findChildViewById(view, id);
    if (labelOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // labelOne..labelTen are the digit keys 0..9 and carry the ids tvKey0..tvKey9, which is what
    // the pin screen's click handler compares view.id with (so do tvKeyClear, tvForgotPin and
    // ivDelete below).
    id = R.id.tvKey1;
    AppCompatTextView labelTwo = ViewBindings.findChildViewById(view, id);
    if (labelTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey2;
    AppCompatTextView labelThree = ViewBindings.findChildViewById(view, id);
    if (labelThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey3;
    AppCompatTextView labelFour = ViewBindings.findChildViewById(view, id);
    if (labelFour == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey4;
    AppCompatTextView labelFive = ViewBindings.findChildViewById(view, id);
    if (labelFive == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey5;
    AppCompatTextView labelSix = ViewBindings.findChildViewById(view, id);
    if (labelSix == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey6;
    AppCompatTextView labelSeven = ViewBindings.findChildViewById(view, id);
    if (labelSeven == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey7;
    AppCompatTextView labelEight = ViewBindings.findChildViewById(view, id);
    if (labelEight == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey8;
    AppCompatTextView labelNine = ViewBindings.findChildViewById(view, id);
    if (labelNine == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvKey9;
    AppCompatTextView labelTen = ViewBindings.findChildViewById(view, id);
    if (labelTen == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // tvKeyClear comes right after the ten digit keys, so it lands in labelEleven.
    id = R.id.tvKeyClear;
    AppCompatTextView labelEleven = ViewBindings.findChildViewById(view, id);
    if (labelEleven == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // IdIds constants are mixed in with named ids here; this sequence sets which field each view
    // lands in.
    id = IdIds.keypadLabelTwelve;
    AppCompatTextView labelTwelve = ViewBindings.findChildViewById(view, id);
    if (labelTwelve == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = R.id.tvForgotPin;
    AppCompatTextView labelThirteen = ViewBindings.findChildViewById(view, id);
    if (labelThirteen == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.keypadLabelFourteen;
    AppCompatTextView labelFourteen = ViewBindings.findChildViewById(view, id);
    if (labelFourteen == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    // Searched under this keypad root only, even though ProgressFormBinding uses the same
    // constant.
    id = IdIds.detailLabel;
    AppCompatTextView labelFifteen = ViewBindings.findChildViewById(view, id);
    if (labelFifteen == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    id = IdIds.extraLabel;
    AppCompatTextView labelSixteen = ViewBindings.findChildViewById(view, id);
    if (labelSixteen == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // The view is cast again for root, so root and container are one object. All sixteen labels
    // share one type, so an out-of-order argument still compiles but puts a view in the wrong
    // field; keep this list in step with the constructor's parameters.
    return new KeypadBinding((RelativeLayout) view, progressBar, constraintLayout,
        iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, iconNine,
        rowLayout, container, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
        labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen,
        labelFourteen, labelFifteen, labelSixteen);
  }

  /**
   * Narrows the return type to RelativeLayout, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
