/*
 * Wraps the dialog_active_location layout, whose root is a CardView, and exposes its two TextView
 * buttons. Inflation always goes through bind, which checks btn_active and then btn_later and
 * throws a NullPointerException naming the first one not found.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogActiveLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnActive;

  @NonNull
  public final TextView btnLater;

  private DialogActiveLocationBinding(@NonNull CardView rootView, @NonNull TextView btnActive,
      @NonNull TextView btnLater) {
    this.rootView = rootView;
    this.btnActive = btnActive;
    this.btnLater = btnLater;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActiveLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so no container supplies the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActiveLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_active_location, parent, false);
    // parent may be null only when attachToParent is false; a true flag with a null parent fails
    // on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActiveLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants and returns null when the
      // ID is absent, which triggers the break.
      id = R.id.btn_active;
      TextView btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.btn_later;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      // The CardView cast happens only after both lookups succeed, so a root of the wrong type
      // surfaces as a ClassCastException rather than the missing-ID error.
      return new DialogActiveLocationBinding((CardView) rootView, btnActive, btnLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
