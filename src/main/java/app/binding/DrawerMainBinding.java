/*
 * Wraps the drawer_main layout so callers reach its views through typed, non-null fields instead
 * of looking them up by id. Either inflate method builds the view tree and hands its root to bind.
 * bind then resolves every required child in a fixed order, wrapping the included header in its
 * own binding. It returns an instance only when all were found, and otherwise throws naming the
 * first absent id. The root view doubles as the drawer field, so both refer to one DrawerLayout.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import app.R;

public final class DrawerMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it and drawerLayout from the same cast of the view it was
   * given, so they are one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds the header's own binding, built by DetailScreenBinding.bind from the view with id
   * nav_header_include, so the header's children are reached through it rather than through this
   * class.
   */
  @NonNull
  public final DetailScreenBinding navHeaderInclude;

  /**
   * Not looked up by id: it is the root passed to bind, cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Each icon and row below is found by its own id anywhere under the root, and an instance exists
   * only after every lookup succeeded, which is what lets these fields be marked non-null.
   */
  @NonNull
  public final AppCompatImageView navIcon1;

  @NonNull
  public final AppCompatImageView navIcon2;

  @NonNull
  public final AppCompatImageView navIcon3;

  @NonNull
  public final AppCompatImageView navIcon4;

  @NonNull
  public final AppCompatImageView navIcon5;

  @NonNull
  public final AppCompatImageView navIcon6;

  @NonNull
  public final AppCompatImageView navIcon7;

  @NonNull
  public final AppCompatImageView navIcon8;

  @NonNull
  public final AppCompatImageView navIcon9;

  @NonNull
  public final AppCompatImageView navIcon10;

  @NonNull
  public final LinearLayout navItem1;

  @NonNull
  public final LinearLayout navItem2;

  @NonNull
  public final LinearLayout navItem3;

  @NonNull
  public final LinearLayout navItem4;

  @NonNull
  public final LinearLayout navItem5;

  @NonNull
  public final LinearLayout navItem6;

  @NonNull
  public final LinearLayout navItem7;

  @NonNull
  public final LinearLayout navItem8;

  @NonNull
  public final LinearLayout navItem9;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Bound from the id nav_title_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Private so the only way in is bind, which has already checked each argument for null; the
   * constructor just stores the references.
   */
  private DrawerMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DetailScreenBinding navHeaderInclude, @NonNull DrawerLayout drawerLayout,
      @NonNull AppCompatImageView navIcon1, @NonNull AppCompatImageView navIcon2,
      @NonNull AppCompatImageView navIcon3, @NonNull AppCompatImageView navIcon4,
      @NonNull AppCompatImageView navIcon5, @NonNull AppCompatImageView navIcon6,
      @NonNull AppCompatImageView navIcon7, @NonNull AppCompatImageView navIcon8,
      @NonNull AppCompatImageView navIcon9, @NonNull AppCompatImageView navIcon10,
      @NonNull LinearLayout navItem1, @NonNull LinearLayout navItem2, @NonNull LinearLayout navItem3,
      @NonNull LinearLayout navItem4, @NonNull LinearLayout navItem5, @NonNull LinearLayout navItem6,
      @NonNull LinearLayout navItem7, @NonNull LinearLayout navItem8, @NonNull LinearLayout navItem9,
      @NonNull NavigationView navigationView, @NonNull RelativeLayout footerLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.navHeaderInclude = navHeaderInclude;
    this.drawerLayout = drawerLayout;
    this.navIcon1 = navIcon1;
    this.navIcon2 = navIcon2;
    this.navIcon3 = navIcon3;
    this.navIcon4 = navIcon4;
    this.navIcon5 = navIcon5;
    this.navIcon6 = navIcon6;
    this.navIcon7 = navIcon7;
    this.navIcon8 = navIcon8;
    this.navIcon9 = navIcon9;
    this.navIcon10 = navIcon10;
    this.navItem1 = navItem1;
    this.navItem2 = navItem2;
    this.navItem3 = navItem3;
    this.navItem4 = navItem4;
    this.navItem5 = navItem5;
    this.navItem6 = navItem6;
    this.navItem7 = navItem7;
    this.navItem8 = navItem8;
    this.navItem9 = navItem9;
    this.navigationView = navigationView;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * Gives the DrawerLayout that was inflated or passed to bind, which is the view to put on
   * screen.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflated root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because it is used directly for
   * addView.
   */
  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching here
    // instead would make the inflater return the parent, and bind would then be handed the wrong
    // view.
    View root = inflater.inflate(R.layout.drawer_main, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps root pointing at the inflated layout, so bind always
      // receives the DrawerLayout itself.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the ids in the order written and stops at the first lookup that returns null. For
   * example, if nav_icon_3 is absent, header and icons 1 and 2 resolve, id is left holding
   * R.id.nav_icon_3, and the exception message ends with that id's full resource name.
   */
  @NonNull
  public static DrawerMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    // Leaving this labelled block with break skips the constructor call and falls through to the
    // error code, with id set to the id just tried.
    missingId: {
      id = R.id.nav_header_include;
      View navHeaderInclude = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderInclude == null) {
        break missingId;
      }
      // The nested bind runs its own checks and can throw first, naming a view inside the header
      // rather than one of this layout's ids.
      DetailScreenBinding binding_navHeaderInclude = DetailScreenBinding.bind(navHeaderInclude);

      // The root must be a DrawerLayout or this cast throws ClassCastException; because it comes
      // after the header lookup, a missing header is reported before a wrong root type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_icon_1;
      AppCompatImageView navIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon1 == null) {
        break missingId;
      }

      id = R.id.nav_icon_2;
      AppCompatImageView navIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon2 == null) {
        break missingId;
      }

      id = R.id.nav_icon_3;
      AppCompatImageView navIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon3 == null) {
        break missingId;
      }

      id = R.id.nav_icon_4;
      AppCompatImageView navIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon4 == null) {
        break missingId;
      }

      id = R.id.nav_icon_5;
      AppCompatImageView navIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon5 == null) {
        break missingId;
      }

      id = R.id.nav_icon_6;
      AppCompatImageView navIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon6 == null) {
        break missingId;
      }

      id = R.id.nav_icon_7;
      AppCompatImageView navIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon7 == null) {
        break missingId;
      }

      id = R.id.nav_icon_8;
      AppCompatImageView navIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon8 == null) {
        break missingId;
      }

      id = R.id.nav_icon_9;
      AppCompatImageView navIcon9 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon9 == null) {
        break missingId;
      }

      id = R.id.nav_icon_10;
      AppCompatImageView navIcon10 = ViewBindings.findChildViewById(rootView, id);
      if (navIcon10 == null) {
        break missingId;
      }

      id = R.id.nav_item_1;
      LinearLayout navItem1 = ViewBindings.findChildViewById(rootView, id);
      if (navItem1 == null) {
        break missingId;
      }

      id = R.id.nav_item_2;
      LinearLayout navItem2 = ViewBindings.findChildViewById(rootView, id);
      if (navItem2 == null) {
        break missingId;
      }

      id = R.id.nav_item_3;
      LinearLayout navItem3 = ViewBindings.findChildViewById(rootView, id);
      if (navItem3 == null) {
        break missingId;
      }

      id = R.id.nav_item_4;
      LinearLayout navItem4 = ViewBindings.findChildViewById(rootView, id);
      if (navItem4 == null) {
        break missingId;
      }

      id = R.id.nav_item_5;
      LinearLayout navItem5 = ViewBindings.findChildViewById(rootView, id);
      if (navItem5 == null) {
        break missingId;
      }

      id = R.id.nav_item_6;
      LinearLayout navItem6 = ViewBindings.findChildViewById(rootView, id);
      if (navItem6 == null) {
        break missingId;
      }

      id = R.id.nav_item_7;
      LinearLayout navItem7 = ViewBindings.findChildViewById(rootView, id);
      if (navItem7 == null) {
        break missingId;
      }

      id = R.id.nav_item_8;
      LinearLayout navItem8 = ViewBindings.findChildViewById(rootView, id);
      if (navItem8 == null) {
        break missingId;
      }

      id = R.id.nav_item_9;
      LinearLayout navItem9 = ViewBindings.findChildViewById(rootView, id);
      if (navItem9 == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.nav_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so getRoot() and drawerLayout return the same
      // object.
      return new DrawerMainBinding((DrawerLayout) rootView, binding_navHeaderInclude, drawerLayout,
          navIcon1, navIcon2, navIcon3, navIcon4, navIcon5, navIcon6, navIcon7, navIcon8, navIcon9,
          navIcon10, navItem1, navItem2, navItem3, navItem4, navItem5, navItem6, navItem7, navItem8,
          navItem9, navigationView, footerLayout, titleText, subtitleText, footerText);
    }
    // Only reached through a break, so id is the one lookup that failed; getResourceName turns it
    // into readable package, type and entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
