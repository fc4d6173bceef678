/*
 * Holds typed references to the three views of one inflated group row, so callers skip repeated
 * view lookups. inflate builds the view tree from the layout and hands it to bind, which looks up
 * each child by id in field order and builds the binding only when every lookup succeeds. The
 * private constructor leaves bind as the only way in. Every field is final and set once, so a
 * binding stays tied to the tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.group_item, one duplicate group: its name, the select-all button and
 * the nested list of its files (DuplicateGroupAdapter; DisplayStoragePreviewActivity scrolls
 * childList).
 */
public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView selectButton;

  @NonNull
  public final AppCompatTextView groupName;

  @NonNull
  public final RecyclerView childList;

  private GroupItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView selectButton,
      @NonNull AppCompatTextView groupName, @NonNull RecyclerView childList) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.groupName = groupName;
    this.childList = childList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root gets no layout params from a parent and
   * stays unattached.
   */
  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    missingId: {
      id = R.id.selectButton;
      AppCompatImageView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.groupName;
      AppCompatTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.childList;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded, so the binding never holds a null field.
      return new GroupItemBinding((LinearLayout) rootView, selectButton, groupName, childList);
    }
    // id still holds the failed lookup's id here, e.g. R.id.groupName when selectButton was found
    // but groupName was not; getResourceName turns it into the package:id/name string used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
