/*
 * Gives typed access to the views of the fragment_relation_health layout so callers reach each one
 * without their own id lookups. Both inflate overloads inflate that layout and pass the new tree
 * to bind. bind finds every required child by id, stops at the first one that is absent, and
 * otherwise hands all of them to the private constructor. An instance holds nothing but these
 * final references, and getRoot returns the CoordinatorLayout at the top of the tree.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view field is final and assigned once in the constructor, so one instance always reflects
 * exactly one inflated tree; inflating again needs a new binding.
 */
public final class FragmentRelationHealthBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Not a looked-up child: bind casts the root view itself, so this is the same object as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frmVip;

  @NonNull
  public final CircleImageView imgAvatarMe;

  @NonNull
  public final CircleImageView imgAvatarPartner;

  @NonNull
  public final LinearLayout linAvatars;

  @NonNull
  public final RelativeLayout relAvatarMe;

  @NonNull
  public final RelativeLayout relAvatarPartner;

  @NonNull
  public final RelativeLayout relAvatars;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relHeaderAvatars;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvHistory;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvNotPay;

  @NonNull
  public final TextView tvScoreMe;

  @NonNull
  public final TextView tvScorePartner;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * every view was found, so no argument is ever null.
   */
  private FragmentRelationHealthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frmVip, @NonNull CircleImageView imgAvatarMe,
      @NonNull CircleImageView imgAvatarPartner, @NonNull LinearLayout linAvatars,
      @NonNull RelativeLayout relAvatarMe, @NonNull RelativeLayout relAvatarPartner,
      @NonNull RelativeLayout relAvatars, @NonNull RelativeLayout relHeader,
      @NonNull RelativeLayout relHeaderAvatars, @NonNull ImageView toolbarImgBack,
      @NonNull TextView toolbarTvHistory, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvNotPay, @NonNull TextView tvScoreMe, @NonNull TextView tvScorePartner,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.coordinatorLayout = coordinatorLayout;
    this.frmVip = frmVip;
    this.imgAvatarMe = imgAvatarMe;
    this.imgAvatarPartner = imgAvatarPartner;
    this.linAvatars = linAvatars;
    this.relAvatarMe = relAvatarMe;
    this.relAvatarPartner = relAvatarPartner;
    this.relAvatars = relAvatars;
    this.relHeader = relHeader;
    this.relHeaderAvatars = relHeaderAvatars;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvHistory = toolbarTvHistory;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvNotPay = tvNotPay;
    this.tvScoreMe = tvScoreMe;
    this.tvScorePartner = tvScorePartner;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Implements ViewBinding by returning the exact root that bind received, typed as
   * CoordinatorLayout instead of plain View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentRelationHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params that match it; attaching
    // is always left false here and done by hand below, so the returned view is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_relation_health, parent, false);
    // Calling with attachToParent true and a null parent fails here with a NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout with all eighteen child ids below somewhere
   * beneath it; a root of any other type fails with ClassCastException at the cast.
   */
  @NonNull
  public static FragmentRelationHealthBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported: if both tvScoreMe
      // and tvTitle were absent, the error would name tvScoreMe, because it is checked first.
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // This cast comes after the btnContinue check, so a layout lacking btnContinue reports that
      // missing id even when its root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frmVip;
      FrameLayout frmVip = ViewBindings.findChildViewById(rootView, id);
      if (frmVip == null) {
        break missingId;
      }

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

      id = R.id.linAvatars;
      LinearLayout linAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linAvatars == null) {
        break missingId;
      }

      id = R.id.relAvatarMe;
      RelativeLayout relAvatarMe = ViewBindings.findChildViewById(rootView, id);
      if (relAvatarMe == null) {
        break missingId;
      }

      id = R.id.relAvatarPartner;
      RelativeLayout relAvatarPartner = ViewBindings.findChildViewById(rootView, id);
      if (relAvatarPartner == null) {
        break missingId;
      }

      id = R.id.relAvatars;
      RelativeLayout relAvatars = ViewBindings.findChildViewById(rootView, id);
      if (relAvatars == null) {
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

      id = R.id.toolbar_tv_history;
      TextView toolbarTvHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvNotPay;
      TextView tvNotPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPay == null) {
        break missingId;
      }

      id = R.id.tvScoreMe;
      TextView tvScoreMe = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreMe == null) {
        break missingId;
      }

      id = R.id.tvScorePartner;
      TextView tvScorePartner = ViewBindings.findChildViewById(rootView, id);
      if (tvScorePartner == null) {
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

      // The root is cast a second time for the rootView argument; it is the same object already
      // passed as coordinatorLayout.
      return new FragmentRelationHealthBinding((CoordinatorLayout) rootView, btnContinue,
          coordinatorLayout, frmVip, imgAvatarMe, imgAvatarPartner, linAvatars, relAvatarMe,
          relAvatarPartner, relAvatars, relHeader, relHeaderAvatars, toolbarImgBack,
          toolbarTvHistory, toolbarTvTitle, tvNotPay, tvScoreMe, tvScorePartner, tvStatus, tvTitle);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the full package:type/entry form, so the message ends in something like id/btnContinue
    // prefixed by the package.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view aborts binding entirely, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
