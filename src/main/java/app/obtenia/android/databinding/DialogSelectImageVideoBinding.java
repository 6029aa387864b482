/*
 * Binds the dialog_select_image_video layout, whose root is a CardView, to three TextView fields.
 * The inflate overloads build the tree from R.layout.dialog_select_image_video and pass the root
 * to bind. bind resolves tvImage, tvLoadingTxt and tvVideo in that order and throws at the first
 * one it cannot find.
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

public final class DialogSelectImageVideoBinding implements ViewBinding {
  /**
   * The root is a CardView, and getRoot narrows the ViewBinding return type to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvLoadingTxt;

  @NonNull
  public final TextView tvVideo;

  private DialogSelectImageVideoBinding(@NonNull CardView rootView, @NonNull TextView tvImage,
      @NonNull TextView tvLoadingTxt, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.tvImage = tvImage;
    this.tvLoadingTxt = tvLoadingTxt;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result unattached.
   */
  @NonNull
  public static DialogSelectImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    // Otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_select_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectImageVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // For example, if tvLoadingTxt is missing, the block exits with that id and tvVideo is never
    // looked up.
    missingId: {
      id = R.id.tvImage;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvLoadingTxt;
      TextView tvLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTxt == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a CardView.
      return new DialogSelectImageVideoBinding((CardView) rootView, tvImage, tvLoadingTxt, tvVideo);
    }
    // The resource name puts the missing view's symbolic id into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
