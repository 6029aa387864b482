/*
 * Gives typed access to the small playback control layout: a LinearLayout root with four
 * ImageButtons identified by media3 UI ids. inflate builds the views from
 * custom_ui_exo_playback_control_view_small and hands the root to bind. bind resolves next, pause,
 * play and previous in that order and builds the binding only when all four exist. The class
 * matches the full-size control binding except for the layout it inflates.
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

public final class CustomUiExoPlaybackControlViewSmallBinding implements ViewBinding {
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

  private CustomUiExoPlaybackControlViewSmallBinding(@NonNull LinearLayout rootView,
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
  public static CustomUiExoPlaybackControlViewSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root is detached and the inflater gives it no layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiExoPlaybackControlViewSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. If attachment is asked for, it happens through addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.custom_ui_exo_playback_control_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiExoPlaybackControlViewSmallBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The lookups come before the cast to LinearLayout, so a missing button is reported before a
      // wrong root type would be.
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

      return new CustomUiExoPlaybackControlViewSmallBinding((LinearLayout) rootView, exoNext,
          exoPause, exoPlay, exoPrev);
    }
    // If only exo_play is missing, next and pause pass and the break leaves id at exo_play. Its
    // resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
