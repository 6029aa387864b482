/*
 * Holds typed references to the views of the gallery upload layout, including the start button,
 * the category title field, two lists, and the progress widgets. inflate loads the layout resource
 * and may attach it to a parent, then calls bind, which also serves callers that already hold an
 * inflated tree. bind resolves each required view by id in a fixed order and builds the holder
 * only if all of them are found. Otherwise it throws with the name of the first missing id. Fields
 * are final and set once, so a binding stays tied to the one tree passed to bind.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentGalleryUploadBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; it is kept separately so getRoot can satisfy ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnStartUpload;

  /**
   * Refers to the root view, obtained by casting it in bind rather than by id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtCategoryTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linCats;

  @NonNull
  public final LinearLayout linNewCategory;

  @NonNull
  public final ProgressBar progressUpload;

  @NonNull
  public final RecyclerView recyclerStory;

  @NonNull
  public final RecyclerView recyclerUploadItems;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvCancelAll;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUploadCounter;

  @NonNull
  public final TextView tvUploadingFile;

  @NonNull
  public final LinearLayout uploadProgressContainer;

  /**
   * Private, so the only way to get an instance is bind, after every reference has been checked
   * for null.
   */
  private FragmentGalleryUploadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnStartUpload, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText edtCategoryTitle, @NonNull ImageView imgBack,
      @NonNull LinearLayout linCats, @NonNull LinearLayout linNewCategory,
      @NonNull ProgressBar progressUpload, @NonNull RecyclerView recyclerStory,
      @NonNull RecyclerView recyclerUploadItems, @NonNull RelativeLayout relHeader,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvCancelAll, @NonNull TextView tvStatus,
      @NonNull TextView tvUploadCounter, @NonNull TextView tvUploadingFile,
      @NonNull LinearLayout uploadProgressContainer) {
    this.rootView = rootView;
    this.btnStartUpload = btnStartUpload;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCategoryTitle = edtCategoryTitle;
    this.imgBack = imgBack;
    this.linCats = linCats;
    this.linNewCategory = linNewCategory;
    this.progressUpload = progressUpload;
    this.recyclerStory = recyclerStory;
    this.recyclerUploadItems = recyclerUploadItems;
    this.relHeader = relHeader;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvCancelAll = tvCancelAll;
    this.tvStatus = tvStatus;
    this.tvUploadCounter = tvUploadCounter;
    this.tvUploadingFile = tvUploadingFile;
    this.uploadProgressContainer = uploadProgressContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root handed to bind, which is the view to attach or return as content.
    return rootView;
  }

  @NonNull
  public static FragmentGalleryUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and not the parent; the
    // parent only lends layout params here.
    View root = inflater.inflate(R.layout.fragment_gallery_upload, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryUploadBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, the code breaks out of this block with id set to the id that failed;
    // the return inside runs only when all lookups succeed.
    missingId: {
      // This lookup comes before the cast below. A root that is not a CoordinatorLayout and lacks
      // this button is reported as a missing view (NullPointerException). One that has the button
      // fails at the cast with ClassCastException instead.
      id = R.id.btnStartUpload;
      MaterialButton btnStartUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpload == null) {
        break missingId;
      }

      // The cast needs no lookup because the root itself is the CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtCategoryTitle;
      TextInputEditText edtCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtCategoryTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linCats;
      LinearLayout linCats = ViewBindings.findChildViewById(rootView, id);
      if (linCats == null) {
        break missingId;
      }

      id = R.id.linNewCategory;
      LinearLayout linNewCategory = ViewBindings.findChildViewById(rootView, id);
      if (linNewCategory == null) {
        break missingId;
      }

      id = R.id.progressUpload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.recyclerStory;
      RecyclerView recyclerStory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStory == null) {
        break missingId;
      }

      id = R.id.recyclerUploadItems;
      RecyclerView recyclerUploadItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUploadItems == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // The id here is toolbarTvTitle in camel case, not the toolbar_tv_title used by the detail
      // layouts, so the XML id must match this spelling.
      id = R.id.toolbarTvTitle;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelAll;
      TextView tvCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAll == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUploadCounter;
      TextView tvUploadCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCounter == null) {
        break missingId;
      }

      id = R.id.tvUploadingFile;
      TextView tvUploadingFile = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingFile == null) {
        break missingId;
      }

      id = R.id.uploadProgressContainer;
      LinearLayout uploadProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressContainer == null) {
        break missingId;
      }

      // The root is passed both as rootView and as coordinatorLayout, so the two fields always
      // hold the same object.
      return new FragmentGalleryUploadBinding((CoordinatorLayout) rootView, btnStartUpload,
          coordinatorLayout, edtCategoryTitle, imgBack, linCats, linNewCategory, progressUpload,
          recyclerStory, recyclerUploadItems, relHeader, toolbarTvTitle, tvCancelAll, tvStatus,
          tvUploadCounter, tvUploadingFile, uploadProgressContainer);
    }
    // Reached only through a break. getResourceName gives the full name in package:id/entry form,
    // for example ending in id/tvCancelAll when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups stop at the first null, a layout missing several views reports only the
    // earliest one in the order above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
