/*
 * Wraps one inflated fingerprint panel in typed, final references to its status text, its two
 * Lottie animation views and its forgot link. inflate reads the layout, optionally adds it to a
 * parent, and passes the tree to bind. bind resolves the four children by id in order and either
 * returns a complete binding or throws. The private constructor means bind is the only way to
 * build one.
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

import com.airbnb.lottie.LottieAnimationView;
import com.sm.mysecurefolder.R;

/**
 * Binding for include_header, the fingerprint panel of the finger lock screen (included by
 * ActivityFingerLockBinding as header). FingerprintAuthCallback finds the first three views on the
 * activity with findViewById under the same ids; forgotText is the lock's "forgot" link.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fingerprintStatusText;

  @NonNull
  public final LottieAnimationView successAnimationView;

  @NonNull
  public final LottieAnimationView failureAnimationView;

  @NonNull
  public final AppCompatTextView forgotText;

  private HeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fingerprintStatusText,
      @NonNull LottieAnimationView successAnimationView,
      @NonNull LottieAnimationView failureAnimationView, @NonNull AppCompatTextView forgotText) {
    this.rootView = rootView;
    this.fingerprintStatusText = fingerprintStatusText;
    this.successAnimationView = successAnimationView;
    this.failureAnimationView = failureAnimationView;
    this.forgotText = forgotText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching, so the root gets no layout params from
   * a parent.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.include_header, parent, false);
    // addView on a null parent would throw, so callers asking for attachment must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    missingId: {
      id = R.id.fingerprintStatusText;
      AppCompatTextView fingerprintStatusText = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintStatusText == null) {
        break missingId;
      }

      id = R.id.successAnimationView;
      LottieAnimationView successAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (successAnimationView == null) {
        break missingId;
      }

      id = R.id.failureAnimationView;
      LottieAnimationView failureAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (failureAnimationView == null) {
        break missingId;
      }

      // forgotText is looked up under R.id.tvForgotFinger, so the field name and the layout id
      // differ, and a missing view is reported as tvForgotFinger.
      id = R.id.tvForgotFinger;
      AppCompatTextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast needs a LinearLayout root, and a
      // child of another class than its field throws ClassCastException at its assignment.
      return new HeaderBinding((LinearLayout) rootView, fingerprintStatusText, successAnimationView, failureAnimationView, forgotText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
