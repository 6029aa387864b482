/*
 * Binds the dialog_select_emoji layout to four final, typed child fields and a RelativeLayout
 * root. The inflate overloads create the tree from R.layout.dialog_select_emoji and hand it to
 * bind. bind finds each child by id, throwing for the first one missing, and otherwise returns a
 * fully populated binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogSelectEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view with this id passes the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView dlgClose;

  @NonNull
  public final LinearLayout linTitle;

  /**
   * The binding only locates this list. Neither this class nor bind sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView recyclerReaction;

  private DialogSelectEmojiBinding(@NonNull RelativeLayout rootView, @NonNull View background,
      @NonNull ImageView dlgClose, @NonNull LinearLayout linTitle,
      @NonNull RecyclerView recyclerReaction) {
    this.rootView = rootView;
    this.background = background;
    this.dlgClose = dlgClose;
    this.linTitle = linTitle;
    this.recyclerReaction = recyclerReaction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added to parent below only on request,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectEmojiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The four checks run in field order. A tree lacking background reports that id at once, even
    // if the other three are missing too.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.dlgClose;
      ImageView dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.recyclerReaction;
      RecyclerView recyclerReaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReaction == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all the lookups
      // have passed.
      return new DialogSelectEmojiBinding((RelativeLayout) rootView, background, dlgClose, linTitle,
          recyclerReaction);
    }
    // The id is translated to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
