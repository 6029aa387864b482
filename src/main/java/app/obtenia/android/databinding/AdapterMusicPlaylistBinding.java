/*
 * Holds the views of the adapter_music_playlist row: a RelativeLayout root that doubles as
 * linData, with a LottieAnimationView, an ImageView, three CircleImageViews, two LinearLayouts and
 * two TextViews. Instances come only from bind. Either inflate overload calls bind after creating
 * the row, and bind can also wrap a row inflated some other way. bind checks that every child
 * exists and has the expected type before the private constructor runs, so every child field of a
 * built instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.airbnb.lottie.LottieAnimationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterMusicPlaylistBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; linData points to the same view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView imgLoading;

    @NonNull
    public final ImageView imgMenu;

    @NonNull
    public final CircleImageView imgMusicCover;

    @NonNull
    public final CircleImageView imgUserAvatar;

    @NonNull
    public final CircleImageView imgUserPartner;

    @NonNull
    public final RelativeLayout linData;

    @NonNull
    public final LinearLayout linIcons;

    @NonNull
    public final LinearLayout linTexts;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvTitle;

    private AdapterMusicPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView imgLoading,
            @NonNull ImageView imgMenu, @NonNull CircleImageView imgMusicCover, @NonNull CircleImageView imgUserAvatar,
            @NonNull CircleImageView imgUserPartner, @NonNull RelativeLayout linData, @NonNull LinearLayout linIcons,
            @NonNull LinearLayout linTexts, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgLoading = imgLoading;
        this.imgMenu = imgMenu;
        this.imgMusicCover = imgMusicCover;
        this.imgUserAvatar = imgUserAvatar;
        this.imgUserPartner = imgUserPartner;
        this.linData = linData;
        this.linIcons = linIcons;
        this.linTexts = linTexts;
        this.tvDetail = tvDetail;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMusicPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false at the inflater, so the row root, not the parent, comes back. The
        // caller's flag is honoured by the explicit addView instead.
        View root = inflater.inflate(R.layout.adapter_music_playlist, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // The fresh row goes through the same checks as one passed to bind directly.
        return bind(root);
    }

    @NonNull
    public static AdapterMusicPlaylistBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // id is reassigned before each search, so at a break it holds exactly the failing id. For
        // example, a layout lacking tvDetail breaks with id equal to R.id.tvDetail.
        missingId: {
            id = R.id.imgLoading;
            LottieAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            id = R.id.imgMenu;
            ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
            if (imgMenu == null) {
                break missingId;
            }

            id = R.id.imgMusicCover;
            CircleImageView imgMusicCover = ViewBindings.findChildViewById(rootView, id);
            if (imgMusicCover == null) {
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

            // The root itself, cast rather than searched. A wrong root type raises
            // ClassCastException at this point.
            RelativeLayout linData = (RelativeLayout) rootView;

            id = R.id.linIcons;
            LinearLayout linIcons = ViewBindings.findChildViewById(rootView, id);
            if (linIcons == null) {
                break missingId;
            }

            id = R.id.linTexts;
            LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
            if (linTexts == null) {
                break missingId;
            }

            id = R.id.tvDetail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All eleven references are now known to be present and typed, so construction cannot
            // fail.
            return new AdapterMusicPlaylistBinding((RelativeLayout) rootView, imgLoading, imgMenu, imgMusicCover,
                    imgUserAvatar, imgUserPartner, linData, linIcons, linTexts, tvDetail, tvTitle);
        }
        // Translates the int id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
