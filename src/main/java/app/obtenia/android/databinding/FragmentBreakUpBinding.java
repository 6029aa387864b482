/*
 * Gives typed access to the views of the fragment_break_up layout: a button, an image, a header
 * RelativeLayout with toolbar images and title, and two text views. inflate creates the tree from
 * the layout and passes it to bind. bind looks up each child in turn, uses the root itself as the
 * CoordinatorLayout, and builds an instance only when all eight children are present. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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

import com.google.android.material.button.MaterialButton;

public final class FragmentBreakUpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnBreakUp;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgInvite;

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

  private FragmentBreakUpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnBreakUp, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imgInvite, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgSave,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBreakUp = btnBreakUp;
    this.coordinatorLayout = coordinatorLayout;
    this.imgInvite = imgInvite;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakUpBinding inflate(@NonNull LayoutInflater inflater) {
    // This produces a detached tree; the caller adds getRoot() to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to resolve layout parameters. Attaching is done by hand
    // below so that bind receives the layout root rather than the parent, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_break_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so at a break it names the missing view; checks run top to
    // bottom and stop at the first failure.
    missingId: {
      id = R.id.btnBreakUp;
      MaterialButton btnBreakUp = ViewBindings.findChildViewById(rootView, id);
      if (btnBreakUp == null) {
        break missingId;
      }

      // The root is cast only after btnBreakUp is found, so a missing btnBreakUp is reported
      // before a root of the wrong type, which would throw ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgInvite;
      ImageView imgInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgInvite == null) {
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

      return new FragmentBreakUpBinding((CoordinatorLayout) rootView, btnBreakUp, coordinatorLayout,
          imgInvite, relHeader, toolbarImgBack, toolbarImgSave, toolbarTvTitle, tvDetail, tvTitle);
    }
    // For example, if every view up to toolbar_tv_title is found but tvDetail is absent, id holds
    // R.id.tvDetail, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
