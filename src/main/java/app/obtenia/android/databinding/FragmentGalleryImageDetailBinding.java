/*
 * Holds typed references to the views of the gallery image detail layout, so callers read fields
 * instead of repeating id lookups. Callers either inflate the layout resource through inflate or
 * wrap a tree that is already inflated through bind. Both paths end in bind, which resolves each
 * required child by id and builds the holder only when every one is found. All fields are final
 * and set once in the private constructor, so a binding always points into the single tree it was
 * built from.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.jsibbold.zoomage.ZoomageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentGalleryImageDetailBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; it is kept separately so getRoot can return it under the
   * ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the root view itself rather than a looked-up child; bind fills it by casting the
   * root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CircleImageView imgAvatarMe;

  @NonNull
  public final CircleImageView imgAvatarPartner;

  /**
   * A ZoomageView, unlike toolbarImgBack, which is a plain ImageView.
   */
  @NonNull
  public final ZoomageView imgBack;

  @NonNull
  public final CircleImageView imgDownload;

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

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private FragmentGalleryImageDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CircleImageView imgAvatarMe,
      @NonNull CircleImageView imgAvatarPartner, @NonNull ZoomageView imgBack,
      @NonNull CircleImageView imgDownload, @NonNull RelativeLayout relHeader,
      @NonNull RelativeLayout relHeaderAvatars, @NonNull ImageView toolbarImgBack,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvScoreLeft,
      @NonNull TextView tvScoreRight, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAvatarMe = imgAvatarMe;
    this.imgAvatarPartner = imgAvatarPartner;
    this.imgBack = imgBack;
    this.imgDownload = imgDownload;
    this.relHeader = relHeader;
    this.relHeaderAvatars = relHeaderAvatars;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the top of the tree handed to bind, which is the view to attach or hand back as the
    // screen's content.
    return rootView;
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching is
    // done by hand below, so bind receives the layout root rather than the parent that inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.fragment_gallery_image_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryImageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it; reaching the return means every lookup
    // succeeded.
    missingId: {
      // Throws ClassCastException if the root is not a CoordinatorLayout; no id lookup is made for
      // the root.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgAvatarMe;
      // findChildViewById searches the root's descendants, and null means the tree has no view
      // with this id.
      CircleImageView imgAvatarMe = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarMe == null) {
        break missingId;
      }

      id = R.id.imgAvatarPartner;
      CircleImageView imgAvatarPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPartner == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ZoomageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      CircleImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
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

      // The root is passed twice, once as rootView and once as coordinatorLayout.
      return new FragmentGalleryImageDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgAvatarMe, imgAvatarPartner, imgBack, imgDownload, relHeader, relHeaderAvatars,
          toolbarImgBack, toolbarTvTitle, tvScoreLeft, tvScoreRight, tvStatus);
    }
    // Reached only through a break. getResourceName turns the int id into its full name in
    // package:id/entry form, so a missing tvStatus is reported as ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are absent, only the first in the lookup order above is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
