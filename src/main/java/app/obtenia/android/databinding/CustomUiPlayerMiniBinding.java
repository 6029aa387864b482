/*
 * Binds a custom_ui_player_mini tree made of a RelativeLayout root, a media3 PlayerView, a
 * CircleImageView, four ImageViews, two TextViews, a ProgressBar and three containers. The inflate
 * overloads end in bind, which can also take an existing root. bind resolves twelve children by ID
 * in a nested chain and reuses the root itself as miniPlayerParent. It constructs the binding only
 * when every lookup succeeds, otherwise throwing a NullPointerException naming the first missing
 * ID.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** View binding for the {@code custom_ui_player_mini} layout. */
public final class CustomUiPlayerMiniBinding implements ViewBinding {
    /** The root view. */
    private final RelativeLayout rootView;

    /**
     * bind casts the view under R.id.exoplayerView to the media3 PlayerView, so the layout must
     * declare that class or a subclass there.
     */
    public final PlayerView exoplayerView;

    public final CircleImageView imgMusicCover;

    public final ImageView imgNext;

    public final ImageView imgPlay;

    public final ImageView imgPrevious;

    public final ImageView imgStop;

    /**
     * linData is a RelativeLayout while linMusicName and linPlayer are LinearLayouts; each field
     * type must match the container class in the layout or bind fails with ClassCastException.
     */
    public final RelativeLayout linData;

    public final LinearLayout linMusicName;

    public final LinearLayout linPlayer;

    /**
     * Holds the same object as rootView, so miniPlayerParent and getRoot() are interchangeable; no
     * child lookup is done for it.
     */
    public final RelativeLayout miniPlayerParent;

    public final TextView musicName;

    public final TextView musicTimer;

    /**
     * The last child checked in bind, so a missing progressLoading is reported only when every
     * earlier ID was found.
     */
    public final ProgressBar progressLoading;

    /**
     * Private; bind passes miniPlayerParent both as rootView and as the tenth argument. The four
     * ImageView, the two LinearLayout and the two TextView arguments each sit side by side, so a
     * swapped order still compiles.
     */
    private CustomUiPlayerMiniBinding(final RelativeLayout rootView,
            final PlayerView exoplayerView, final CircleImageView imgMusicCover,
            final ImageView imgNext, final ImageView imgPlay, final ImageView imgPrevious,
            final ImageView imgStop, final RelativeLayout linData,
            final LinearLayout linMusicName, final LinearLayout linPlayer,
            final RelativeLayout miniPlayerParent, final TextView musicName,
            final TextView musicTimer, final ProgressBar progressLoading) {
        this.rootView = rootView;
        this.exoplayerView = exoplayerView;
        this.imgMusicCover = imgMusicCover;
        this.imgNext = imgNext;
        this.imgPlay = imgPlay;
        this.imgPrevious = imgPrevious;
        this.imgStop = imgStop;
        this.linData = linData;
        this.linMusicName = linMusicName;
        this.linPlayer = linPlayer;
        this.miniPlayerParent = miniPlayerParent;
        this.musicName = musicName;
        this.musicTimer = musicTimer;
        this.progressLoading = progressLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /** Inflates {@link CustomUiPlayerMiniBinding} without a parent. */
    @NonNull
    public static CustomUiPlayerMiniBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached root; the caller attaches getRoot() itself.
        return CustomUiPlayerMiniBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates {@link CustomUiPlayerMiniBinding}, adding the root view to {@code parent}
     * if {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static CustomUiPlayerMiniBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated RelativeLayout root rather than
        // the parent, which bind then casts.
        final var view = inflater.inflate(R.layout.custom_ui_player_mini, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise NullPointerException
            // here.
            parent.addView(view);
        }
        return CustomUiPlayerMiniBinding.bind(view);
    }

    /** Binds the given {@link View} to a new {@link CustomUiPlayerMiniBinding} instance. */
    @NonNull
    public static CustomUiPlayerMiniBinding bind(@NonNull final View rootView) {
        // id is set before each lookup and left as is on failure; the chain runs exoplayerView,
        // imgMusicCover, the four ImageViews, linData, linMusicName, linPlayer, then the root
        // cast, musicName, musicTimer and progressLoading.
        var id = R.id.exoplayerView;
        final var exoplayerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
        if (exoplayerView != null) {
            id = R.id.imgMusicCover;
            final var imgMusicCover = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgMusicCover != null) {
                id = R.id.imgNext;
                final var imgNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imgNext != null) {
                    id = R.id.imgPlay;
                    final var imgPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgPlay != null) {
                        id = R.id.imgPrevious;
                        final var imgPrevious = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgPrevious != null) {
                            id = R.id.imgStop;
                            final var imgStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imgStop != null) {
                                id = R.id.linData;
                                final var linData = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (linData != null) {
                                    id = R.id.linMusicName;
                                    final var linMusicName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (linMusicName != null) {
                                        id = R.id.linPlayer;
                                        final var linPlayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        // The root cast inside this branch sits mid-chain: a root
                                        // that is not a RelativeLayout throws ClassCastException
                                        // once the first nine lookups pass, so musicName,
                                        // musicTimer and progressLoading are never searched in
                                        // that case.
                                        if (linPlayer != null) {
                                            // The root view itself is the mini player parent.
                                            final var miniPlayerParent = (RelativeLayout) rootView;
                                            id = R.id.musicName;
                                            final var musicName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (musicName != null) {
                                                id = R.id.musicTimer;
                                                final var musicTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (musicTimer != null) {
                                                    id = R.id.progressLoading;
                                                    final var progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                    if (progressLoading != null) {
                                                        return new CustomUiPlayerMiniBinding(miniPlayerParent,
                                                            exoplayerView, imgMusicCover, imgNext, imgPlay,
                                                            imgPrevious, imgStop, linData, linMusicName,
                                                            linPlayer, miniPlayerParent, musicName, musicTimer,
                                                            progressLoading);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: exoplayerView through imgPlay found, imgPrevious missing: id holds
        // R.id.imgPrevious, so the message names it even if later views are also absent.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
