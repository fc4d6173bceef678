package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Typed references to the children of tabs_layout, resolved once in bind. Every field is non-null
 * once the object exists, because bind throws instead of building a partial binding.
 */
public final class TabsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RootOnlyBinding toolbarInclude;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RelativeLayout errorView;

  @NonNull
  public final RelativeLayout networkView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding bottomInclude;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  private TabsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull ProgressBar loadingBar, @NonNull RootOnlyBinding toolbarInclude,
      @NonNull RelativeLayout emptyView, @NonNull RelativeLayout errorView,
      @NonNull RelativeLayout networkView, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding bottomInclude, @NonNull AppCompatTextView titleText,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.loadingBar = loadingBar;
    this.toolbarInclude = toolbarInclude;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.networkView = networkView;
    this.tabLayout = tabLayout;
    this.bottomInclude = bottomInclude;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; with true it would
    // return parent, and bind would run on the wrong view.
    View root = inflater.inflate(R.layout.tabs_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is reused as content, so content and getRoot() are the same view. A root that is
      // not a RelativeLayout throws ClassCastException here, before any id is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Binding the include runs that layout's own required-view checks, so a child missing inside
      // it throws from there before the later ids here are tried.
      RootOnlyBinding binding_toolbarInclude = RootOnlyBinding.bind(toolbarInclude);

      id = R.id.content_layout;
      // emptyView holds the child with id content_layout; the lookup goes by id, not by field
      // name.
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      RelativeLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.network_view;
      RelativeLayout networkView = ViewBindings.findChildViewById(rootView, id);
      if (networkView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.bottom_include;
      View bottomInclude = ViewBindings.findChildViewById(rootView, id);
      if (bottomInclude == null) {
        break missingId;
      }
      ToolbarBinding binding_bottomInclude = ToolbarBinding.bind(bottomInclude);

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabsLayoutBinding((RelativeLayout) rootView, content, loadingBar,
          binding_toolbarInclude, emptyView, errorView, networkView, tabLayout,
          binding_bottomInclude, titleText, viewPager);
    }
    // id still holds the first lookup that failed. For example, a layout lacking both tab_layout
    // and view_pager reports only tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
