/*
 * Holds typed references to the views of the fragment_profile layout, so callers need no
 * findViewById calls. A caller either inflates the layout with one of the inflate methods, which
 * hand the new view tree to bind, or passes a tree inflated elsewhere straight to bind. bind looks
 * up each required child by id in a fixed order and builds the binding once all of them are found.
 * The first id that is not found ends the lookup with a NullPointerException naming it. The root
 * must be a CoordinatorLayout, and it is exposed through both getRoot and the coordinatorLayout
 * field.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and it is the same object that bind stores in
   * coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnChangePassword;

  /**
   * Not looked up by id: bind fills it with the root view cast to CoordinatorLayout, so it is the
   * instance getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout edtMailTitle;

  @NonNull
  public final FloatingActionButton fabEditProfile;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvDateBirthDay;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come from bind, which has already checked that every view it passes in
   * is non-null.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnChangePassword, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout edtMailTitle, @NonNull FloatingActionButton fabEditProfile,
      @NonNull CircleImageView imgAvatar, @NonNull RelativeLayout relHeader,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvDateBirthDay,
      @NonNull TextView tvEmailAddress, @NonNull TextView tvGender, @NonNull TextView tvStatus,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.coordinatorLayout = coordinatorLayout;
    this.edtMailTitle = edtMailTitle;
    this.fabEditProfile = fabEditProfile;
    this.imgAvatar = imgAvatar;
    this.relHeader = relHeader;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvDateBirthDay = tvDateBirthDay;
    this.tvEmailAddress = tvEmailAddress;
    this.tvGender = tvGender;
    this.tvStatus = tvStatus;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root rather than the
    // parent, which bind needs, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor and falls
    // through to the error path below with id still holding the missing view's id.
    missingId: {
      id = R.id.btnChangePassword;
      MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a missing btnChangePassword is reported before a
      // root of the wrong type can fail with ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtMailTitle;
      LinearLayout edtMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtMailTitle == null) {
        break missingId;
      }

      id = R.id.fabEditProfile;
      FloatingActionButton fabEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (fabEditProfile == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvDateBirthDay;
      TextView tvDateBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDateBirthDay == null) {
        break missingId;
      }

      id = R.id.tvEmailAddress;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views, which is what lets every
      // field be marked NonNull.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, btnChangePassword,
          coordinatorLayout, edtMailTitle, fabEditProfile, imgAvatar, relHeader, toolbarTvTitle,
          tvDateBirthDay, tvEmailAddress, tvGender, tvStatus, tvUsername);
    }
    // getResourceName gives "package:type/entry", so the message reads like "Missing required view
    // with ID: app.obtenia.android:id/tvGender".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so when several views are absent the message names only the
    // first one checked, for example btnChangePassword before tvUsername.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
