/*
 * Wraps an inflated info layout in one object with typed references to its row containers and
 * labels, plus two nested bindings over the header and footer includes. inflate turns
 * StringIds.info_layout into a view tree, adds it to a parent if asked, then hands the root to
 * bind. bind finds each required child by id under that root and builds the nested bindings as it
 * goes. It then returns a fully populated instance or throws, naming the first absent id. All
 * fields are final and set once, so an instance never changes after bind returns it.
 */
package com.sm.mysecurefolder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.binding.RootOnlyBinding;
import app.binding.ToolbarBinding;
import app.res.IdIds;
import com.sm.mysecurefolder.R;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the info layout: five rows, five labels, and a header and footer, twelve required
 * views in all.
 */
public final class ActivitySecurityTypesBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it is the same view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * infoRow1 to infoRow5 are found under R.id.infoRow1 to R.id.infoRow5, one row per id, in the
   * same numeric order.
   */
  @NonNull
  public final LinearLayout infoRow1;

  @NonNull
  public final LinearLayout infoRow2;

  @NonNull
  public final LinearLayout infoRow3;

  @NonNull
  public final LinearLayout infoRow4;

  @NonNull
  public final LinearLayout infoRow5;

  /**
   * Holds the RootOnlyBinding built from the view with id IdIds.header_layout, not that view
   * itself.
   */
  @NonNull
  public final RootOnlyBinding headerLayout;

  /**
   * Holds the ToolbarBinding built from the view with id IdIds.footer_layout, not the view itself.
   */
  @NonNull
  public final ToolbarBinding footerLayout;

  /**
   * The labels come from IdIds.label1 to label5 in field order: tvFingerLock is label1,
   * tvMasterPassword label2, tvPassword label3, tvPattern label4 and tvPin label5.
   */
  @NonNull
  public final AppCompatTextView tvFingerLock;

  @NonNull
  public final AppCompatTextView tvMasterPassword;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvPattern;

  @NonNull
  public final AppCompatTextView tvPin;

  /**
   * Private, so bind is the only way to get an instance; it stores its arguments unchanged and
   * checks nothing, relying on bind having rejected every null.
   */
  private ActivitySecurityTypesBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout infoRow1,
      @NonNull LinearLayout infoRow2, @NonNull LinearLayout infoRow3,
      @NonNull LinearLayout infoRow4, @NonNull LinearLayout infoRow5,
      @NonNull RootOnlyBinding headerLayout, @NonNull ToolbarBinding footerLayout,
      @NonNull AppCompatTextView tvFingerLock, @NonNull AppCompatTextView tvMasterPassword,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvPattern,
      @NonNull AppCompatTextView tvPin) {
    this.rootView = rootView;
    this.infoRow1 = infoRow1;
    this.infoRow2 = infoRow2;
    this.infoRow3 = infoRow3;
    this.infoRow4 = infoRow4;
    this.infoRow5 = infoRow5;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.tvFingerLock = tvFingerLock;
    this.tvMasterPassword = tvMasterPassword;
    this.tvPassword = tvPassword;
    this.tvPattern = tvPattern;
    this.tvPin = tvPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attach, so the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ActivitySecurityTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can create layout params. Attaching happens after
   * inflation, and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivitySecurityTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind needs.
    View root = inflater.inflate(StringIds.info_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    // If a required child is absent this throws instead of returning; with attachToParent true the
    // root has already been added to parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityTypesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in three groups: rows 1 to 5, then header and footer, then labels 1 to 5. A missing
    // label is therefore reported only when every row, the header and the footer exist.
    missingId: {
      id = R.id.infoRow1;
      LinearLayout infoRow1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow1 == null) {
        break missingId;
      }

      id = R.id.infoRow2;
      LinearLayout infoRow2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow2 == null) {
        break missingId;
      }

      id = R.id.infoRow3;
      LinearLayout infoRow3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow3 == null) {
        break missingId;
      }

      id = R.id.infoRow4;
      LinearLayout infoRow4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow4 == null) {
        break missingId;
      }

      id = R.id.infoRow5;
      LinearLayout infoRow5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow5 == null) {
        break missingId;
      }

      id = IdIds.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs as soon as the header is found, even if a row or label checked later is missing.
      RootOnlyBinding binding_headerLayout = RootOnlyBinding.bind(headerLayout);

      id = IdIds.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(footerLayout);

      id = IdIds.label1;
      AppCompatTextView tvFingerLock = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFingerLock == null) {
        break missingId;
      }

      id = IdIds.label2;
      AppCompatTextView tvMasterPassword = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMasterPassword == null) {
        break missingId;
      }

      id = IdIds.label3;
      AppCompatTextView tvPassword = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = IdIds.label4;
      AppCompatTextView tvPattern = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPattern == null) {
        break missingId;
      }

      id = IdIds.label5;
      AppCompatTextView tvPin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      // The unchecked root cast needs a RelativeLayout. Rows and labels are passed in numeric
      // order to match the fields.
      return new ActivitySecurityTypesBinding((RelativeLayout) rootView, infoRow1, infoRow2, infoRow3,
          infoRow4, infoRow5, binding_headerLayout, binding_footerLayout, tvFingerLock, tvMasterPassword, tvPassword,
          tvPattern, tvPin);
    }
    // id is reassigned before every lookup, so here it is the one that failed. The message ends
    // with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only label3 is missing, lookups succeed through label2, id is left at
    // IdIds.label3, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
