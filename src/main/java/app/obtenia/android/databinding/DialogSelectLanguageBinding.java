/*
 * Binds the dialog_select_language layout, rooted in a CardView, to three TextView fields. The
 * inflate overloads create the tree from R.layout.dialog_select_language and pass it to bind. bind
 * looks up tvEnglish, tvLoadingTxt and tvPersian in turn, and returns a binding only when all
 * three exist.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogSelectLanguageBinding implements ViewBinding {
  /**
   * The root is kept private; callers reach it through getRoot, which returns it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvLoadingTxt;

  @NonNull
  public final TextView tvPersian;

  private DialogSelectLanguageBinding(@NonNull CardView rootView, @NonNull TextView tvEnglish,
      @NonNull TextView tvLoadingTxt, @NonNull TextView tvPersian) {
    this.rootView = rootView;
    this.tvEnglish = tvEnglish;
    this.tvLoadingTxt = tvLoadingTxt;
    this.tvPersian = tvPersian;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attach.
   */
  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If tvEnglish and tvPersian are both absent, only tvEnglish is reported, because the first
    // failing lookup ends the block.
    missingId: {
      id = R.id.tvEnglish;
      TextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tvLoadingTxt;
      TextView tvLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTxt == null) {
        break missingId;
      }

      id = R.id.tvPersian;
      TextView tvPersian = ViewBindings.findChildViewById(rootView, id);
      if (tvPersian == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view of the tree is not a CardView.
      return new DialogSelectLanguageBinding((CardView) rootView, tvEnglish, tvLoadingTxt,
          tvPersian);
    }
    // Converts the missing id into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
