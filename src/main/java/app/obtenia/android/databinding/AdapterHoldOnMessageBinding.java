/*
 * Holds typed references to the four LinearLayout children of the adapter_hold_on_message layout,
 * whose root is also a LinearLayout. Inflation always goes through bind, which looks up the
 * children in declaration order and either builds the holder or throws, naming the first missing
 * id. Unlike the RelativeLayout-rooted bindings, no field aliases the root.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class AdapterHoldOnMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editMessages;

  @NonNull
  public final LinearLayout linReaction;

  @NonNull
  public final LinearLayout replyMessages;

  @NonNull
  public final LinearLayout trashMessages;

  private AdapterHoldOnMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editMessages, @NonNull LinearLayout linReaction,
      @NonNull LinearLayout replyMessages, @NonNull LinearLayout trashMessages) {
    this.rootView = rootView;
    this.editMessages = editMessages;
    this.linReaction = linReaction;
    this.replyMessages = replyMessages;
    this.trashMessages = trashMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHoldOnMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHoldOnMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the explicit addView below then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.adapter_hold_on_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHoldOnMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On the first null lookup, control leaves this block with id naming that view, and later
    // views are not searched.
    missingId: {
      id = R.id.editMessages;
      LinearLayout editMessages = ViewBindings.findChildViewById(rootView, id);
      if (editMessages == null) {
        break missingId;
      }

      id = R.id.linReaction;
      LinearLayout linReaction = ViewBindings.findChildViewById(rootView, id);
      if (linReaction == null) {
        break missingId;
      }

      id = R.id.replyMessages;
      LinearLayout replyMessages = ViewBindings.findChildViewById(rootView, id);
      if (replyMessages == null) {
        break missingId;
      }

      id = R.id.trashMessages;
      LinearLayout trashMessages = ViewBindings.findChildViewById(rootView, id);
      if (trashMessages == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a root that is not a
      // LinearLayout but holds all four children throws ClassCastException rather than the
      // named-id error.
      return new AdapterHoldOnMessageBinding((LinearLayout) rootView, editMessages, linReaction,
          replyMessages, trashMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
