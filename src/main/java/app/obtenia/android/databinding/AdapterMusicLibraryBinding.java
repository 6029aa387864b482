/*
 * Gives typed access to the adapter_music_library row: a RelativeLayout root, also exposed as
 * linData, holding a LottieAnimationView, an ImageView, three CircleImageViews, two LinearLayouts
 * and one TextView. inflate creates the row and hands it to bind. Only bind builds instances; it
 * searches each child by id and stops with an exception at the first gap. Two of the view classes
 * come from the Lottie and CircleImageView libraries, so the layout must place views of those
 * classes, or subclasses, at these ids.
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

public final class AdapterMusicLibraryBinding implements ViewBinding {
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

    /**
     * Alias of the root, not a child; getRoot and this field are one object.
     */
    @NonNull
    public final RelativeLayout linData;

    @NonNull
    public final LinearLayout linIcons;

    @NonNull
    public final LinearLayout linTexts;

    @NonNull
    public final TextView tvTitle;

    private AdapterMusicLibraryBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView imgLoading,
            @NonNull ImageView imgMenu, @NonNull CircleImageView imgMusicCover, @NonNull CircleImageView imgUserAvatar,
            @NonNull CircleImageView imgUserPartner, @NonNull RelativeLayout linData, @NonNull LinearLayout linIcons,
            @NonNull LinearLayout linTexts, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imgLoading = imgLoading;
        this.imgMenu = imgMenu;
        this.imgMusicCover = imgMusicCover;
        this.imgUserAvatar = imgUserAvatar;
        this.imgUserPartner = imgUserPartner;
        this.linData = linData;
        this.linIcons = linIcons;
        this.linTexts = linTexts;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is detached and gets its layout params later from
        // whoever adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMusicLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed regardless of attachToParent, keeping the returned view the row root.
        // parent, when given, supplies layout params.
        View root = inflater.inflate(R.layout.adapter_music_library, parent, false);
        // Requires parent to be non-null when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMusicLibraryBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Lookups run in field order, so when several ids are absent the error names the earliest,
        // e.g. imgLoading ahead of tvTitle.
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
            // findChildViewById takes the CircleImageView type from the assignment, so a plain
            // ImageView at this id fails with ClassCastException, not null.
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

            // Cast, not looked up. A root that is not a RelativeLayout passes the five image
            // lookups and then throws ClassCastException.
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

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new AdapterMusicLibraryBinding((RelativeLayout) rootView, imgLoading, imgMenu, imgMusicCover,
                    imgUserAvatar, imgUserPartner, linData, linIcons, linTexts, tvTitle);
        }
        // Looked up only on failure, so Resources are touched solely for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
