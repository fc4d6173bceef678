/*
 * Gives callers direct fields for the views of the include_lock9_pattern layout: a circular
 * progress bar, a constraint layout, a content row, two Lock9View instances, four text views and a
 * divider. inflate creates the layout and calls bind. bind resolves each child by id in a fixed
 * order, casts the root to RelativeLayout for both root and container, and throws at the first
 * absent view, so a returned binding has no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sm.mysecurefolder.utils.Lock9View;

/**
 * View-binding container for the pattern lock layout.
 */
public final class Lock9PatternBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as container.
   */
  private final RelativeLayout root;

  public final CircularProgressBar progressBar;
  public final ConstraintLayout constraintLayout;
  public final LinearLayout content;
  /**
   * Two separate Lock9View instances, found by firstLock and secondLock; the binding holds both
   * and does not choose between them.
   */
  public final Lock9View firstLock;
  public final Lock9View secondLock;
  public final RelativeLayout container;
  public final AppCompatTextView labelOne;
  public final AppCompatTextView labelTwo;
  public final AppCompatTextView labelThree;
  public final AppCompatTextView labelFour;
  /**
   * Typed as plain View, so any view class found under patternDivider is accepted and no cast can
   * fail for it.
   */
  public final View divider;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private Lock9PatternBinding(
      RelativeLayout root,
      CircularProgressBar progressBar,
      ConstraintLayout constraintLayout,
      LinearLayout content,
      Lock9View firstLock,
      Lock9View secondLock,
      RelativeLayout container,
      AppCompatTextView labelOne,
      AppCompatTextView labelTwo,
      AppCompatTextView labelThree,
      AppCompatTextView labelFour,
      View divider) {
    this.root = root;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.content = content;
    this.firstLock = firstLock;
    this.secondLock = secondLock;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.divider = divider;
  }

  /**
   * Returns a detached root with no parent layout params; the caller adds it to a hierarchy.
   */
  @NonNull
  public static Lock9PatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Lock9PatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent, if given, only supplies layout params, and attaching happens
    // on the next lines.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_lock9_pattern, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout passes the first five lookups and fails with
   * ClassCastException at the container cast. An absent id throws NullPointerException naming that
   * id, and nothing after it is searched.
   */
  public static Lock9PatternBinding bind(View view) {
    int id = IdIds.patternProgress;
    CircularProgressBar progressBar = ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.patternLayout;
    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
    if (constraintLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // ProgressFormBinding uses the same constant for its secondRow; each search stays inside the
    // view passed to bind, so the two layouts do not interfere.
    id = IdIds.contentRow;
    LinearLayout content = ViewBindings.findChildViewById(view, id);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.firstLock;
    Lock9View firstLock = ViewBindings.findChildViewById(view, id);
    if (firstLock == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.secondLock;
    Lock9View secondLock = ViewBindings.findChildViewById(view, id);
    if (secondLock == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // The root class is checked here; the return statement casts the same view again for root.
    RelativeLayout container = (RelativeLayout) view;

    // labelOne is the "forgot pattern" text; its id forgotButton is the one the pattern screen's
    // click handler compares view.id with.
    id = R.id.forgotButton;
    AppCompatTextView labelOne = ViewBindings.findChildViewById(view, id);
    if (labelOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.patternLabelTwo;
    AppCompatTextView labelTwo = ViewBindings.findChildViewById(view, id);
    if (labelTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.patternLabelThree;
    AppCompatTextView labelThree = ViewBindings.findChildViewById(view, id);
    if (labelThree == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.patternLabelFour;
    AppCompatTextView labelFour = ViewBindings.findChildViewById(view, id);
    if (labelFour == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.patternDivider;
    View divider = ViewBindings.findChildViewById(view, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // root and container receive the same view, so getRoot and container give the same object.
    return new Lock9PatternBinding((RelativeLayout) view, progressBar, constraintLayout, content,
        firstLock, secondLock, container, labelOne, labelTwo, labelThree, labelFour, divider);
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
