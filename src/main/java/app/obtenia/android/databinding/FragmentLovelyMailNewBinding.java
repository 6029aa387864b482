/*
 * Gives typed, non-null references to the views in the fragment_lovely_mail_new layout, including
 * two text inputs and two buttons. Either inflate overload creates the view tree and passes its
 * root to bind. bind finds each required child by ID and hands them to the private constructor.
 * The object keeps no state beyond these references. If the root lacks any required ID, bind
 * throws instead of returning a partial binding.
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
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLovelyMailNewBinding implements ViewBinding {
  /**
   * Holds the same instance as coordinatorLayout, since both come from the root given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnReview;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtMailText;

  @NonNull
  public final TextInputEditText edtMailTitle;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final LinearLayout linSend;

  @NonNull
  public final LinearLayout linTab;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView tabAddBackground;

  @NonNull
  public final TextView tabAddMusic;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgClose;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentLovelyMailNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnReview, @NonNull MaterialButton btnSend,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText edtMailText,
      @NonNull TextInputEditText edtMailTitle, @NonNull ImageView imgInfo,
      @NonNull LinearLayout linSend, @NonNull LinearLayout linTab, @NonNull RelativeLayout relHeader,
      @NonNull TextView tabAddBackground, @NonNull TextView tabAddMusic,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgClose,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.btnSend = btnSend;
    this.coordinatorLayout = coordinatorLayout;
    this.edtMailText = edtMailText;
    this.edtMailTitle = edtMailTitle;
    this.imgInfo = imgInfo;
    this.linSend = linSend;
    this.linTab = linTab;
    this.relHeader = relHeader;
    this.tabAddBackground = tabAddBackground;
    this.tabAddMusic = tabAddMusic;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgClose = toolbarImgClose;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLovelyMailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLovelyMailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root; a given parent only supplies
    // layout parameters until the root is added below.
    View root = inflater.inflate(R.layout.fragment_lovely_mail_new, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLovelyMailNewBinding bind(@NonNull View rootView) {
    // This is assigned before each lookup, so after a break it names the first view that was not
    // found.
    int id;
    // The block is left at the first null. If btnSend and tvStatus are both missing, only btnSend
    // is reported.
    missingId: {
      id = R.id.btnReview;
      MaterialButton btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root is cast only after both buttons are found. A root that is not a CoordinatorLayout
      // and also lacks btnReview therefore fails with the missing-view error, not a
      // ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtMailText;
      TextInputEditText edtMailText = ViewBindings.findChildViewById(rootView, id);
      if (edtMailText == null) {
        break missingId;
      }

      id = R.id.edtMailTitle;
      TextInputEditText edtMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtMailTitle == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.linSend;
      LinearLayout linSend = ViewBindings.findChildViewById(rootView, id);
      if (linSend == null) {
        break missingId;
      }

      id = R.id.linTab;
      LinearLayout linTab = ViewBindings.findChildViewById(rootView, id);
      if (linTab == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.tabAddBackground;
      TextView tabAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabAddBackground == null) {
        break missingId;
      }

      id = R.id.tabAddMusic;
      TextView tabAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tabAddMusic == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_close;
      ImageView toolbarImgClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgClose == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and coordinatorLayout hold the same
      // instance.
      return new FragmentLovelyMailNewBinding((CoordinatorLayout) rootView, btnReview, btnSend,
          coordinatorLayout, edtMailText, edtMailTitle, imgInfo, linSend, linTab, relHeader,
          tabAddBackground, tabAddMusic, toolbarImgBack, toolbarImgClose, toolbarTvTitle, tvStatus);
    }
    // Gives a readable name such as "app.obtenia.android:id/btnSend". An ID not present in these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException that names its resource; bind never
    // returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
