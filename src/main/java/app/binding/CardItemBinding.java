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
   * root and container are the same RelativeLayout instance.
   */
  private final RelativeLayout root;

  public final RelativeLayout container;
  public final CardView card;
  public final FrameLayout frame;
  public final AppCompatImageView iconOne;
  public final AppCompatImageView iconTwo;
  public final AppCompatImageView iconThree;
  public final AppCompatImageView ivTickRing;
  public final AppCompatImageView ivLock;
  public final AppCompatImageView iconSix;
  public final LinearLayout rowLayout;
  public final AppCompatTextView labelOne;
  public final AppCompatTextView labelTwo;

  private CardItemBinding(
      RelativeLayout root,
      RelativeLayout container,
      CardView card,
      FrameLayout frame,
      AppCompatImageView iconOne,
      AppCompatImageView iconTwo,
      AppCompatImageView iconThree,
      AppCompatImageView ivTickRing,
      AppCompatImageView ivLock,
      AppCompatImageView iconSix,
      LinearLayout rowLayout,
      AppCompatTextView labelOne,
      AppCompatTextView labelTwo) {
    this.root = root;
    this.container = container;
    this.card = card;
    this.frame = frame;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.ivTickRing = ivTickRing;
    this.ivLock = ivLock;
    this.iconSix = iconSix;
    this.rowLayout = rowLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  /**
   * The cast runs first, so a view that is not a RelativeLayout throws ClassCastException before
   * any of the 11 child lookups. After that, the first missing child throws NullPointerException
   * naming its id.
   */
  public static CardItemBinding bind(View view) {
    RelativeLayout container = (RelativeLayout) view;

    int id = IdIds.itemCard;
    CardView card = ViewBindings.findChildViewById(view, id);
    if (card == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.itemFrame;
    FrameLayout frame = ViewBindings.findChildViewById(view, id);
    if (frame == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconOne;
    AppCompatImageView iconOne = ViewBindings.findChildViewById(view, id);
    if (iconOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconTwo;
    AppCompatImageView iconTwo = ViewBindings.findChildViewById(view, id);
    if (iconTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardIconThree;
    AppCompatImageView iconThree = ViewBindings.findChildViewById(view, id);
    if (iconThree == null) {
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
    AppCompatImageView iconSix = ViewBindings.findChildViewById(view, id);
    if (iconSix == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardRow;
    LinearLayout rowLayout = ViewBindings.findChildViewById(view, id);
    if (rowLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardLabelOne;
    AppCompatTextView labelOne = ViewBindings.findChildViewById(view, id);
    if (labelOne == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    id = IdIds.cardLabelTwo;
    AppCompatTextView labelTwo = ViewBindings.findChildViewById(view, id);
    if (labelTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    // container fills both the root and container parameters.
    return new CardItemBinding(container, container, card, frame, iconOne, iconTwo, iconThree,
        ivTickRing, ivLock, iconSix, rowLayout, labelOne, labelTwo);
  }

  /**
   * Inflate the binding for the given layout inflater.
   */
  public static CardItemBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root element's layout attributes get no LayoutParams from a parent
    // until the view is added somewhere.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflate the layout and optionally attach it to the given parent.
   */
  public static CardItemBinding inflateWithParent(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflation always uses attachToRoot false, because with true the inflater returns parent
    // rather than the inflated view, and bind needs the inflated RelativeLayout itself.
    View view = inflater.inflate(R.layout.card_item, parent, false);
    // Passing true requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
