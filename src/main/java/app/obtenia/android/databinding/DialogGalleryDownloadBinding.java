/*
 * Wraps the dialog_gallery_download layout, rooted in a LinearLayout, with references to a
 * progress bar, a progress text, a title, two MaterialButtons and two inner LinearLayouts. Both
 * inflate overloads pass the root to bind, which checks seven required IDs in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. The binding only exposes
 * views and sets no progress, text or listeners.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;

public final class DialogGalleryDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linBottoms;

  @NonNull
  public final LinearLayout linDownload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton tvActionCancel;

  @NonNull
  public final MaterialButton tvActionDownload;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvTitle;

  private DialogGalleryDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linBottoms, @NonNull LinearLayout linDownload,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton tvActionCancel,
      @NonNull MaterialButton tvActionDownload, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.linBottoms = linBottoms;
    this.linDownload = linDownload;
    this.progressBar = progressBar;
    this.tvActionCancel = tvActionCancel;
    this.tvActionDownload = tvActionDownload;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGalleryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGalleryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root, which bind needs. The
    // optional addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gallery_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGalleryDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break from any of the seven checks carries it to
    // the throw. For example, a missing progressBar leaves id at R.id.progressBar after linBottoms
    // and linDownload have succeeded.
    missingId: {
      id = R.id.linBottoms;
      LinearLayout linBottoms = ViewBindings.findChildViewById(rootView, id);
      if (linBottoms == null) {
        break missingId;
      }

      id = R.id.linDownload;
      LinearLayout linDownload = ViewBindings.findChildViewById(rootView, id);
      if (linDownload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvActionCancel;
      // findChildViewById returns the found view as the declared type. A view with this ID that is
      // not a MaterialButton therefore fails with ClassCastException rather than the missing-ID
      // error.
      MaterialButton tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.tvActionDownload;
      MaterialButton tvActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDownload == null) {
        break missingId;
      }

      id = R.id.tvDownloadProgress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has passed.
      return new DialogGalleryDownloadBinding((LinearLayout) rootView, linBottoms, linDownload,
          progressBar, tvActionCancel, tvActionDownload, tvDownloadProgress, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
