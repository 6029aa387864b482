/*
 * Binds the views of the music selection layout, which has a header with back, done and title
 * views, a list and a floating button, to typed final fields. The inflate overloads create the
 * tree and pass it to bind. bind can also be called directly on a root the caller already has.
 * bind checks each required id in turn and builds the binding only when all seven children exist.
 * It throws a NullPointerException naming the first missing id otherwise.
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

public final class FragmentMusicSelectionBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout: bind casts the one root view and stores it in both fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNewMusic;

  @NonNull
  public final RecyclerView recyclerMusic;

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
   * Only bind calls this, once every child lookup has returned non-null, which is why every field
   * can be final and non-null.
   */
  private FragmentMusicSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNewMusic,
      @NonNull RecyclerView recyclerMusic, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgDone,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNewMusic = fabNewMusic;
    this.recyclerMusic = recyclerMusic;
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
  public static FragmentMusicSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are dropped and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view itself is returned. The parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_music_selection, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return with id set to the failed lookup. The code after the block runs
    // only in that case.
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before any lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fabNewMusic;
      // Returns null when no view with this id is found. A view of another class throws
      // ClassCastException on the assignment instead.
      FloatingActionButton fabNewMusic = ViewBindings.findChildViewById(rootView, id);
      if (fabNewMusic == null) {
        break missingId;
      }

      id = R.id.recyclerMusic;
      RecyclerView recyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // The toolbar ids use underscore names, while the fields use camel case.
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

      // Reached only after all seven lookups succeed.
      return new FragmentMusicSelectionBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNewMusic, recyclerMusic, relHeader, toolbarImgBack, toolbarImgDone, toolbarTvTitle,
          tvStatus);
    }
    // Holds the id of the first lookup that failed. getResourceName renders it as
    // package:type/entry so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
