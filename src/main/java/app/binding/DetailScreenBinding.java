/*
 * Wraps the detail screen layout R.layout.include_detail_screen and holds typed references to 52
 * of its child views plus the root. inflate builds the tree, optionally attaches it to a parent,
 * and passes the root to bind. bind looks up each child in a fixed order: container, two cards,
 * fifteen frames, twelve images, four panels, the toolbar, then seventeen labels. It stops at the
 * first absent view and throws an exception naming that view's resource. Every field is final and
 * set once in the private constructor, so a binding only exists after all 52 lookups have returned
 * a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

/**
 * Each public field is a view resolved in bind, and none of them can be reassigned. When the
 * layout gains or loses a view, the field, the constructor parameter, the lookup in bind and the
 * constructor call must all change together.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. bind casts it to RelativeLayout
   * only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first child bind looks for, found through IdIds.container. A missing container is
   * therefore reported before any other absent view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Two CardViews, checked immediately after the container, cardFirst before cardSecond.
   */
  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  /**
   * frameOne through frameFifteen are fifteen FrameLayouts, each found through its own IdIds
   * entry. bind checks them in numeric order, so the lowest-numbered absent frame is the one
   * reported.
   */
  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final FrameLayout frameSix;

  @NonNull
  public final FrameLayout frameSeven;

  @NonNull
  public final FrameLayout frameEight;

  @NonNull
  public final FrameLayout frameNine;

  @NonNull
  public final FrameLayout frameTen;

  @NonNull
  public final FrameLayout frameEleven;

  @NonNull
  public final FrameLayout frameTwelve;

  @NonNull
  public final FrameLayout frameThirteen;

  @NonNull
  public final FrameLayout frameFourteen;

  @NonNull
  public final FrameLayout frameFifteen;

  /**
   * imageOne through imageTwelve are twelve AppCompatImageViews, looked up after all fifteen
   * frames. A missing image is only reported when every frame is present.
   */
  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final AppCompatImageView imageFive;

  @NonNull
  public final AppCompatImageView imageSix;

  @NonNull
  public final AppCompatImageView imageSeven;

  @NonNull
  public final AppCompatImageView imageEight;

  @NonNull
  public final AppCompatImageView imageNine;

  @NonNull
  public final AppCompatImageView imageTen;

  @NonNull
  public final AppCompatImageView imageEleven;

  @NonNull
  public final AppCompatImageView imageTwelve;

  /**
   * panelOne through panelFour are four RelativeLayouts, checked in numeric order after the images
   * and before the toolbar.
   */
  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final RelativeLayout panelFour;

  /**
   * The only Toolbar. It is looked up between the last panel and the first label.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * labelOne through labelSeventeen are seventeen AppCompatTextViews and the last group bind
   * resolves. labelSeventeen is the final lookup before the constructor runs.
   */
  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  @NonNull
  public final AppCompatTextView labelEight;

  @NonNull
  public final AppCompatTextView labelNine;

  @NonNull
  public final AppCompatTextView labelTen;

  @NonNull
  public final AppCompatTextView labelEleven;

  @NonNull
  public final AppCompatTextView labelTwelve;

  @NonNull
  public final AppCompatTextView labelThirteen;

  @NonNull
  public final AppCompatTextView labelFourteen;

  @NonNull
  public final AppCompatTextView labelFifteen;

  @NonNull
  public final AppCompatTextView labelSixteen;

  @NonNull
  public final AppCompatTextView labelSeventeen;

  /**
   * Private, so instances come only from bind, either directly or through inflate. Parameters
   * follow the field order, and bind passes them in that same order, so two adjacent views of the
   * same type swapped in the call would compile but point to the wrong widgets.
   */
  private DetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout container, @NonNull CardView cardFirst,
      @NonNull CardView cardSecond, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo,
      @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour,
      @NonNull FrameLayout frameFive, @NonNull FrameLayout frameSix,
      @NonNull FrameLayout frameSeven, @NonNull FrameLayout frameEight,
      @NonNull FrameLayout frameNine, @NonNull FrameLayout frameTen,
      @NonNull FrameLayout frameEleven, @NonNull FrameLayout frameTwelve,
      @NonNull FrameLayout frameThirteen, @NonNull FrameLayout frameFourteen,
      @NonNull FrameLayout frameFifteen, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
      @NonNull AppCompatImageView imageFour, @NonNull AppCompatImageView imageFive,
      @NonNull AppCompatImageView imageSix, @NonNull AppCompatImageView imageSeven,
      @NonNull AppCompatImageView imageEight, @NonNull AppCompatImageView imageNine,
      @NonNull AppCompatImageView imageTen, @NonNull AppCompatImageView imageEleven,
      @NonNull AppCompatImageView imageTwelve, @NonNull RelativeLayout panelOne,
      @NonNull RelativeLayout panelTwo, @NonNull RelativeLayout panelThree,
      @NonNull RelativeLayout panelFour, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree, @NonNull AppCompatTextView labelFour,
      @NonNull AppCompatTextView labelFive, @NonNull AppCompatTextView labelSix,
      @NonNull AppCompatTextView labelSeven, @NonNull AppCompatTextView labelEight,
      @NonNull AppCompatTextView labelNine, @NonNull AppCompatTextView labelTen,
      @NonNull AppCompatTextView labelEleven, @NonNull AppCompatTextView labelTwelve,
      @NonNull AppCompatTextView labelThirteen, @NonNull AppCompatTextView labelFourteen,
      @NonNull AppCompatTextView labelFifteen, @NonNull AppCompatTextView labelSixteen,
      @NonNull AppCompatTextView labelSeventeen) {
    // Only stores references. No view is read or changed here, so building a binding has no effect
    // on the view tree.
    this.rootView = rootView;
    this.container = container;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.frameFour = frameFour;
    this.frameFive = frameFive;
    this.frameSix = frameSix;
    this.frameSeven = frameSeven;
    this.frameEight = frameEight;
    this.frameNine = frameNine;
    this.frameTen = frameTen;
    this.frameEleven = frameEleven;
    this.frameTwelve = frameTwelve;
    this.frameThirteen = frameThirteen;
    this.frameFourteen = frameFourteen;
    this.frameFifteen = frameFifteen;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.imageTwelve = imageTwelve;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.toolbar = toolbar;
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
    this.labelSeventeen = labelSeventeen;
  }

  /**
   * Returns the root exactly as bind received it, typed as RelativeLayout because the cast in bind
   * already succeeded.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout_* attributes have no parent to produce
    // layout params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the returned view is the
    // layout's own root rather than the parent. A non-null parent still supplies layout params.
    // The view is then added by hand. If attachToParent is true and parent is null, addView throws
    // a NullPointerException.
    View root = inflater.inflate(com.sm.mysecurefolder.R.layout.include_detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each of the 52 children by id under rootView. ViewBindings.findChildViewById returns
   * null when an id isn't found, and that triggers the break.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Leaving the block normally only happens through the return, so reaching the code after it
    // means some lookup failed. Every break follows an assignment to id, which is what lets the
    // uninitialized id be read afterwards. The later local String reuses the label's name, which
    // Java allows because labels and variables live in separate namespaces.
    missingId: {
      // Each step writes id before the lookup. After a break, id holds exactly the id that failed
      // and nothing from later steps.
      id = IdIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.cardFirst;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = IdIds.cardSecond;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      // The fifteen frame lookups start here. If frameThree is absent, the lookups stop after
      // frameTwo succeeds and the error names frameThree, whatever else is missing further on.
      id = IdIds.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = IdIds.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = IdIds.frameThree;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = IdIds.frameFour;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = IdIds.frameFive;
      FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = IdIds.frameSix;
      FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
      if (frameSix == null) {
        break missingId;
      }

      id = IdIds.frameSeven;
      FrameLayout frameSeven = ViewBindings.findChildViewById(rootView, id);
      if (frameSeven == null) {
        break missingId;
      }

      id = IdIds.frameEight;
      FrameLayout frameEight = ViewBindings.findChildViewById(rootView, id);
      if (frameEight == null) {
        break missingId;
      }

      id = IdIds.frameNine;
      FrameLayout frameNine = ViewBindings.findChildViewById(rootView, id);
      if (frameNine == null) {
        break missingId;
      }

      id = IdIds.frameTen;
      FrameLayout frameTen = ViewBindings.findChildViewById(rootView, id);
      if (frameTen == null) {
        break missingId;
      }

      id = IdIds.frameEleven;
      FrameLayout frameEleven = ViewBindings.findChildViewById(rootView, id);
      if (frameEleven == null) {
        break missingId;
      }

      id = IdIds.frameTwelve;
      FrameLayout frameTwelve = ViewBindings.findChildViewById(rootView, id);
      if (frameTwelve == null) {
        break missingId;
      }

      id = IdIds.frameThirteen;
      FrameLayout frameThirteen = ViewBindings.findChildViewById(rootView, id);
      if (frameThirteen == null) {
        break missingId;
      }

      id = IdIds.frameFourteen;
      FrameLayout frameFourteen = ViewBindings.findChildViewById(rootView, id);
      if (frameFourteen == null) {
        break missingId;
      }

      id = IdIds.frameFifteen;
      FrameLayout frameFifteen = ViewBindings.findChildViewById(rootView, id);
      if (frameFifteen == null) {
        break missingId;
      }

      // Image lookups start only once all fifteen frames, both cards and the container have been
      // found.
      id = IdIds.imageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = IdIds.imageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = IdIds.imageThree;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = IdIds.imageFour;
      AppCompatImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = IdIds.imageFive;
      AppCompatImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = IdIds.imageSix;
      AppCompatImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = IdIds.imageSeven;
      AppCompatImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = IdIds.imageEight;
      AppCompatImageView imageEight = ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = IdIds.imageNine;
      AppCompatImageView imageNine = ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = IdIds.imageTen;
      AppCompatImageView imageTen = ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = IdIds.imageEleven;
      AppCompatImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = IdIds.imageTwelve;
      AppCompatImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      // Panel lookups follow the twelve images. An absent panelTwo is reported only if nothing
      // earlier is missing.
      id = IdIds.panelOne;
      RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = IdIds.panelTwo;
      RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = IdIds.panelThree;
      RelativeLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = IdIds.panelFour;
      RelativeLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      // The single toolbar check separates the panels from the labels.
      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Label lookups form the last group. They run only after the 35 earlier views, from
      // container through toolbar, have all been found.
      id = IdIds.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = IdIds.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = IdIds.labelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = IdIds.labelFour;
      AppCompatTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = IdIds.labelFive;
      AppCompatTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = IdIds.labelSix;
      AppCompatTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = IdIds.labelSeven;
      AppCompatTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = IdIds.labelEight;
      AppCompatTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = IdIds.labelNine;
      AppCompatTextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = IdIds.labelTen;
      AppCompatTextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = IdIds.labelEleven;
      AppCompatTextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = IdIds.labelTwelve;
      AppCompatTextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = IdIds.labelThirteen;
      AppCompatTextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      id = IdIds.labelFourteen;
      AppCompatTextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = IdIds.labelFifteen;
      AppCompatTextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = IdIds.labelSixteen;
      AppCompatTextView labelSixteen = ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      // Last of the 52 checks. If only labelSeventeen is absent, 51 lookups succeed, id ends as
      // IdIds.labelSeventeen, and the break leads to the exception naming it.
      id = IdIds.labelSeventeen;
      AppCompatTextView labelSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventeen == null) {
        break missingId;
      }

      // Reached only when all 52 lookups returned a view. The root cast comes last, so a root that
      // isn't a RelativeLayout but has every child throws ClassCastException here. If any child is
      // missing, the NullPointerException below is thrown first.
      return new DetailScreenBinding((RelativeLayout) rootView, container, cardFirst, cardSecond,
          frameOne, frameTwo, frameThree, frameFour, frameFive, frameSix, frameSeven, frameEight,
          frameNine, frameTen, frameEleven, frameTwelve, frameThirteen, frameFourteen, frameFifteen,
          imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight,
          imageNine, imageTen, imageEleven, imageTwelve, panelOne, panelTwo, panelThree, panelFour,
          toolbar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
          labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen, labelFourteen,
          labelFifteen, labelSixteen, labelSeventeen);
    }
    // Turns the failed id into a name of the form package:type/entry for the message. If several
    // views are absent, only the first one in lookup order appears.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with that message. Callers of bind or inflate see it when
    // the layout lacks any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
