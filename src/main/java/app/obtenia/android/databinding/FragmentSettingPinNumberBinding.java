/*
 * Collects the views of the PIN-number settings layout into one holder with a field per view.
 * inflate turns the layout resource into a view tree, optionally adds it to a parent, and calls
 * bind. bind takes the root as the coordinator layout and looks up thirteen required views in a
 * fixed order. A missing view aborts binding with an exception naming that view, and otherwise
 * every field is set once and never reassigned.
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

public final class FragmentSettingPinNumberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgTick0;

  @NonNull
  public final ImageView imgTick1;

  @NonNull
  public final ImageView imgTick2;

  @NonNull
  public final ImageView imgTick3;

  @NonNull
  public final LinearLayout lin0;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final LinearLayout lin3;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatusBar;

  private FragmentSettingPinNumberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgTick0,
      @NonNull ImageView imgTick1, @NonNull ImageView imgTick2, @NonNull ImageView imgTick3,
      @NonNull LinearLayout lin0, @NonNull LinearLayout lin1, @NonNull LinearLayout lin2,
      @NonNull LinearLayout lin3, @NonNull RelativeLayout linData, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgTick0 = imgTick0;
    this.imgTick1 = imgTick1;
    this.imgTick2 = imgTick2;
    this.imgTick3 = imgTick3;
    this.lin0 = lin0;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.linData = linData;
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
  public static FragmentSettingPinNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither given layout parameters
    // from a container nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPinNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters for the root, and the false flag leaves attaching
    // to the addView call below.
    View root = inflater.inflate(R.layout.fragment_setting_pin_number, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPinNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException before the
      // first lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgTick0;
      // Lookups run in field order and the first null ends the block. If imgTick2 and lin0 were
      // both absent, imgTick2 is the one reported, because its break comes first.
      ImageView imgTick0 = ViewBindings.findChildViewById(rootView, id);
      if (imgTick0 == null) {
        break missingId;
      }

      id = R.id.imgTick1;
      ImageView imgTick1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTick1 == null) {
        break missingId;
      }

      id = R.id.imgTick2;
      ImageView imgTick2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTick2 == null) {
        break missingId;
      }

      id = R.id.imgTick3;
      ImageView imgTick3 = ViewBindings.findChildViewById(rootView, id);
      if (imgTick3 == null) {
        break missingId;
      }

      id = R.id.lin0;
      // Like every lookup here, this searches only views below the root, so a root that happened
      // to carry this id would still count as missing.
      LinearLayout lin0 = ViewBindings.findChildViewById(rootView, id);
      if (lin0 == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      LinearLayout lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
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

      // Reached only when all thirteen lookups found their views, so no field of the new holder is
      // null.
      return new FragmentSettingPinNumberBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgTick0, imgTick1, imgTick2, imgTick3, lin0, lin1, lin2, lin3, linData, toolbarImgBack,
          toolbarImgSave, toolbarTvTitle, tvStatusBar);
    }
    // For example, a missing lin3 gives "Missing required view with ID:
    // app.obtenia.android:id/lin3".
    String missingId = rootView.getResources().getResourceName(id);
    // The id left from the failed lookup is turned into its resource name, so the message names
    // that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
