/*
 * Inflates the adapter_gallery_list layout and binds its image card, square image and video image
 * into one object. inflate hands the new view to bind, which looks up the three required children
 * in turn and throws with the name of the first one missing. The root RelativeLayout serves as
 * both rootView and linData.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.SquareImageView;

public final class AdapterGalleryListBinding implements ViewBinding {
    public final CardView crdImages;
    public final SquareImageView imgOne;
    public final ImageView imgVideo;
    /**
     * Same object as rootView; bind casts the root instead of looking it up.
     */
    public final RelativeLayout linData;
    private final RelativeLayout rootView;

    private AdapterGalleryListBinding(RelativeLayout rootView2, CardView crdImages2, SquareImageView imgOne2, ImageView imgVideo2, RelativeLayout linData2) {
        this.rootView = rootView2;
        this.crdImages = crdImages2;
        this.imgOne = imgOne2;
        this.imgVideo = imgVideo2;
        this.linData = linData2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AdapterGalleryListBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds to parent only when asked; parent must be non-null in that
     * case, or addView throws NullPointerException.
     */
    public static AdapterGalleryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_gallery_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterGalleryListBinding bind(View rootView2) {
        // id holds the last looked-up view id, reported when that view is missing
        int id = R.id.crdImages;
        CardView crdImages2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
        if (crdImages2 != null) {
            id = R.id.imgOne;
            SquareImageView imgOne2 = (SquareImageView) ViewBindings.findChildViewById(rootView2, id);
            if (imgOne2 != null) {
                id = R.id.imgVideo;
                ImageView imgVideo2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                if (imgVideo2 != null) {
                    // A root that is not a RelativeLayout throws ClassCastException here.
                    RelativeLayout linData2 = (RelativeLayout) rootView2;
                    return new AdapterGalleryListBinding((RelativeLayout) rootView2, crdImages2, imgOne2, imgVideo2, linData2);
                }
            }
        }
        // For example, with crdImages and imgOne found but imgVideo missing, id was last set to
        // R.id.imgVideo, so the message names imgVideo.
        throw new NullPointerException("Missing required view with ID: " + rootView2.getResources().getResourceName(id));
    }
}
