/*
 * Inflates the fragment_gallery_folder_detail layout and binds its CoordinatorLayout root and
 * seven child views into final public fields. inflate builds the tree and, if asked, attaches it
 * to a parent, then calls bind. bind looks up each id in turn, stops at the first one not found,
 * and throws a NullPointerException naming it. Only a complete set of views reaches the private
 * constructor.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds a fixed set of view references for one inflated tree; the root is reachable both through
 * getRoot and through the coordinatorLayout field.
 */
public final class FragmentGalleryFolderDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNewList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerAlbums;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field can be null.
   */
  private FragmentGalleryFolderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNewList,
      @NonNull ImageView imgBack, @NonNull RecyclerView recyclerAlbums,
      @NonNull RelativeLayout relHeader, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNewList = fabNewList;
    this.imgBack = imgBack;
    this.recyclerAlbums = recyclerAlbums;
    this.relHeader = relHeader;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvDescription = tvDescription;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a parent, when present, only supplies layout params
    // here.
    View root = inflater.inflate(R.layout.fragment_gallery_folder_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a root that is a CoordinatorLayout; any other type throws ClassCastException at the
   * first step, before any lookup.
   */
  @NonNull
  public static FragmentGalleryFolderDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this block to the throw below; id names the view that was not
    // found.
    missingId: {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Each id is assigned before its lookup, so after a break the error path can name the view
      // that failed.
      id = R.id.fabNewList;
      FloatingActionButton fabNewList = ViewBindings.findChildViewById(rootView, id);
      if (fabNewList == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recyclerAlbums;
      RecyclerView recyclerAlbums = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlbums == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root fills both the private field and
      // coordinatorLayout.
      return new FragmentGalleryFolderDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNewList, imgBack, recyclerAlbums, relHeader, toolbarTvTitle, tvDescription, tvStatus);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
