/*
 * Gives typed access to a playback control layout: a LinearLayout root holding four ImageButtons.
 * The buttons are matched by ids from the media3 UI library's R class, not the app's own. The
 * layout must therefore carry exactly those ids for bind to succeed. inflate creates the views and
 * passes the root to bind, which checks each button before building the private instance.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class CustomUiExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoPrev;

  private CustomUiExoPlaybackControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exoNext, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull ImageButton exoPrev) {
    this.rootView = rootView;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPrev = exoPrev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the controls come back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, never by the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_ui_exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The root is not cast until the constructor call. A root of the wrong type therefore throws
      // ClassCastException only after all four buttons are found.
      id = androidx.media3.ui.R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      return new CustomUiExoPlaybackControlViewBinding((LinearLayout) rootView, exoNext, exoPause,
          exoPlay, exoPrev);
    }
    // For example, a layout without the next button stops at the first lookup. Its message names
    // the exo_next id, and the three later buttons go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
