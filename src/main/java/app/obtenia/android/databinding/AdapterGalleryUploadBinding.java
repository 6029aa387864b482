/*
 * Holds typed references to the views of the adapter_gallery_upload layout, so an adapter can
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also take a
 * root that was inflated elsewhere. bind looks up eight child views in a fixed order and reuses
 * the root itself as linData. It then either builds the holder or throws, naming the first id it
 * could not find. All fields are final and are set once in the private constructor.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.SquareImageView;

public final class AdapterGalleryUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView crdImages;

  @NonNull
  public final CardView crdNewImage;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final SquareImageView imgNew;

  @NonNull
  public final SquareImageView imgOne;

  @NonNull
  public final ImageView imgUploadStatus;

  @NonNull
  public final ImageView imgVideoPlay;

  /**
   * Not looked up by id: bind stores the root itself here, so this is the same object as rootView
   * and as the result of getRoot().
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final View uploadOverlay;

  private AdapterGalleryUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView crdImages, @NonNull CardView crdNewImage, @NonNull ImageView imgDelete,
      @NonNull SquareImageView imgNew, @NonNull SquareImageView imgOne,
      @NonNull ImageView imgUploadStatus, @NonNull ImageView imgVideoPlay,
      @NonNull RelativeLayout linData, @NonNull View uploadOverlay) {
    this.rootView = rootView;
    this.crdImages = crdImages;
    this.crdNewImage = crdNewImage;
    this.imgDelete = imgDelete;
    this.imgNew = imgNew;
    this.imgOne = imgOne;
    this.imgUploadStatus = imgUploadStatus;
    this.imgVideoPlay = imgVideoPlay;
    this.linData = linData;
    this.uploadOverlay = uploadOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGalleryUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGalleryUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still lets the inflater give the root its
    // layout params, and attaching is done by hand below only when asked, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.adapter_gallery_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGalleryUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id. The success
    // path returns inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.crdImages;
      // The view's type is inferred from the variable, so a view with this id but of another class
      // fails here with ClassCastException instead of taking the null path.
      CardView crdImages = ViewBindings.findChildViewById(rootView, id);
      if (crdImages == null) {
        break missingId;
      }

      id = R.id.crdNewImage;
      CardView crdNewImage = ViewBindings.findChildViewById(rootView, id);
      if (crdNewImage == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgNew;
      SquareImageView imgNew = ViewBindings.findChildViewById(rootView, id);
      if (imgNew == null) {
        break missingId;
      }

      id = R.id.imgOne;
      SquareImageView imgOne = ViewBindings.findChildViewById(rootView, id);
      if (imgOne == null) {
        break missingId;
      }

      id = R.id.imgUploadStatus;
      ImageView imgUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadStatus == null) {
        break missingId;
      }

      id = R.id.imgVideoPlay;
      ImageView imgVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoPlay == null) {
        break missingId;
      }

      // A cast, not a lookup, and id is left unchanged, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the named-id error.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.uploadOverlay;
      View uploadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uploadOverlay == null) {
        break missingId;
      }

      return new AdapterGalleryUploadBinding((RelativeLayout) rootView, crdImages, crdNewImage,
          imgDelete, imgNew, imgOne, imgUploadStatus, imgVideoPlay, linData, uploadOverlay);
    }
    // Resolves the failing id to its resource name. If imgNew were absent, the message would name
    // R.id.imgNew, since the four earlier lookups had already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
