/*
 * Wraps the message layout's inflated tree and gives typed access to its one text view. inflate
 * loads the layout and hands the view to bind, which looks up the text view and throws if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.LayoutIds;

public final class MessageBinding implements ViewBinding {
    private final RelativeLayout root;

    public final AppCompatTextView messageText;

    private MessageBinding(RelativeLayout root, AppCompatTextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching happens through addView
        // below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        int id = IdIds.message_text;
        AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
        // The lookup searches rootView's descendants, never rootView itself. A null result becomes
        // an exception naming the missing resource.
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a RelativeLayout throws ClassCastException here.
        return new MessageBinding((RelativeLayout) rootView, messageText);
    }
}
