/*
 * Binds the views of the touch-heart fragment layout to typed fields, so callers can reach them
 * without their own id lookups. Either inflate overload builds the layout's view tree and hands
 * its root to bind. bind looks up each required child by id and builds the instance through the
 * private constructor, or throws if any child is absent. Every field is a final reference set once
 * at construction, and getRoot returns the top view to attach or to return from a fragment.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class FragmentTouchHeartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child, so the layout's top element must be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * looked-up view for null before calling it.
   */
  private FragmentTouchHeartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgHeart,
      @NonNull RelativeLayout relHeader, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle, @NonNull TextView tvDetail,
      @NonNull TextView tvTitle, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgHeart = imgHeart;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTouchHeartBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root's own layout_* attributes get no layout params and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTouchHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params from parent
    // while leaving attachment to the next step; parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_touch_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTouchHeartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before any child
      // lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The lookups run in this order and stop at the first miss, so if both tvDetail and
      // videoView are absent, the message names only tvDetail.
      id = R.id.imgHeart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_save;
      ImageView toolbarImgSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgSave == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot, and once as the public
      // coordinatorLayout field.
      return new FragmentTouchHeartBinding((CoordinatorLayout) rootView, coordinatorLayout, imgHeart,
          relHeader, toolbarImgBack, toolbarImgSave, toolbarTvTitle, tvDetail, tvTitle, videoView);
    }
    // Turns the int id into a readable name, e.g. a missing heart image reads as
    // "app.obtenia.android:id/imgHeart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
