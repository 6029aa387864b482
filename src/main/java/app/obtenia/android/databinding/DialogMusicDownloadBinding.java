/*
 * Binds the dialog_music_download layout, a LinearLayout root with seven named children: two
 * nested LinearLayouts, a ProgressBar, two MaterialButtons and two TextViews. inflate creates the
 * tree and passes it to bind. bind finds the children one by one in a fixed order and hands them
 * to the private constructor. If any lookup comes back null, bind throws a NullPointerException
 * that names that view. The fields are final, so a binding keeps pointing at the same widgets for
 * as long as it exists.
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

public final class DialogMusicDownloadBinding implements ViewBinding {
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

  private DialogMusicDownloadBinding(@NonNull LinearLayout rootView,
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
  public static DialogMusicDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root params that match parent without
    // adding it; it is added with addView only when attachToParent is true, so that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_music_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result leaves id holding the view that
    // failed; lookups after the first failure do not run.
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

      // Reached only when all seven views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogMusicDownloadBinding((LinearLayout) rootView, linBottoms, linDownload,
          progressBar, tvActionCancel, tvActionDownload, tvDownloadProgress, tvTitle);
    }
    // Example: if progressBar is absent, linBottoms and linDownload resolve, the third lookup
    // breaks out with id equal to R.id.progressBar, and the message ends with a resource name of
    // the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
