/*
 * Holds typed references to the adapter_main_music layout: a circular cover image, a tick image, a
 * text container with artist and title views, and the root RelativeLayout, also exposed as
 * linData. Both inflate methods funnel into bind. bind looks up five children in a fixed order and
 * either builds the holder or throws, naming the first missing id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterMainMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imgCover;

  @NonNull
  public final ImageView imgTick;

  /**
   * Refers to the root itself, set by a cast in bind rather than by id.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  private AdapterMainMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgCover, @NonNull ImageView imgTick,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linTexts, @NonNull TextView tvArtist,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgTick = imgTick;
    this.linData = linData;
    this.linTexts = linTexts;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; any attaching is the explicit addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id always names the most recent lookup. Since each null breaks out at once, the code after
    // the block sees the id of the first view that was missing.
    missingId: {
      id = R.id.imgCover;
      CircleImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      // Cast, not lookup, so id keeps R.id.imgTick here, and a root of another class throws
      // ClassCastException instead.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterMainMusicBinding((RelativeLayout) rootView, imgCover, imgTick, linData,
          linTexts, tvArtist, tvTitle);
    }
    // Resource name of the failing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
