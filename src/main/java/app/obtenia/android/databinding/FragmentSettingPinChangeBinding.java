/*
 * Holds typed references to the views of the PIN-change settings layout, so callers need no id
 * lookups of their own. Either inflate overload turns the layout resource into a view tree and
 * passes it to bind. bind can also be called directly on a tree inflated elsewhere. It checks that
 * each required view exists under a CoordinatorLayout root and builds the holder. All fields are
 * final and set once, and getRoot returns the same object that coordinatorLayout holds.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.konaire.numerickeyboard.NumericKeyboard;

import in.aabhasjindal.otptextview.OtpTextView;

public final class FragmentSettingPinChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final NumericKeyboard keyboard;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvChoosePin;

  @NonNull
  public final TextView tvStatusBar;

  private FragmentSettingPinChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText edtCode,
      @NonNull NumericKeyboard keyboard, @NonNull RelativeLayout linData,
      @NonNull OtpTextView otpView, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvChoosePin, @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCode = edtCode;
    this.keyboard = keyboard;
    this.linData = linData;
    this.otpView = otpView;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvChoosePin = tvChoosePin;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPinChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPinChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // false defers attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_setting_pin_change, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPinChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root itself serves as the coordinator layout, so a root of any other type ends bind
      // with a ClassCastException before any lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtCode;
      // findChildViewById searches the views below the root, not the root itself, and yields null
      // when no view carries the id.
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.keyboard;
      NumericKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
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

      id = R.id.tvChoosePin;
      TextView tvChoosePin = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePin == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, so every field of the result is non-null.
      return new FragmentSettingPinChangeBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtCode, keyboard, linData, otpView, toolbarImgBack, toolbarImgSave, toolbarTvTitle,
          tvChoosePin, tvStatusBar);
    }
    // This is reached only through a break. getResourceName yields package:type/entry, so a
    // missing edtCode produces "Missing required view with ID: app.obtenia.android:id/edtCode".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown here rather than leaving a null field, so a layout without a
    // required view fails when it is bound and not at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
