/*
 * Holds typed references to the views of the fragment_music_detail layout, so callers read fields
 * instead of searching the view tree themselves. Either inflate overload creates the layout and
 * passes the new root to bind, and bind can also be called on a view that was inflated elsewhere.
 * bind checks the required children in field order, stops at the first one that is absent and
 * throws with that view's resource name, so an instance exists only when every field is filled.
 * The root must be a CoordinatorLayout, which getRoot returns and which is also stored as
 * coordinatorLayout.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.SquareImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every view reference is final and set once in the private constructor, so a new view tree needs
 * a new binding rather than updated fields.
 */
public final class FragmentMusicDetailBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot, which fulfils the
   * ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind passes the root itself here, so this field and getRoot return the
   * same CoordinatorLayout object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView crdMusicCover;

  /**
   * Media3 player surface found by id like the other views; this binding only stores the reference
   * and attaches no player to it.
   */
  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgLeftHelp;

  @NonNull
  public final SquareImageView imgMusicCover;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPrevious;

  @NonNull
  public final ImageView imgStop;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final CircleImageView imgUserPartner;

  @NonNull
  public final LinearLayout linAvatars;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linInvite;

  @NonNull
  public final LinearLayout linLeft;

  @NonNull
  public final RelativeLayout linPlayer;

  @NonNull
  public final LinearLayout linStatusBar;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final SeekBar progressMusic;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup returned non-null; the argument order must match bind's final call exactly.
   */
  private FragmentMusicDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CardView crdMusicCover,
      @NonNull PlayerView exoplayerView, @NonNull ImageView imgBackground,
      @NonNull ImageView imgLeftHelp, @NonNull SquareImageView imgMusicCover,
      @NonNull ImageView imgNext, @NonNull ImageView imgPlay, @NonNull ImageView imgPrevious,
      @NonNull ImageView imgStop, @NonNull CircleImageView imgUserAvatar,
      @NonNull CircleImageView imgUserPartner, @NonNull LinearLayout linAvatars,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linInvite, @NonNull LinearLayout linLeft,
      @NonNull RelativeLayout linPlayer, @NonNull LinearLayout linStatusBar,
      @NonNull TextView musicName, @NonNull SeekBar progressMusic,
      @NonNull RelativeLayout relHeader, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvInvite, @NonNull TextView tvLeft,
      @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.crdMusicCover = crdMusicCover;
    this.exoplayerView = exoplayerView;
    this.imgBackground = imgBackground;
    this.imgLeftHelp = imgLeftHelp;
    this.imgMusicCover = imgMusicCover;
    this.imgNext = imgNext;
    this.imgPlay = imgPlay;
    this.imgPrevious = imgPrevious;
    this.imgStop = imgStop;
    this.imgUserAvatar = imgUserAvatar;
    this.imgUserPartner = imgUserPartner;
    this.linAvatars = linAvatars;
    this.linData = linData;
    this.linInvite = linInvite;
    this.linLeft = linLeft;
    this.linPlayer = linPlayer;
    this.linStatusBar = linStatusBar;
    this.musicName = musicName;
    this.progressMusic = progressMusic;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvInvite = tvInvite;
    this.tvLeft = tvLeft;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Returns the same object that bind received as its argument, cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; with a null parent LayoutInflater builds no layout params for the
   * root, so the caller must supply them when it adds the view somewhere.
   */
  @NonNull
  public static FragmentMusicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; a true attachToParent requires a non-null parent, since
   * parent.addView is then called directly.
   */
  @NonNull
  public static FragmentMusicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned View is the layout's own root and
    // not the parent, while parent still supplies layout params; attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_music_detail, parent, false);
    // Adding the view here rather than through inflate keeps root pointing at the inflated
    // CoordinatorLayout that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a CoordinatorLayout and whose descendants carry the ids
   * below, not only on one produced by inflate.
   */
  @NonNull
  public static FragmentMusicDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Each step writes id before searching, so when a check breaks out, id still holds the id
      // that was not found; the order of these steps decides which view is reported when several
      // are absent.
      id = R.id.crdMusicCover;
      CardView crdMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (crdMusicCover == null) {
        break missingId;
      }

      id = R.id.exoplayerView;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgLeftHelp;
      ImageView imgLeftHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftHelp == null) {
        break missingId;
      }

      id = R.id.imgMusicCover;
      SquareImageView imgMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (imgMusicCover == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgPrevious;
      ImageView imgPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgPrevious == null) {
        break missingId;
      }

      id = R.id.imgStop;
      ImageView imgStop = ViewBindings.findChildViewById(rootView, id);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.imgUserAvatar;
      CircleImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.imgUserPartner;
      CircleImageView imgUserPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgUserPartner == null) {
        break missingId;
      }

      id = R.id.linAvatars;
      LinearLayout linAvatars = ViewBindings.findChildViewById(rootView, id);
      if (linAvatars == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linInvite;
      LinearLayout linInvite = ViewBindings.findChildViewById(rootView, id);
      if (linInvite == null) {
        break missingId;
      }

      id = R.id.linLeft;
      LinearLayout linLeft = ViewBindings.findChildViewById(rootView, id);
      if (linLeft == null) {
        break missingId;
      }

      id = R.id.linPlayer;
      RelativeLayout linPlayer = ViewBindings.findChildViewById(rootView, id);
      if (linPlayer == null) {
        break missingId;
      }

      id = R.id.linStatusBar;
      LinearLayout linStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (linStatusBar == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.progressMusic;
      SeekBar progressMusic = ViewBindings.findChildViewById(rootView, id);
      if (progressMusic == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // Field and id names differ here: toolbarImgBack is looked up by toolbar_img_back, and an
      // error message shows the id form.
      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_save;
      ImageView toolbarImgSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgSave == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView argument
      // and also passed as coordinatorLayout.
      return new FragmentMusicDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          crdMusicCover, exoplayerView, imgBackground, imgLeftHelp, imgMusicCover, imgNext, imgPlay,
          imgPrevious, imgStop, imgUserAvatar, imgUserPartner, linAvatars, linData, linInvite,
          linLeft, linPlayer, linStatusBar, musicName, progressMusic, relHeader, toolbarImgBack,
          toolbarImgSave, toolbarTvTitle, tvCurrentTime, tvInvite, tvLeft, tvTotalTime);
    }
    // Turns the numeric id into its full resource name; for example, a missing imgPlay with all
    // earlier views present leaves id at R.id.imgPlay and gives a name like
    // app.obtenia.android:id/imgPlay.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with the message Missing required view with ID:
    // followed by that name, so handlers for other exception types will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
