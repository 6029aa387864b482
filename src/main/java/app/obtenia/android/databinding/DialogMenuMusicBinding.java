/*
 * Binds the dialog_menu_music layout, a LinearLayout holding three TextView entries. inflate
 * creates the tree and forwards it to bind. bind resolves menu_add, menu_download and menu_remove
 * in that order and then builds the binding, whose fields stay fixed afterwards. The first id it
 * fails to resolve ends the method with a NullPointerException naming that id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogMenuMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuAdd;

  @NonNull
  public final TextView menuDownload;

  @NonNull
  public final TextView menuRemove;

  private DialogMenuMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView menuAdd,
      @NonNull TextView menuDownload, @NonNull TextView menuRemove) {
    this.rootView = rootView;
    this.menuAdd = menuAdd;
    this.menuDownload = menuDownload;
    this.menuRemove = menuRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and when attachToParent is true the root is added
    // to it by hand, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_menu_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup records its id first, so breaking out at a null leaves id on the missing view;
      // for example, a layout without menu_download reports that id, and menu_remove is not
      // searched.
      id = R.id.menu_add;
      TextView menuAdd = ViewBindings.findChildViewById(rootView, id);
      if (menuAdd == null) {
        break missingId;
      }

      id = R.id.menu_download;
      TextView menuDownload = ViewBindings.findChildViewById(rootView, id);
      if (menuDownload == null) {
        break missingId;
      }

      id = R.id.menu_remove;
      TextView menuRemove = ViewBindings.findChildViewById(rootView, id);
      if (menuRemove == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException here.
      return new DialogMenuMusicBinding((LinearLayout) rootView, menuAdd, menuDownload, menuRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
