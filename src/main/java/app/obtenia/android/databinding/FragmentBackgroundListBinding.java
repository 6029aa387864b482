/*
 * Gives typed access to the views of the fragment_background_list layout, including a
 * RecyclerView, a header RelativeLayout, toolbar images and text views. inflate builds the tree
 * and passes its root to bind. bind casts the root, looks up the six children in a fixed order,
 * and either returns an instance or throws with the name of the first missing ID.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class FragmentBackgroundListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgDone;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor is private, so instances exist only after bind has found every view.
   */
  private FragmentBackgroundListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerImages,
      @NonNull RelativeLayout relHeader, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgDone, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerImages = recyclerImages;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgDone = toolbarImgDone;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the layout root; the optional attach happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_background_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast is the first step in the block, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any child is looked up.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerImages;
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // Resource IDs written with underscores, such as toolbar_img_back, map to camel-case fields
      // like toolbarImgBack.
      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_done;
      ImageView toolbarImgDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgDone == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new FragmentBackgroundListBinding((CoordinatorLayout) rootView, coordinatorLayout,
          recyclerImages, relHeader, toolbarImgBack, toolbarImgDone, toolbarTvTitle, tvStatus);
    }
    // For example, if recyclerImages and relHeader are found but toolbar_img_back is absent, id
    // holds R.id.toolbar_img_back, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
