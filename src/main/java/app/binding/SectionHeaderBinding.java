/*
 * Wraps the master-password keypad layout in 24 typed, final view references. These are the title
 * and subtitle texts, a verify icon with its title and message, a dots row with four dot images, a
 * progress bar and an error text. The rest are ten digit keys, a clear key and a delete key.
 * inflate builds the tree from include_section_header and passes it to bind, which resolves every
 * child by id in a fixed order and throws on the first missing one. Only bind calls the private
 * constructor, so a binding always holds all 24 views.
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

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sm.mysecurefolder.R;

/**
 * Binding for include_section_header, the master-password keypad: a twin of KeypadBinding under
 * the names the master password screen uses. Included by ActivityMasterPasswordBinding as pinLayout.
 * The digit keys carry the ids tvKey0..tvKey9 (with tvKeyClear and keyDelete), which that screen's
 * click handler compares view.id with.
 */
public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatImageView verifyIcon;

  @NonNull
  public final AppCompatTextView verifyTitle;

  @NonNull
  public final AppCompatTextView verifyMessage;

  /**
   * dotsContainer and each ivDot are looked up separately from the root, so the binding itself
   * does not depend on the dots being children of dotsContainer.
   */
  @NonNull
  public final LinearLayout dotsContainer;

  /**
   * The four dot images are separate fields rather than an array, so code that steps through them
   * by count has to map each index to ivDot1..ivDot4 itself.
   */
  @NonNull
  public final AppCompatImageView ivDot1;

  @NonNull
  public final AppCompatImageView ivDot2;

  @NonNull
  public final AppCompatImageView ivDot3;

  @NonNull
  public final AppCompatImageView ivDot4;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvError;

  /**
   * Digit keys are text views declared 0 through 9, in the same order bind looks them up; each is
   * its own field, so nothing in this class maps a key to its digit.
   */
  @NonNull
  public final AppCompatTextView tvKey0;

  @NonNull
  public final AppCompatTextView tvKey1;

  @NonNull
  public final AppCompatTextView tvKey2;

  @NonNull
  public final AppCompatTextView tvKey3;

  @NonNull
  public final AppCompatTextView tvKey4;

  @NonNull
  public final AppCompatTextView tvKey5;

  @NonNull
  public final AppCompatTextView tvKey6;

  @NonNull
  public final AppCompatTextView tvKey7;

  @NonNull
  public final AppCompatTextView tvKey8;

  @NonNull
  public final AppCompatTextView tvKey9;

  /**
   * A text view like the digits, so it can be told apart from them only by its id or field, not by
   * its class.
   */
  @NonNull
  public final AppCompatTextView tvKeyClear;

  /**
   * The one key typed as an image view; it is the last lookup in bind, so a missing keyDelete is
   * reported only after all 23 other views were found.
   */
  @NonNull
  public final AppCompatImageView keyDelete;

  /**
   * Arguments follow the field order, which the final call in bind must match position by
   * position; most arguments share a type, so a swap would still compile and bind the wrong view
   * to a field.
   */
  private SectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatImageView verifyIcon,
      @NonNull AppCompatTextView verifyTitle,
      @NonNull AppCompatTextView verifyMessage,
      @NonNull LinearLayout dotsContainer,
      @NonNull AppCompatImageView ivDot1,
      @NonNull AppCompatImageView ivDot2,
      @NonNull AppCompatImageView ivDot3,
      @NonNull AppCompatImageView ivDot4,
      @NonNull CircularProgressBar progressBar,
      @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvKey0,
      @NonNull AppCompatTextView tvKey1,
      @NonNull AppCompatTextView tvKey2,
      @NonNull AppCompatTextView tvKey3,
      @NonNull AppCompatTextView tvKey4,
      @NonNull AppCompatTextView tvKey5,
      @NonNull AppCompatTextView tvKey6,
      @NonNull AppCompatTextView tvKey7,
      @NonNull AppCompatTextView tvKey8,
      @NonNull AppCompatTextView tvKey9,
      @NonNull AppCompatTextView tvKeyClear,
      @NonNull AppCompatImageView keyDelete) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.verifyIcon = verifyIcon;
    this.verifyTitle = verifyTitle;
    this.verifyMessage = verifyMessage;
    this.dotsContainer = dotsContainer;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.progressBar = progressBar;
    this.tvError = tvError;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvKeyClear = tvKeyClear;
    this.keyDelete = keyDelete;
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
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params, so the returned root is the
    // layout's own RelativeLayout rather than the parent.
    View root = inflater.inflate(R.layout.include_section_header, parent, false);
    // Attaching happens here instead; a true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that holds all 24 ids as descendants; the root itself is never matched, and a
   * root that is not a RelativeLayout fails the cast in the final constructor call.
   */
  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.verifyIcon;
      AppCompatImageView verifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifyIcon == null) {
        break missingId;
      }

      id = R.id.verifyTitle;
      AppCompatTextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      id = R.id.verifyMessage;
      AppCompatTextView verifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (verifyMessage == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.ivDot1;
      AppCompatImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = R.id.ivDot2;
      AppCompatImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = R.id.ivDot3;
      AppCompatImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }

      id = R.id.ivDot4;
      AppCompatImageView ivDot4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot4 == null) {
        break missingId;
      }

      // The lookup's generic result is assigned straight to CircularProgressBar, so a plain
      // ProgressBar under this id throws ClassCastException here.
      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Keys are looked up 0 through 9, then clear, then delete; e.g. if tvKey5 is absent, tvKey0
      // to tvKey4 are found and the error names tvKey5.
      id = R.id.tvKey0;
      AppCompatTextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tvKey1;
      AppCompatTextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tvKey2;
      AppCompatTextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tvKey3;
      AppCompatTextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tvKey4;
      AppCompatTextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tvKey5;
      AppCompatTextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tvKey6;
      AppCompatTextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tvKey7;
      AppCompatTextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tvKey8;
      AppCompatTextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tvKey9;
      AppCompatTextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tvKeyClear;
      AppCompatTextView tvKeyClear = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyClear == null) {
        break missingId;
      }

      id = R.id.keyDelete;
      AppCompatImageView keyDelete = ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires a RelativeLayout root.
      return new SectionHeaderBinding((RelativeLayout) rootView, tvTitle, tvSubtitle, verifyIcon, verifyTitle, verifyMessage, dotsContainer, ivDot1, ivDot2, ivDot3, ivDot4, progressBar, tvError, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9, tvKeyClear, keyDelete);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
