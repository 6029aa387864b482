/*
 * Binds the fragment_music_library layout, holding a TextInputEditText, an ImageView, a
 * RecyclerView, a SwipeRefreshLayout and a RelativeLayout under a CoordinatorLayout root. inflate
 * creates the layout and calls bind, which looks up each child in order and throws on the first
 * one missing, so a returned binding never holds a null view. getRoot and coordinatorLayout refer
 * to the same root object.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentMusicLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the root itself in bind, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout relSearch;

  /**
   * Private; bind is the only caller and passes non-null views in field order.
   */
  private FragmentMusicLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText edtSearch,
      @NonNull ImageView imgSearch, @NonNull RecyclerView recyclerMusic,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RelativeLayout relSearch) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtSearch = edtSearch;
    this.imgSearch = imgSearch;
    this.recyclerMusic = recyclerMusic;
    this.refreshView = refreshView;
    this.relSearch = relSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at parent.addView; the layout is inflated
   * unattached first, so the returned root is the CoordinatorLayout and not the parent.
   */
  @NonNull
  public static FragmentMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicLibraryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException before any child
      // is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // If both edtSearch and recyclerMusic are absent, only edtSearch is reported, because its
      // check runs first and breaks out.
      id = R.id.edtSearch;
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.recyclerMusic;
      RecyclerView recyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.relSearch;
      RelativeLayout relSearch = ViewBindings.findChildViewById(rootView, id);
      if (relSearch == null) {
        break missingId;
      }

      return new FragmentMusicLibraryBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtSearch, imgSearch, recyclerMusic, refreshView, relSearch);
    }
    // id still holds the failed lookup's id; for example, R.id.relSearch yields a name ending in
    // :id/relSearch in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
