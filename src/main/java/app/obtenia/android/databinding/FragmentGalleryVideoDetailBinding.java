/*
 * Holds typed references to the views of the gallery video detail layout: a header with avatars,
 * scores and status, a download button, and a video area with its player and media controller.
 * inflate loads the layout and optionally adds it to a parent, then hands the tree to bind, which
 * callers may also call directly on a tree they inflated themselves. bind looks up each required
 * view by id in a fixed order and builds the holder only when none is missing. Otherwise it throws
 * with the resource name of the first missing id. The fields are final and are set once.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentGalleryVideoDetailBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; it is kept separately so getRoot can fulfil ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the root view, filled in bind by a cast instead of an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CircleImageView imgAvatarMe;

  @NonNull
  public final CircleImageView imgAvatarPartner;

  @NonNull
  public final CircleImageView imgDownload;

  /**
   * Found under the id media_controller; bind does not connect it to videoView.
   */
  @NonNull
  public final UniversalMediaController mediaController;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relHeaderAvatars;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvScoreLeft;

  @NonNull
  public final TextView tvScoreRight;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final UniversalVideoView videoView;

  /**
   * Private, so instances are created only by bind, once every view has been found.
   */
  private FragmentGalleryVideoDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CircleImageView imgAvatarMe,
      @NonNull CircleImageView imgAvatarPartner, @NonNull CircleImageView imgDownload,
      @NonNull UniversalMediaController mediaController, @NonNull RelativeLayout relHeader,
      @NonNull RelativeLayout relHeaderAvatars, @NonNull ImageView toolbarImgBack,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvScoreLeft,
      @NonNull TextView tvScoreRight, @NonNull TextView tvStatus, @NonNull FrameLayout videoLayout,
      @NonNull UniversalVideoView videoView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAvatarMe = imgAvatarMe;
    this.imgAvatarPartner = imgAvatarPartner;
    this.imgDownload = imgDownload;
    this.mediaController = mediaController;
    this.relHeader = relHeader;
    this.relHeaderAvatars = relHeaderAvatars;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvStatus = tvStatus;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root passed to bind, which is the view to attach or return as content.
    return rootView;
  }

  @NonNull
  public static FragmentGalleryVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's XML layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root; if it attached, it
    // would return the parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_gallery_video_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the failing id; falling
    // through to the return means all lookups succeeded.
    missingId: {
      // Throws ClassCastException if the root is not a CoordinatorLayout; this happens before any
      // child lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgAvatarMe;
      CircleImageView imgAvatarMe = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarMe == null) {
        break missingId;
      }

      id = R.id.imgAvatarPartner;
      CircleImageView imgAvatarPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPartner == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      CircleImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.media_controller;
      // The layout ids mix spellings (media_controller and video_layout beside camelCase ones),
      // and each must match the XML exactly or the lookup returns null.
      UniversalMediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.relHeaderAvatars;
      RelativeLayout relHeaderAvatars = ViewBindings.findChildViewById(rootView, id);
      if (relHeaderAvatars == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvScoreLeft;
      TextView tvScoreLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLeft == null) {
        break missingId;
      }

      id = R.id.tvScoreRight;
      TextView tvScoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRight == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      UniversalVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as coordinatorLayout.
      return new FragmentGalleryVideoDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgAvatarMe, imgAvatarPartner, imgDownload, mediaController, relHeader, relHeaderAvatars,
          toolbarImgBack, toolbarTvTitle, tvScoreLeft, tvScoreRight, tvStatus, videoLayout,
          videoView);
    }
    // Only reached via a break. getResourceName turns the int id into package:id/entry form, for
    // example ending in id/videoView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // With several views missing, only the first in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
