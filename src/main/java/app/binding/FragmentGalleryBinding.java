/*
 * Binds the gallery screen's layout to typed, final references: a progress bar, a container with a
 * secondary grid, the main custom list, and a nested binding for an included empty-state layout.
 * inflate produces the tree and defers to bind. bind searches each id once in declared order and
 * bails at the first absent one. The included layout is then bound by its own generated class, so
 * this object holds a binding, not a bare view, for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.fragment_gallery (ImageGalleryFragment): the main list (recyclerView) with
 * the included empty view (id emptyView), and the opened album's grid (altRecyclerView, inside
 * contentView) with its progress view.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * The screen's root, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView altRecyclerView;

  /**
   * Typed as the module's CustomRecyclerView, so callers get that type without casting;
   * altRecyclerView, by contrast, is a plain RecyclerView.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * The included empty-state layout as its own binding object, built from the view found under id
   * emptyView; its children are reached through this field.
   */
  @NonNull
  public final LayoutRecyclerEmptyviewBinding emptyViewBinding;

  private FragmentGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressView, @NonNull LinearLayout contentView,
      @NonNull RecyclerView altRecyclerView, @NonNull CustomRecyclerView recyclerView,
      @NonNull LayoutRecyclerEmptyviewBinding emptyViewBinding) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.contentView = contentView;
    this.altRecyclerView = altRecyclerView;
    this.recyclerView = recyclerView;
    this.emptyViewBinding = emptyViewBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is passed without attaching, the inflater still builds LayoutParams for that
   * parent's type from the root's layout_ attributes.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    // Each null result breaks out with id still set, so the message names the first view that was
    // missing, including the include's id.
    missingId: {
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Searched from the root like the others even though it sits inside contentView; finding
      // contentView does not narrow this lookup.
      id = R.id.altRecyclerView;
      RecyclerView altRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (altRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The include's id names the included layout's root, so only that one view is checked here
      // before its own binding class takes over.
      id = R.id.emptyView;
      View emptyViewBindingView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewBindingView == null) {
        break missingId;
      }
      // Runs only after emptyView was found. Any check of the included layout's own children
      // happens inside LayoutRecyclerEmptyviewBinding.bind, not in this block.
      LayoutRecyclerEmptyviewBinding emptyViewBinding = LayoutRecyclerEmptyviewBinding.bind(emptyViewBindingView);

      // All five lookups and the nested bind succeeded to reach here; the root cast comes last.
      return new FragmentGalleryBinding((RelativeLayout) rootView, progressView, contentView,
          altRecyclerView, recyclerView, emptyViewBinding);
    }
    // Resolves the failed id to its resource name for the exception; reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
