/*
 * Gives typed access to the header layout: a RelativeLayout root, also exposed as customToolbar,
 * with five required children. inflate creates the views and passes the root to bind. bind
 * resolves the children by id in order and throws on the first one missing. The class holds only
 * these final references, set once by the private constructor that bind calls.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class CustomUiHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same RelativeLayout as rootView; it is never looked up separately.
   */
  @NonNull
  public final RelativeLayout customToolbar;

  /**
   * Unlike the adapter bindings, linData here is a searched child, not the root.
   */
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

  private CustomUiHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customToolbar, @NonNull RelativeLayout linData,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgSave,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.linData = linData;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the header comes back detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added below instead, which
    // throws if parent is null while the flag is true.
    View root = inflater.inflate(R.layout.custom_ui_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUiHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails with ClassCastException here, before linData is
      // searched.
      RelativeLayout customToolbar = (RelativeLayout) rootView;

      // linData is checked first, so a layout without it is reported under linData even if later
      // ids are also absent.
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

      // rootView and customToolbar receive the same object.
      return new CustomUiHeaderBinding((RelativeLayout) rootView, customToolbar, linData,
          toolbarImgBack, toolbarImgSave, toolbarTvTitle, tvStatusBar);
    }
    // Only the first missing id in lookup order is named, for example
    // "app.obtenia.android:id/linData".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
