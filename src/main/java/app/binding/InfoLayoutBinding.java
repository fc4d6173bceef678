package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;
import y0.a_2;
import y0.b_2;

/**
 * Binding for the info layout: five rows, five labels, and a header and footer, twelve required
 * views in all.
 */
public final class InfoLayoutBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final RootOnlyBinding headerLayout;

  @NonNull
  public final ToolbarBinding footerLayout;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  private InfoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout infoRow1,
      @NonNull LinearLayout infoRow2, @NonNull LinearLayout infoRow3,
      @NonNull LinearLayout infoRow4, @NonNull LinearLayout infoRow5,
      @NonNull RootOnlyBinding headerLayout, @NonNull ToolbarBinding footerLayout,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4,
      @NonNull AppCompatTextView label5) {
    this.rootView = rootView;
    this.infoRow1 = infoRow1;
    this.infoRow2 = infoRow2;
    this.infoRow3 = infoRow3;
    this.infoRow4 = infoRow4;
    this.infoRow5 = infoRow5;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can create layout params. Attaching happens after
   * inflation, and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static InfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked in three groups: rows 1 to 5, then header and footer, then labels 1 to 5. A missing
    // label is therefore reported only when every row, the header and the footer exist.
    missingId: {
      id = IdIds.info_row1;
      LinearLayout infoRow1 = (LinearLayout) b_2.a(rootView, id);
      if (infoRow1 == null) {
        break missingId;
      }

      id = IdIds.info_row2;
      LinearLayout infoRow2 = (LinearLayout) b_2.a(rootView, id);
      if (infoRow2 == null) {
        break missingId;
      }

      id = IdIds.info_row3;
      LinearLayout infoRow3 = (LinearLayout) b_2.a(rootView, id);
      if (infoRow3 == null) {
        break missingId;
      }

      id = IdIds.info_row4;
      LinearLayout infoRow4 = (LinearLayout) b_2.a(rootView, id);
      if (infoRow4 == null) {
        break missingId;
      }

      id = IdIds.info_row5;
      LinearLayout infoRow5 = (LinearLayout) b_2.a(rootView, id);
      if (infoRow5 == null) {
        break missingId;
      }

      id = IdIds.header_layout;
      View headerLayout = b_2.a(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs as soon as the header is found, even if a row or label checked later is missing.
      RootOnlyBinding binding_headerLayout = RootOnlyBinding.bind(headerLayout);

      id = IdIds.footer_layout;
      View footerLayout = b_2.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(footerLayout);

      id = IdIds.label1;
      AppCompatTextView label1 = (AppCompatTextView) b_2.a(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = IdIds.label2;
      AppCompatTextView label2 = (AppCompatTextView) b_2.a(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = IdIds.label3;
      AppCompatTextView label3 = (AppCompatTextView) b_2.a(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = IdIds.label4;
      AppCompatTextView label4 = (AppCompatTextView) b_2.a(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = IdIds.label5;
      AppCompatTextView label5 = (AppCompatTextView) b_2.a(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // The unchecked root cast needs a RelativeLayout. Rows and labels are passed in numeric
      // order to match the fields.
      return new InfoLayoutBinding((RelativeLayout) rootView, infoRow1, infoRow2, infoRow3,
          infoRow4, infoRow5, binding_headerLayout, binding_footerLayout, label1, label2, label3,
          label4, label5);
    }
    // id is reassigned before every lookup, so here it is the one that failed. The message ends
    // with its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
