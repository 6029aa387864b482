/*
 * Binds each view of the music playlist layout that has an id to a typed, final field, so callers
 * reach the views without repeated lookups. Both inflate overloads produce the view tree and then
 * hand it to bind. A caller holding an already inflated root can call bind directly. bind looks up
 * every required child by id and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentMusicPlaylistBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind assigns this field the same object it casts for coordinatorLayout,
   * so both fields point to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not found by id: bind fills it with the root itself, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final FloatingActionButton fabNewList;

  @NonNull
  public final FrameLayout frmVip;

  @NonNull
  public final LottieAnimationView imgDoneUpload;

  @NonNull
  public final LottieAnimationView imgHeart;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout linUpload;

  @NonNull
  public final ProgressBar pgUpload;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout relSearch;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNotPay;

  @NonNull
  public final MaterialButton tvPay;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private FragmentMusicPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText edtSearch,
      @NonNull FloatingActionButton fabNewList, @NonNull FrameLayout frmVip,
      @NonNull LottieAnimationView imgDoneUpload, @NonNull LottieAnimationView imgHeart,
      @NonNull ImageView imgSearch, @NonNull LinearLayout linUpload, @NonNull ProgressBar pgUpload,
      @NonNull RecyclerView recyclerMusic, @NonNull SwipeRefreshLayout refreshView,
      @NonNull RelativeLayout relSearch, @NonNull TextView tvNoData, @NonNull TextView tvNotPay,
      @NonNull MaterialButton tvPay, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtSearch = edtSearch;
    this.fabNewList = fabNewList;
    this.frmVip = frmVip;
    this.imgDoneUpload = imgDoneUpload;
    this.imgHeart = imgHeart;
    this.imgSearch = imgSearch;
    this.linUpload = linUpload;
    this.pgUpload = pgUpload;
    this.recyclerMusic = recyclerMusic;
    this.refreshView = refreshView;
    this.relSearch = relSearch;
    this.tvNoData = tvNoData;
    this.tvNotPay = tvNotPay;
    this.tvPay = tvPay;
    this.tvUpload = tvUpload;
  }

  /**
   * Returns the view that bind received, whether this class inflated it or the caller supplied it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and nothing attaches
    // the view; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. inflate with true would return the parent instead of the inflated view, and bind
    // must receive the inflated view.
    View root = inflater.inflate(R.layout.fragment_music_playlist, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id holding the lookup that failed and skips the return.
    // Running off the end never happens, because the block ends in a return.
    missingId: {
      // Throws ClassCastException if the layout's root is not a CoordinatorLayout, before any
      // child lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtSearch;
      // Returns null when no matching view is found. The generic result is cast on assignment, so
      // a view of another class with this id throws ClassCastException instead of breaking.
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.fabNewList;
      // Lookups run in field order and stop at the first miss. For example, if edtSearch is found
      // but fabNewList is absent, id is left as R.id.fabNewList and no later view is searched, so
      // only that one is reported.
      FloatingActionButton fabNewList = ViewBindings.findChildViewById(rootView, id);
      if (fabNewList == null) {
        break missingId;
      }

      id = R.id.frmVip;
      FrameLayout frmVip = ViewBindings.findChildViewById(rootView, id);
      if (frmVip == null) {
        break missingId;
      }

      id = R.id.imgDoneUpload;
      LottieAnimationView imgDoneUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgDoneUpload == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      LottieAnimationView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.linUpload;
      LinearLayout linUpload = ViewBindings.findChildViewById(rootView, id);
      if (linUpload == null) {
        break missingId;
      }

      id = R.id.pgUpload;
      ProgressBar pgUpload = ViewBindings.findChildViewById(rootView, id);
      if (pgUpload == null) {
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

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvNotPay;
      TextView tvNotPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPay == null) {
        break missingId;
      }

      id = R.id.tvPay;
      // Typed as MaterialButton despite the tv prefix, so the view with this id must be a
      // MaterialButton or a subclass.
      MaterialButton tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned views. The cast repeats the earlier one and
      // cannot fail here.
      return new FragmentMusicPlaylistBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtSearch, fabNewList, frmVip, imgDoneUpload, imgHeart, imgSearch, linUpload, pgUpload,
          recyclerMusic, refreshView, relSearch, tvNoData, tvNotPay, tvPay, tvUpload);
    }
    // Runs only after a break. It converts the numeric id left by the failed lookup into its full
    // package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned with some fields unset: the whole bind fails on the first missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
