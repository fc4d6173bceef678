/*
 * Holds typed references to the views of the include_progress_summary layout: a ProgressBar, a
 * constraint layout and three text views, plus the root itself as container. inflate creates the
 * layout and calls bind. bind resolves the five child views by id and throws at the first absent
 * one, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

/**
 * View-binding container for the progress summary layout.
 */
public final class ProgressSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  private final RelativeLayout root;

  /**
   * A standard android.widget.ProgressBar, unlike the CircularProgressBar fields of the other
   * progress layouts in this package.
   */
  public final ProgressBar progressBar;
  public final ConstraintLayout constraintLayout;
  /**
   * Alias of root, readable as a field without calling getRoot.
   */
  public final RelativeLayout container;
  /**
   * valueOne through valueThree are found by summaryValueOne through summaryValueThree in that
   * order.
   */
  public final AppCompatTextView valueOne;
  public final AppCompatTextView valueTwo;
  public final AppCompatTextView valueThree;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private ProgressSummaryBinding(
      RelativeLayout root,
      ProgressBar progressBar,
      ConstraintLayout constraintLayout,
      RelativeLayout container,
      AppCompatTextView valueOne,
      AppCompatTextView valueTwo,
      AppCompatTextView valueThree) {
    this.root = root;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }

  /**
   * Returns a detached root with no parent layout params; the caller attaches it.
   */
  @NonNull
  public static ProgressSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent only supplies layout params, and addView below does the
    // attaching.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_progress_summary, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast after the two layout lookups and before the three value lookups, so a root
   * that is not a RelativeLayout fails with ClassCastException after two successful searches. An
   * absent id throws NullPointerException naming it.
   */
  public static ProgressSummaryBinding bind(View view) {
    int id = IdIds.summaryProgress;
    ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.summaryLayout;
    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
    if (constraintLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // This is the only cast of the root; the same reference is used for both root and container.
    RelativeLayout container = (RelativeLayout) view;

    id = IdIds.summaryValueOne;
    AppCompatTextView valueOne = ViewBindings.findChildViewById(view, id);
    if (valueOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.summaryValueTwo;
    AppCompatTextView valueTwo = ViewBindings.findChildViewById(view, id);
    if (valueTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.summaryValueThree;
    AppCompatTextView valueThree = ViewBindings.findChildViewById(view, id);
    if (valueThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // container appears twice, as root and as the container field, so both give the same object.
    return new ProgressSummaryBinding(container, progressBar, constraintLayout, container,
        valueOne, valueTwo, valueThree);
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
