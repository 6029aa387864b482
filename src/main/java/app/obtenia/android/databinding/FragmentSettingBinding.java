/*
 * Gives typed access to the views of the fragment_setting layout: a root CoordinatorLayout and
 * twelve required children, including toolbar back and save icons, a title and several text and
 * image views. Callers either inflate the layout through one of the inflate overloads or hand an
 * existing root to bind. bind resolves the children one by one in declaration order and either
 * returns a fully populated instance or throws for the first id it cannot find. The public fields
 * are final and set only by the private constructor, so they never change after bind returns.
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

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgDays;

  @NonNull
  public final ImageView imgLetterIcon;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final RelativeLayout relDayCount;

  @NonNull
  public final RelativeLayout relWallpaper;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusBar;

  @NonNull
  public final TextView tvTitle;

  private FragmentSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgDays,
      @NonNull ImageView imgLetterIcon, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linTexts, @NonNull RelativeLayout relDayCount,
      @NonNull RelativeLayout relWallpaper, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle, @NonNull TextView tvDate,
      @NonNull TextView tvStatusBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgDays = imgDays;
    this.imgLetterIcon = imgLetterIcon;
    this.linData = linData;
    this.linTexts = linTexts;
    this.relDayCount = relDayCount;
    this.relWallpaper = relWallpaper;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvDate = tvDate;
    this.tvStatusBar = tvStatusBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against a
    // container and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps root pointing at the layout root; the
    // parent, when non-null, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching here instead of through the inflater means bind always receives the layout root,
    // whichever way attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: record the id, search, and break out of this label
    // on null, leaving id naming the view that was absent.
    missingId: {
      // Throws ClassCastException if the given root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.imgDays;
      // findChildViewById searches the root's descendants, so the root itself is never matched by
      // these ids.
      ImageView imgDays = ViewBindings.findChildViewById(rootView, id);
      if (imgDays == null) {
        break missingId;
      }

      id = R.id.imgLetterIcon;
      ImageView imgLetterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterIcon == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      id = R.id.relDayCount;
      RelativeLayout relDayCount = ViewBindings.findChildViewById(rootView, id);
      if (relDayCount == null) {
        break missingId;
      }

      id = R.id.relWallpaper;
      RelativeLayout relWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (relWallpaper == null) {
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinatorLayout, because the
      // layout root plays both roles.
      return new FragmentSettingBinding((CoordinatorLayout) rootView, coordinatorLayout, imgDays,
          imgLetterIcon, linData, linTexts, relDayCount, relWallpaper, toolbarImgBack,
          toolbarImgSave, toolbarTvTitle, tvDate, tvStatusBar, tvTitle);
    }
    // Reached only through a break; for example, if the first eleven views are found but tvTitle
    // is not, id is R.id.tvTitle and the message names its resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
