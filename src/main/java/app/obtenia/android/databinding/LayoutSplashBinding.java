/*
 * Binds the splash layout's progress indicator, two images and two text views to typed fields.
 * inflate turns the layout resource into views and passes the root to bind. bind fetches the five
 * children by id in a fixed order and builds the instance. If one of them is missing, bind stops
 * at the first gap and throws a NullPointerException that names its id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pg;

  @NonNull
  public final ImageView splashImg;

  @NonNull
  public final ImageView splashImgBack;

  @NonNull
  public final TextView splashTvSlang;

  @NonNull
  public final TextView splashTvVersion;

  private LayoutSplashBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pg,
      @NonNull ImageView splashImg, @NonNull ImageView splashImgBack,
      @NonNull TextView splashTvSlang, @NonNull TextView splashTvVersion) {
    // The root is stored privately and exposed through getRoot, while each child gets a public
    // final field.
    this.rootView = rootView;
    this.pg = pg;
    this.splashImg = splashImg;
    this.splashImgBack = splashImgBack;
    this.splashTvSlang = splashTvSlang;
    this.splashTvVersion = splashTvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent returns a detached root whose layout_* attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that parent only shapes the layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in declaration order, and the first null ends them, so with splash_img and
      // splash_tv_version both missing, the message names splash_img.
      id = R.id.pg;
      ProgressBar pg = ViewBindings.findChildViewById(rootView, id);
      if (pg == null) {
        break missingId;
      }

      id = R.id.splash_img;
      ImageView splashImg = ViewBindings.findChildViewById(rootView, id);
      if (splashImg == null) {
        break missingId;
      }

      id = R.id.splash_img_back;
      ImageView splashImgBack = ViewBindings.findChildViewById(rootView, id);
      if (splashImgBack == null) {
        break missingId;
      }

      id = R.id.splash_tv_slang;
      TextView splashTvSlang = ViewBindings.findChildViewById(rootView, id);
      if (splashTvSlang == null) {
        break missingId;
      }

      id = R.id.splash_tv_version;
      TextView splashTvVersion = ViewBindings.findChildViewById(rootView, id);
      if (splashTvVersion == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new LayoutSplashBinding((RelativeLayout) rootView, pg, splashImg, splashImgBack,
          splashTvSlang, splashTvVersion);
    }
    // Converts the id to its name, e.g. "app.obtenia.android:id/splash_tv_version" when the version
    // text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
