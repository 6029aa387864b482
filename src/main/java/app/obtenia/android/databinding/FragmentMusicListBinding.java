/*
 * Binds the fragment_music_list layout, holding typed references to its layouts, text views, image
 * views, a NonSwappableViewPager and a nested mini-player binding. inflate produces the view tree
 * and passes its root to bind, which searches each required child in field order and throws with
 * the first missing id, so every field of a returned binding is set. The miniPlayer child is not
 * stored as a plain view: bind wraps it in CustomUiPlayerMiniBinding, so callers reach its inner
 * views through a second binding. getRoot and coordinatorLayout both refer to the root
 * CoordinatorLayout.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.NonSwappableViewPager;

/**
 * All fields are final and fixed at construction, so one instance stays tied to one inflated view
 * tree.
 */
public final class FragmentMusicListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as the root; bind assigns it from the cast root instead of searching by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgLeftHelp;

  @NonNull
  public final LinearLayout linLeft;

  @NonNull
  public final LinearLayout linPartnerMusic;

  @NonNull
  public final LinearLayout linPlayer;

  @NonNull
  public final LinearLayout linTab;

  /**
   * A nested binding built from the view found under R.id.miniPlayer, rather than that View
   * itself.
   */
  @NonNull
  public final CustomUiPlayerMiniBinding miniPlayer;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView tabLib;

  @NonNull
  public final TextView tabPlayList;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPartnerMusicMusic;

  @NonNull
  public final TextView tvPartnerMusicName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final NonSwappableViewPager viewPagerMusic;

  /**
   * Private and reached only from bind after all lookups succeed, with the mini player already
   * wrapped.
   */
  private FragmentMusicListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgInfo,
      @NonNull ImageView imgLeftHelp, @NonNull LinearLayout linLeft,
      @NonNull LinearLayout linPartnerMusic, @NonNull LinearLayout linPlayer,
      @NonNull LinearLayout linTab, @NonNull CustomUiPlayerMiniBinding miniPlayer,
      @NonNull RelativeLayout relHeader, @NonNull TextView tabLib, @NonNull TextView tabPlayList,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvLeft,
      @NonNull TextView tvPartnerMusicMusic, @NonNull TextView tvPartnerMusicName,
      @NonNull TextView tvStatus, @NonNull NonSwappableViewPager viewPagerMusic) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgInfo = imgInfo;
    this.imgLeftHelp = imgLeftHelp;
    this.linLeft = linLeft;
    this.linPartnerMusic = linPartnerMusic;
    this.linPlayer = linPlayer;
    this.linTab = linTab;
    this.miniPlayer = miniPlayer;
    this.relHeader = relHeader;
    this.tabLib = tabLib;
    this.tabPlayList = tabPlayList;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvLeft = tvLeft;
    this.tvPartnerMusicMusic = tvPartnerMusicMusic;
    this.tvPartnerMusicName = tvPartnerMusicName;
    this.tvStatus = tvStatus;
    this.viewPagerMusic = viewPagerMusic;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since otherwise parent.addView throws;
   * inflating with attachToRoot false keeps root as the CoordinatorLayout that bind requires.
   */
  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException, not with the
      // missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is updated before every search so that after a break it names the view that was absent;
      // views earlier in this order are the ones reported when several are missing.
      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgLeftHelp;
      ImageView imgLeftHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftHelp == null) {
        break missingId;
      }

      id = R.id.linLeft;
      LinearLayout linLeft = ViewBindings.findChildViewById(rootView, id);
      if (linLeft == null) {
        break missingId;
      }

      id = R.id.linPartnerMusic;
      LinearLayout linPartnerMusic = ViewBindings.findChildViewById(rootView, id);
      if (linPartnerMusic == null) {
        break missingId;
      }

      id = R.id.linPlayer;
      LinearLayout linPlayer = ViewBindings.findChildViewById(rootView, id);
      if (linPlayer == null) {
        break missingId;
      }

      id = R.id.linTab;
      LinearLayout linTab = ViewBindings.findChildViewById(rootView, id);
      if (linTab == null) {
        break missingId;
      }

      id = R.id.miniPlayer;
      // Found as a plain View because only its presence is checked here; its type is left to the
      // nested binding.
      View miniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayer == null) {
        break missingId;
      }
      // Binds the mini player's children right after it is found, before relHeader and later views
      // are searched; if this call throws, the exception leaves bind directly and not through the
      // missing-id path below.
      CustomUiPlayerMiniBinding binding_miniPlayer = CustomUiPlayerMiniBinding.bind(miniPlayer);

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.tabLib;
      TextView tabLib = ViewBindings.findChildViewById(rootView, id);
      if (tabLib == null) {
        break missingId;
      }

      id = R.id.tabPlayList;
      TextView tabPlayList = ViewBindings.findChildViewById(rootView, id);
      if (tabPlayList == null) {
        break missingId;
      }

      // The id here is toolbar_tv_title while the field is toolbarTvTitle; an error message shows
      // the id form.
      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvPartnerMusicMusic;
      TextView tvPartnerMusicMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerMusicMusic == null) {
        break missingId;
      }

      id = R.id.tvPartnerMusicName;
      TextView tvPartnerMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerMusicName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.viewPagerMusic;
      NonSwappableViewPager viewPagerMusic = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMusic == null) {
        break missingId;
      }

      // binding_miniPlayer, not the raw miniPlayer view, goes into the constructor, matching the
      // field's CustomUiPlayerMiniBinding type.
      return new FragmentMusicListBinding((CoordinatorLayout) rootView, coordinatorLayout, imgInfo,
          imgLeftHelp, linLeft, linPartnerMusic, linPlayer, linTab, binding_miniPlayer, relHeader,
          tabLib, tabPlayList, toolbarTvTitle, tvLeft, tvPartnerMusicMusic, tvPartnerMusicName,
          tvStatus, viewPagerMusic);
    }
    // Resolves the id held at the break into a resource name; for example, a missing tvStatus with
    // every earlier view present yields a name ending in :id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying that name, so code inflating this
    // layout sees which id the view tree lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
