/*
 * Binds the PIN-code settings layout to a holder of typed, non-null view references. inflate
 * builds the view tree from the layout resource and hands it to bind. bind accepts only a
 * CoordinatorLayout root, looks up eight required views beneath it and stops at the first one that
 * is absent. The resulting object keeps the root both as getRoot's value and as coordinatorLayout,
 * and none of its fields change after construction.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class FragmentSettingPinCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final RelativeLayout relPinChange;

  @NonNull
  public final RelativeLayout relPinNumber;

  @NonNull
  public final SwitchCompat swPin;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatusBar;

  private FragmentSettingPinCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout linData,
      @NonNull RelativeLayout relPinChange, @NonNull RelativeLayout relPinNumber,
      @NonNull SwitchCompat swPin, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.linData = linData;
    this.relPinChange = relPinChange;
    this.relPinNumber = relPinNumber;
    this.swPin = swPin;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here in every case, so the inflater never attaches the root; the
    // addView below does that instead when it is requested.
    View root = inflater.inflate(R.layout.fragment_setting_pin_code, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPinCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before the lookups, so a root that is not a CoordinatorLayout throws
      // ClassCastException and never reaches the id checks.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.linData;
      // The search covers only descendants of rootView and returns null for an id that is not
      // present.
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.relPinChange;
      RelativeLayout relPinChange = ViewBindings.findChildViewById(rootView, id);
      if (relPinChange == null) {
        break missingId;
      }

      id = R.id.relPinNumber;
      RelativeLayout relPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (relPinNumber == null) {
        break missingId;
      }

      id = R.id.swPin;
      SwitchCompat swPin = ViewBindings.findChildViewById(rootView, id);
      if (swPin == null) {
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

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      // Only this path returns; each failed lookup above leaves the block by break with id still
      // holding the missing view's id.
      return new FragmentSettingPinCodeBinding((CoordinatorLayout) rootView, coordinatorLayout,
          linData, relPinChange, relPinNumber, swPin, toolbarImgBack, toolbarImgSave,
          toolbarTvTitle, tvStatusBar);
    }
    // For example, a missing swPin produces "Missing required view with ID:
    // app.obtenia.android:id/swPin".
    String missingId = rootView.getResources().getResourceName(id);
    // Resources.getResourceName throws NotFoundException when the id is unknown to the resources,
    // so the message relies on the id coming from R.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
