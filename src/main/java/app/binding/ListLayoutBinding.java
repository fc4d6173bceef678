package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.common.module.view.CustomRecyclerView;

import app.res.IdIds;
import app.res.StringIds;
import y0.a_2;
import y0.b_2;

/**
 * Binding for the list layout with eight required views. Four of them (loading, empty, header,
 * footer) are exposed as nested bindings rather than raw views.
 */
public final class ListLayoutBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressSummaryBinding loadingLayout;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final TabBarBinding emptyLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RootOnlyBinding headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding footerLayout;

  private ListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressSummaryBinding loadingLayout, @NonNull AppCompatTextView messageText,
      @NonNull TabBarBinding emptyLayout, @NonNull ProgressBar progressBar,
      @NonNull RootOnlyBinding headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull CustomRecyclerView recyclerView, @NonNull ToolbarBinding footerLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.messageText = messageText;
    this.emptyLayout = emptyLayout;
    this.progressBar = progressBar;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view. The parent only supplies layout params, and it must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(StringIds.list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked top to bottom here. When several are missing, only the first in this order
    // is named.
    missingId: {
      id = IdIds.loading_layout;
      View loadingLayout = b_2.a(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested binding is created immediately, before any later view is checked, so it runs
      // even when the overall bind fails.
      ProgressSummaryBinding binding_loadingLayout = ProgressSummaryBinding.bind(loadingLayout);

      id = IdIds.message_text;
      AppCompatTextView messageText = (AppCompatTextView) b_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdIds.empty_layout;
      View emptyLayout = b_2.a(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      TabBarBinding binding_emptyLayout = TabBarBinding.bind(emptyLayout);

      id = IdIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.header_layout;
      View headerLayout = b_2.a(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      RootOnlyBinding binding_headerLayout = RootOnlyBinding.bind(headerLayout);

      id = IdIds.content_area;
      // Must be a RelativeLayout, or the cast throws ClassCastException rather than the
      // missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) b_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.list_recycler_view;
      CustomRecyclerView recyclerView = (CustomRecyclerView) b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.footer_layout;
      View footerLayout = b_2.a(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_footerLayout = ToolbarBinding.bind(footerLayout);

      // The root cast is unchecked, and arguments must follow the constructor's parameter order.
      return new ListLayoutBinding((RelativeLayout) rootView, binding_loadingLayout, messageText,
          binding_emptyLayout, progressBar, binding_headerLayout, contentLayout, recyclerView,
          binding_footerLayout);
    }
    // getResourceName throws Resources.NotFoundException when the id has no resource name. That
    // would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
