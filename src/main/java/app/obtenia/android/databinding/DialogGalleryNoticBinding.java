/*
 * Wraps the dialog_gallery_notic layout, rooted in a CardView, with allow and decline buttons and
 * a privacy icon. inflate hands the root to bind, which looks up btnAllow, btnDecline and
 * ivPrivacyIcon in that order and throws a NullPointerException naming the first ID not found.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogGalleryNoticBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAllow;

  @NonNull
  public final Button btnDecline;

  @NonNull
  public final ImageView ivPrivacyIcon;

  private DialogGalleryNoticBinding(@NonNull CardView rootView, @NonNull Button btnAllow,
      @NonNull Button btnDecline, @NonNull ImageView ivPrivacyIcon) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.btnDecline = btnDecline;
    this.ivPrivacyIcon = ivPrivacyIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalleryNoticBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryNoticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gallery_notic, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryNoticBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here with id unchanged. For instance, a layout lacking
    // only ivPrivacyIcon passes the two button checks and reports R.id.ivPrivacyIcon.
    missingId: {
      id = R.id.btnAllow;
      Button btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.ivPrivacyIcon;
      ImageView ivPrivacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyIcon == null) {
        break missingId;
      }

      return new DialogGalleryNoticBinding((CardView) rootView, btnAllow, btnDecline, ivPrivacyIcon);
    }
    // The message joins the fixed prefix with the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
