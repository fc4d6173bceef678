/*
 * Wraps the card layout from R.layout.animation_card and holds typed references to its content
 * area, card, animation view, header, footer and three text views, so callers don't have to look
 * them up again. inflate builds the view tree, attaches it to a parent if asked, and passes the
 * root to bind. bind resolves each child by id and throws on the first one it can't find. All
 * fields are final and are set once in the private constructor, after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res.IdIds;
import com.sm.mysecurefolder.R;

/**
 * Typed, non-null handles to the R.layout.animation_card layout. Instances come only from bind.
 */
public final class AnimationCardBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind stores in footerLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Not found by id. bind assigns the root view itself here, so this field and getRoot() refer to
   * one object.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView actionText;

  private AnimationCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CardView card,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout footerLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.card = card;
    this.animationView = animationView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes have no parent to produce layout params,
    // and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then attaches by hand, so bind always receives
    // the layout's own root. A non-null parent still supplies layout params. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.animation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every break follows an assignment to id, which satisfies Java's definite-assignment rule at
    // the throw. The only normal exit from the block is the return.
    missingId: {
      id = IdIds.cardContent;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = IdIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = IdIds.cardHeader;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root isn't a RelativeLayout. It runs before the
      // title, subtitle and action lookups.
      RelativeLayout footerLayout = (RelativeLayout) rootView;

      id = IdIds.cardTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.cardSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.cardAction;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new AnimationCardBinding((RelativeLayout) rootView, contentLayout, card, animationView,
          headerLayout, footerLayout, titleText, subtitleText, actionText);
    }
    // Yields a name in package:type/entry form. Lookup order decides which id is reported: if the
    // title and action views are both absent, the message names cardTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
