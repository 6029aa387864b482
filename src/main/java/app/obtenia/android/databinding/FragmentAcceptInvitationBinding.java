/*
 * Gives typed access to the views of the fragment_accept_invitation layout. Each inflate overload
 * builds the view tree and passes its root to bind, which finds ten descendants by id and hands
 * them, with the root, to the private constructor. Callers that already hold an inflated tree can
 * call bind directly. An instance only keeps these references and returns the root from getRoot.
 * If any required view is absent, bind throws rather than return a partial binding.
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

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAcceptInvitationBinding implements ViewBinding {
  /**
   * Layout root, kept private and exposed only through getRoot; bind casts this same view into
   * coordinatorLayout, so both fields refer to one object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgInvite;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final CircleImageView userAvatar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null for
   * the life of the instance.
   */
  private FragmentAcceptInvitationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnReject,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgInvite,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgSave,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvPartnerName,
      @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.coordinatorLayout = coordinatorLayout;
    this.imgInvite = imgInvite;
    this.linTitle = linTitle;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvPartnerName = tvPartnerName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false because LayoutInflater returns the parent, not the layout root,
    // when it attaches. Adding the view by hand keeps root as the layout's own top view for bind,
    // and passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_accept_invitation, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptInvitationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent the exception names the earliest one, for example btnAccept before btnReject.
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // The root itself fills the coordinatorLayout slot; a root of any other type fails this cast
      // with ClassCastException before the later lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgInvite;
      ImageView imgInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgInvite == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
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

      id = R.id.tvPartnerName;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new FragmentAcceptInvitationBinding((CoordinatorLayout) rootView, btnAccept, btnReject,
          coordinatorLayout, imgInvite, linTitle, relHeader, toolbarImgBack, toolbarImgSave,
          toolbarTvTitle, tvPartnerName, userAvatar);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // turns it into the package:id/name form, so a missing tvPartnerName gives a message ending in
    // id/tvPartnerName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
