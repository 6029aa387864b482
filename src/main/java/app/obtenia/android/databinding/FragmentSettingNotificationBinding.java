/*
 * Collects the views of the fragment_setting_notification layout into one object: four info icons,
 * two text labels, four SwitchCompat toggles, a data container, toolbar back and save icons, a
 * toolbar title and a status text, under a CoordinatorLayout root. inflate builds the layout and
 * defers to bind, and bind may also be called directly on a root inflated elsewhere. bind checks
 * the fifteen children in a fixed order and either constructs an instance holding them all or
 * throws for the first id not found. Callers read the final public fields to wire up listeners and
 * read switch states.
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

public final class FragmentSettingNotificationBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind stores the same reference in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgInfo0;

  @NonNull
  public final ImageView imgInfo2;

  @NonNull
  public final ImageView imgInfo3;

  @NonNull
  public final RelativeLayout linData;

  /**
   * Found by the id messageNotif_text; the field drops the underscore from the id name.
   */
  @NonNull
  public final TextView messageNotifText;

  /**
   * Found by the id notifbar_text.
   */
  @NonNull
  public final TextView notifbarText;

  /**
   * Each switch field is the SwitchCompat found under the matching id, so its checked state is
   * read straight from this reference.
   */
  @NonNull
  public final SwitchCompat swChatSound;

  @NonNull
  public final SwitchCompat swNotif;

  @NonNull
  public final SwitchCompat swPartnrOnline;

  @NonNull
  public final SwitchCompat swVibrate;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatusBar;

  private FragmentSettingNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgInfo,
      @NonNull ImageView imgInfo0, @NonNull ImageView imgInfo2, @NonNull ImageView imgInfo3,
      @NonNull RelativeLayout linData, @NonNull TextView messageNotifText,
      @NonNull TextView notifbarText, @NonNull SwitchCompat swChatSound,
      @NonNull SwitchCompat swNotif, @NonNull SwitchCompat swPartnrOnline,
      @NonNull SwitchCompat swVibrate, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgInfo = imgInfo;
    this.imgInfo0 = imgInfo0;
    this.imgInfo2 = imgInfo2;
    this.imgInfo3 = imgInfo3;
    this.linData = linData;
    this.messageNotifText = messageNotifText;
    this.notifbarText = notifbarText;
    this.swChatSound = swChatSound;
    this.swNotif = swNotif;
    this.swPartnrOnline = swPartnrOnline;
    this.swVibrate = swVibrate;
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
  public static FragmentSettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater hands back the layout root instead of the parent; attaching,
    // if wanted, happens just below.
    View root = inflater.inflate(R.layout.fragment_setting_notification, parent, false);
    // addView runs only when attachToParent is true, after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this block sets id before searching, so on a break id names exactly the view
    // that was not found.
    missingId: {
      // Throws ClassCastException when the passed root is not a CoordinatorLayout, before any
      // child lookup is attempted.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.imgInfo;
      // findChildViewById looks through the root's children and their descendants and returns null
      // when no view has this id.
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgInfo0;
      ImageView imgInfo0 = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo0 == null) {
        break missingId;
      }

      id = R.id.imgInfo2;
      ImageView imgInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo2 == null) {
        break missingId;
      }

      id = R.id.imgInfo3;
      ImageView imgInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo3 == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      // The resource id here is messageNotif_text while the field is messageNotifText, so search
      // the layout by the underscored name.
      id = R.id.messageNotif_text;
      TextView messageNotifText = ViewBindings.findChildViewById(rootView, id);
      if (messageNotifText == null) {
        break missingId;
      }

      id = R.id.notifbar_text;
      TextView notifbarText = ViewBindings.findChildViewById(rootView, id);
      if (notifbarText == null) {
        break missingId;
      }

      id = R.id.swChatSound;
      // The found view is typed as SwitchCompat; if the layout puts another widget type under this
      // id, the assignment fails with a ClassCastException rather than a missing-view error.
      SwitchCompat swChatSound = ViewBindings.findChildViewById(rootView, id);
      if (swChatSound == null) {
        break missingId;
      }

      id = R.id.swNotif;
      SwitchCompat swNotif = ViewBindings.findChildViewById(rootView, id);
      if (swNotif == null) {
        break missingId;
      }

      id = R.id.swPartnrOnline;
      SwitchCompat swPartnrOnline = ViewBindings.findChildViewById(rootView, id);
      if (swPartnrOnline == null) {
        break missingId;
      }

      id = R.id.swVibrate;
      SwitchCompat swVibrate = ViewBindings.findChildViewById(rootView, id);
      if (swVibrate == null) {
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

      // Reached only when all fifteen lookups succeeded; the root is passed both as rootView and
      // as coordinatorLayout.
      return new FragmentSettingNotificationBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgInfo, imgInfo0, imgInfo2, imgInfo3, linData, messageNotifText, notifbarText,
          swChatSound, swNotif, swPartnrOnline, swVibrate, toolbarImgBack, toolbarImgSave,
          toolbarTvTitle, tvStatusBar);
    }
    // Runs only after a break: if, say, swNotif is absent, id is R.id.swNotif and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
