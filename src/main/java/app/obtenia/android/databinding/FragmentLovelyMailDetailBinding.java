/*
 * Gives typed, non-null references to the views in the fragment_lovely_mail_detail layout, so
 * callers need no lookups or casts of their own. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each required child by ID in a fixed order and passes them
 * all to the private constructor. The resulting object stores only those references and does no
 * further lookups. If the root is not a CoordinatorLayout or lacks any required ID, bind throws
 * instead of returning a partial binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentLovelyMailDetailBinding implements ViewBinding {
  /**
   * Holds the same object as coordinatorLayout, because both come from the one root given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CircleImageView imgAvatarMe;

  @NonNull
  public final CircleImageView imgAvatarPartner;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LottieAnimationView imgHeart;

  @NonNull
  public final CircleImageView imgSender;

  @NonNull
  public final LinearLayout linPlayer;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relHeaderAvatars;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView tvMailTitle;

  @NonNull
  public final TextView tvResendDate;

  @NonNull
  public final TextView tvScoreLeft;

  @NonNull
  public final TextView tvScoreRight;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWriteDate;

  /**
   * Private, so instances come only from bind, after every argument has been found and checked for
   * null.
   */
  private FragmentLovelyMailDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CircleImageView imgAvatarMe,
      @NonNull CircleImageView imgAvatarPartner, @NonNull ImageView imgBack,
      @NonNull LottieAnimationView imgHeart, @NonNull CircleImageView imgSender,
      @NonNull LinearLayout linPlayer, @NonNull RelativeLayout relHeader,
      @NonNull RelativeLayout relHeaderAvatars, @NonNull ImageView toolbarImgBack,
      @NonNull TextView tvMailTitle, @NonNull TextView tvResendDate, @NonNull TextView tvScoreLeft,
      @NonNull TextView tvScoreRight, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvWriteDate) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAvatarMe = imgAvatarMe;
    this.imgAvatarPartner = imgAvatarPartner;
    this.imgBack = imgBack;
    this.imgHeart = imgHeart;
    this.imgSender = imgSender;
    this.linPlayer = linPlayer;
    this.relHeader = relHeader;
    this.relHeaderAvatars = relHeaderAvatars;
    this.toolbarImgBack = toolbarImgBack;
    this.tvMailTitle = tvMailTitle;
    this.tvResendDate = tvResendDate;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWriteDate = tvWriteDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached anywhere and gets no layout parameters from a
   * container, so the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentLovelyMailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLovelyMailDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attachToParent is true, so it returns the layout's
    // own root rather than the parent; the parent only supplies layout parameters, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_lovely_mail_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing ID throws while the root already sits inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLovelyMailDetailBinding bind(@NonNull View rootView) {
    // Each step assigns this before its search, so a break leaves the ID of the first view that
    // was not found.
    int id;
    // Leaving this block early means a required view was missing; reaching its end returns the
    // binding. For example, if imgBack is absent, imgAvatarMe and imgAvatarPartner pass, id
    // becomes R.id.imgBack, the lookup yields null, and control jumps to the error path with that
    // ID.
    missingId: {
      // A root of any other type throws ClassCastException here, before any child is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgAvatarMe;
      // The search runs among the root's descendants, and only the first missing view in this
      // order is ever reported.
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
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      LottieAnimationView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgSender;
      CircleImageView imgSender = ViewBindings.findChildViewById(rootView, id);
      if (imgSender == null) {
        break missingId;
      }

      id = R.id.linPlayer;
      LinearLayout linPlayer = ViewBindings.findChildViewById(rootView, id);
      if (linPlayer == null) {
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

      id = R.id.tvMailTitle;
      TextView tvMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMailTitle == null) {
        break missingId;
      }

      id = R.id.tvResendDate;
      TextView tvResendDate = ViewBindings.findChildViewById(rootView, id);
      if (tvResendDate == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWriteDate;
      TextView tvWriteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteDate == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and coordinatorLayout
      // are the same instance.
      return new FragmentLovelyMailDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgAvatarMe, imgAvatarPartner, imgBack, imgHeart, imgSender, linPlayer, relHeader,
          relHeaderAvatars, toolbarImgBack, tvMailTitle, tvResendDate, tvScoreLeft, tvScoreRight,
          tvStatus, tvTitle, tvWriteDate);
    }
    // The name has the form package:type/entry, e.g. "app.obtenia.android:id/tvWriteDate". An ID
    // unknown to these resources makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names its resource; bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
