/*
 * Inflates the web page layout and holds typed references to its root, close icon, title and
 * WebView. Both inflate overloads create the view tree and hand it to bind, which looks up each
 * child by id and builds an instance only when all three are found. Otherwise bind throws. The
 * fields are final and set once by the private constructor, so each binding refers to one view
 * tree.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.module.R;

/**
 * Binding for comman_activity_webview_all, the web page screen shared by PrivacyPolicyActivity
 * (through this binding) and LicenseDetailActivity (through findViewById). The views carry the
 * ids webCloseIcon, webTitleText and webContentView that LicenseDetailActivity looks up, so both screens reach the same
 * views: the close icon (ivEnd), the title (tvToolbarTitle) and the WebView (wvAll).
 */
public final class CommanActivityWebviewAllBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final WebView wvAll;

  private CommanActivityWebviewAllBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatTextView tvToolbarTitle,
      @NonNull WebView wvAll) {
    this.rootView = rootView;
    this.ivEnd = ivEnd;
    this.tvToolbarTitle = tvToolbarTitle;
    this.wvAll = wvAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommanActivityWebviewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself, so bind always receives the
    // inflated root rather than the parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.comman_activity_webview_all, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommanActivityWebviewAllBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by that id.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with
    // the id last tried.
    missingId: {
      id = R.id.webCloseIcon;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.webTitleText;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.webContentView;
      WebView wvAll = ViewBindings.findChildViewById(rootView, id);
      if (wvAll == null) {
        break missingId;
      }

      // Lookups run icon, title, WebView. A layout missing both title and WebView therefore
      // reports only the title id.
      return new CommanActivityWebviewAllBinding((RelativeLayout) rootView, ivEnd, tvToolbarTitle, wvAll);
    }
    // getResourceName gives the resource's name instead of its raw integer id, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
