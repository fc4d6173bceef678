/*
 * Binds one language row: the inflated LinearLayout root and its single text view tvLanguage.
 * inflate builds the tree and passes it to bind, which looks up tvLanguage and either returns a
 * binding holding both or throws. The private constructor leaves no other way to make one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sm.mysecurefolder.R;

/**
 * Binding for R.layout.language_item, one language row in LanguageAdapter.
 */
public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvLanguage;

  private LanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvLanguage) {
    this.rootView = rootView;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and false, which leaves the row unattached and without
   * layout params from a parent.
   */
  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching is done here, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // The first missing child is reported by its resource name; a view of another class
    // than declared throws ClassCastException.
    int id;
    missingId: {
      id = R.id.tvLanguage;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Reached only when tvLanguage was found, so the returned binding never holds null.
      return new LanguageItemBinding((LinearLayout) rootView, tvLanguage);
    }
    // With a single lookup, a failure here always names R.id.tvLanguage, in the package:id/name
    // form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
