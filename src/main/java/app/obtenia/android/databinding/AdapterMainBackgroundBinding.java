/*
 * Holds typed references to the adapter_main_background layout: a square wallpaper image, a
 * linNone layout, and the root RelativeLayout exposed again as linData. bind does two id lookups
 * around the root cast and either builds the holder or throws, naming the missing id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.SquareImageView;

public final class AdapterMainBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView imgWallpaper;

  /**
   * Same object as the root returned by getRoot(); bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linNone;

  private AdapterMainBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView imgWallpaper, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linNone) {
    this.rootView = rootView;
    this.imgWallpaper = imgWallpaper;
    this.linData = linData;
    this.linNone = linNone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgWallpaper;
      SquareImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper == null) {
        break missingId;
      }

      // id still holds R.id.imgWallpaper after this cast. That causes no wrong message: a failed
      // cast throws ClassCastException, and a later failure first resets id to R.id.linNone.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linNone;
      LinearLayout linNone = ViewBindings.findChildViewById(rootView, id);
      if (linNone == null) {
        break missingId;
      }

      return new AdapterMainBackgroundBinding((RelativeLayout) rootView, imgWallpaper, linData,
          linNone);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
