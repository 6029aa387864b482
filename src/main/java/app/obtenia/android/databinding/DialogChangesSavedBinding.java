/*
 * Wraps the dialog_changes_saved layout, a ConstraintLayout root holding one message TextView.
 * bind treats the root itself as coordinatorLayout and looks up only tvMessage, throwing a
 * NullPointerException that names the ID when tvMessage is absent.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogChangesSavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final TextView tvMessage;

  private DialogChangesSavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangesSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangesSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so the returned view is the layout root
    // and not parent.
    View root = inflater.inflate(R.layout.dialog_changes_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangesSavedBinding bind(@NonNull View rootView) {
    // Unlike the child lookup, this cast runs before any ID check, so a root of another type
    // throws ClassCastException first. The result is the same object as rootView.
    ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView is cast again here, so two fields point at the root.
      return new DialogChangesSavedBinding((ConstraintLayout) rootView, coordinatorLayout,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
