/*
 * Gives typed access to the bottom bar layout: a LinearLayout root with twelve required child
 * views. inflate creates the views and passes the root to bind. bind resolves each child by id in
 * a fixed sequence and stops at the first one not found. customToolbar is taken from the root, so
 * it and getRoot() return the same LinearLayout. Each field is final and is set once by the
 * private constructor, which only bind calls, so none of them is ever null.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class CustomUiBottomBarBinding implements ViewBinding {
  /**
   * Outermost view of custom_ui_bottom_bar, returned by getRoot and also stored as customToolbar.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout customToolbar;

  @NonNull
  public final ImageView imgMenuCalendar;

  @NonNull
  public final ImageView imgMenuGallery;

  @NonNull
  public final ImageView imgMenuHome;

  @NonNull
  public final ImageView imgMenuMusic;

  @NonNull
  public final ImageView imgMenuUser;

  @NonNull
  public final ImageView imgNotificationOfCalendar;

  /**
   * Found by id among the root's children, unlike customToolbar, which is the root itself.
   */
  @NonNull
  public final LinearLayout linMenus;

  @NonNull
  public final RelativeLayout relMenuCalendar;

  @NonNull
  public final RelativeLayout relMenuGallery;

  @NonNull
  public final RelativeLayout relMenuHome;

  @NonNull
  public final RelativeLayout relMenuMusic;

  @NonNull
  public final RelativeLayout relMenuProfile;

  /**
   * Private, so every instance comes from bind with all twelve children already checked for null.
   */
  private CustomUiBottomBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToolbar, @NonNull ImageView imgMenuCalendar,
      @NonNull ImageView imgMenuGallery, @NonNull ImageView imgMenuHome,
      @NonNull ImageView imgMenuMusic, @NonNull ImageView imgMenuUser,
      @NonNull ImageView imgNotificationOfCalendar, @NonNull LinearLayout linMenus,
      @NonNull RelativeLayout relMenuCalendar, @NonNull RelativeLayout relMenuGallery,
      @NonNull RelativeLayout relMenuHome, @NonNull RelativeLayout relMenuMusic,
      @NonNull RelativeLayout relMenuProfile) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.imgMenuCalendar = imgMenuCalendar;
    this.imgMenuGallery = imgMenuGallery;
    this.imgMenuHome = imgMenuHome;
    this.imgMenuMusic = imgMenuMusic;
    this.imgMenuUser = imgMenuUser;
    this.imgNotificationOfCalendar = imgNotificationOfCalendar;
    this.linMenus = linMenus;
    this.relMenuCalendar = relMenuCalendar;
    this.relMenuGallery = relMenuGallery;
    this.relMenuHome = relMenuHome;
    this.relMenuMusic = relMenuMusic;
    this.relMenuProfile = relMenuProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same object as customToolbar.
    return rootView;
  }

  @NonNull
  public static CustomUiBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only guides layout parameters. With
    // attachToParent true, the add happens below, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.custom_ui_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is public, so a bar view inflated some other way goes through the same checks as one
    // built here.
    return bind(root);
  }

  @NonNull
  public static CustomUiBottomBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout throws ClassCastException before any
      // lookup runs.
      LinearLayout customToolbar = (LinearLayout) rootView;

      // The search order is the five menu images, the calendar notification image, linMenus, then
      // the five RelativeLayout menu containers. The first null ends the search.
      id = R.id.imgMenuCalendar;
      ImageView imgMenuCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuCalendar == null) {
        break missingId;
      }

      id = R.id.imgMenuGallery;
      ImageView imgMenuGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuGallery == null) {
        break missingId;
      }

      id = R.id.imgMenuHome;
      ImageView imgMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuHome == null) {
        break missingId;
      }

      id = R.id.imgMenuMusic;
      ImageView imgMenuMusic = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuMusic == null) {
        break missingId;
      }

      id = R.id.imgMenuUser;
      ImageView imgMenuUser = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuUser == null) {
        break missingId;
      }

      id = R.id.imgNotificationOfCalendar;
      ImageView imgNotificationOfCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationOfCalendar == null) {
        break missingId;
      }

      id = R.id.linMenus;
      LinearLayout linMenus = ViewBindings.findChildViewById(rootView, id);
      if (linMenus == null) {
        break missingId;
      }

      id = R.id.relMenuCalendar;
      RelativeLayout relMenuCalendar = ViewBindings.findChildViewById(rootView, id);
      if (relMenuCalendar == null) {
        break missingId;
      }

      id = R.id.relMenuGallery;
      RelativeLayout relMenuGallery = ViewBindings.findChildViewById(rootView, id);
      if (relMenuGallery == null) {
        break missingId;
      }

      id = R.id.relMenuHome;
      RelativeLayout relMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (relMenuHome == null) {
        break missingId;
      }

      id = R.id.relMenuMusic;
      RelativeLayout relMenuMusic = ViewBindings.findChildViewById(rootView, id);
      if (relMenuMusic == null) {
        break missingId;
      }

      id = R.id.relMenuProfile;
      RelativeLayout relMenuProfile = ViewBindings.findChildViewById(rootView, id);
      if (relMenuProfile == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as customToolbar.
      return new CustomUiBottomBarBinding((LinearLayout) rootView, customToolbar, imgMenuCalendar,
          imgMenuGallery, imgMenuHome, imgMenuMusic, imgMenuUser, imgNotificationOfCalendar,
          linMenus, relMenuCalendar, relMenuGallery, relMenuHome, relMenuMusic, relMenuProfile);
    }
    // Lookups run in a fixed order, so only the first missing view is named, for example
    // "app.obtenia.android:id/imgMenuCalendar" even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
