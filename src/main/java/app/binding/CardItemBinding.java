/*
 * Caches typed references to the views of one card item, so callers reach them as fields instead
 * of looking each one up by id. Either inflateWithParent builds the card_item layout and hands its
 * root to bind, or a caller passes an already inflated root straight to bind. bind casts that root
 * to RelativeLayout, resolves eleven child views in a fixed order and stops at the first absent
 * one with an exception. Any binding it returns therefore has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import com.sm.mysecurefolder.R;

/**
 * View-binding container for the card item layout.
 */
public final class CardItemBinding implements ViewBinding {
  /**
   * The value getRoot returns; bind stores this same object in container as well.
   */
  private final RelativeLayout root;

  /**
   * Alias of root, so it can be read as a field without calling getRoot.
   */
  public final RelativeLayout container;
  public final CardView card;
  public final FrameLayout frame;
  /**
   * Six image views, found by cardIconOne through cardIconSix in that order; the field names do
   * not follow the id names, so match fields to ids by their position in bind.
   */
  public final AppCompatImageView appIconView;
  public final AppCompatImageView typeThumb;
  public final AppCompatImageView imageThumb;
  public final AppCompatImageView ivTickRing;
  public final AppCompatImageView ivLock;
  public final AppCompatImageView reminderIcon;
  public final LinearLayout rowLayout;
  public final AppCompatTextView titleLabel;
  public final AppCompatTextView subtitleLabel;

  /**
   * Private, so instances come only from bind, and bind calls it only after every lookup has
   * returned a non-null view.
   */
  private CardItemBinding(
      RelativeLayout root,
      RelativeLayout container,
      CardView card,
      FrameLayout frame,
      AppCompatImageView appIconView,
      AppCompatImageView typeThumb,
      AppCompatImageView imageThumb,
      AppCompatImageView ivTickRing,
      AppCompatImageView ivLock,
      AppCompatImageView reminderIcon,
      LinearLayout rowLayout,
      AppCompatTextView titleLabel,
      AppCompatTextView subtitleLabel) {
    this.root = root;
    this.container = container;
    this.card = card;
    this.frame = frame;
    this.appIconView = appIconView;
    this.typeThumb = typeThumb;
    this.imageThumb = imageThumb;
    this.ivTickRing = ivTickRing;
    this.ivLock = ivLock;
    this.reminderIcon = reminderIcon;
    this.rowLayout = rowLayout;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
  }

  /**
   * The cast on the next line runs before any lookup, so a root that is not a RelativeLayout fails
   * at once with ClassCastException. findChildViewById searches only below view and never matches
   * view itself. If a view exists but has another class, the generic result fails at the
   * assignment with ClassCastException rather than with the NullPointerException used for an
   * absent id.
   */
  public static CardItemBinding bind(View view) {
    RelativeLayout container = (RelativeLayout) view;

    // id is reassigned before each lookup so the exception message names the id that just failed;
    // for example, if frame is absent the message carries the resource name of itemFrame, and the
    // icons after it are never searched.
    int id = IdIds.itemCard;
    CardView card = ViewBindings.findChildViewById(view, id);
    if (card == null) {
      // getResourceName turns the int id into its full resource name, so the error says which view
      // is absent instead of giving a bare number.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.itemFrame;
    FrameLayout frame = ViewBindings.findChildViewById(view, id);
    if (frame == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconOne;
    AppCompatImageView appIconView = ViewBindings.findChildViewById(view, id);
    if (appIconView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconTwo;
    AppCompatImageView typeThumb = ViewBindings.findChildViewById(view, id);
    if (typeThumb == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconThree;
    AppCompatImageView imageThumb = ViewBindings.findChildViewById(view, id);
    if (imageThumb == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconFour;
    AppCompatImageView ivTickRing = ViewBindings.findChildViewById(view, id);
    if (ivTickRing == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconFive;
    AppCompatImageView ivLock = ViewBindings.findChildViewById(view, id);
    if (ivLock == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconSix;
    AppCompatImageView reminderIcon = ViewBindings.findChildViewById(view, id);
    if (reminderIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardRow;
    LinearLayout rowLayout = ViewBindings.findChildViewById(view, id);
    if (rowLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardLabelOne;
    AppCompatTextView titleLabel = ViewBindings.findChildViewById(view, id);
    if (titleLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardLabelTwo;
    AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(view, id);
    if (subtitleLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // container is passed twice, once as root and once as the container field, so both refer to
    // the same RelativeLayout.
    return new CardItemBinding(container, container, card, frame, appIconView, typeThumb,
        imageThumb, ivTickRing, ivLock, reminderIcon, rowLayout, titleLabel, subtitleLabel);
  }

  /**
   * Inflate the binding for the given layout inflater.
   */
  public static CardItemBinding inflate(LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout params built from its
    // layout_ attributes; the caller must add it to a hierarchy itself.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to the given parent.
   */
  public static CardItemBinding inflateWithParent(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build the
    // root's layout params, and attaching is done by hand on the next lines.
    View view = inflater.inflate(R.layout.card_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after addView, so if a view is absent the exception comes after the root has
    // already been added to parent.
    return bind(view);
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
