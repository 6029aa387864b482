/*
 * Inflates the adapter_gallery_folder layout and binds its image card, four square image views,
 * the linTwo row and the date text into one object. inflate hands the new view to bind, which
 * looks up each required child in turn and builds the binding only when all are present, otherwise
 * throwing with the name of the first one missing. The root RelativeLayout serves as both rootView
 * and linData.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.SquareImageView;

public final class AdapterGalleryFolderBinding implements ViewBinding {
    public final CardView crdImages;
    public final SquareImageView imgFour;
    public final SquareImageView imgOne;
    public final SquareImageView imgThree;
    public final SquareImageView imgTwo;
    /**
     * Same object as rootView; bind casts the root instead of looking it up.
     */
    public final RelativeLayout linData;
    public final LinearLayout linTwo;
    private final RelativeLayout rootView;
    public final TextView tvDate;

    private AdapterGalleryFolderBinding(RelativeLayout rootView2, CardView crdImages2, SquareImageView imgFour2, SquareImageView imgOne2, SquareImageView imgThree2, SquareImageView imgTwo2, RelativeLayout linData2, LinearLayout linTwo2, TextView tvDate2) {
        this.rootView = rootView2;
        this.crdImages = crdImages2;
        this.imgFour = imgFour2;
        this.imgOne = imgOne2;
        this.imgThree = imgThree2;
        this.imgTwo = imgTwo2;
        this.linData = linData2;
        this.linTwo = linTwo2;
        this.tvDate = tvDate2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AdapterGalleryFolderBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds to parent only when asked; parent must be non-null in that
     * case, or addView throws NullPointerException.
     */
    public static AdapterGalleryFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_gallery_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterGalleryFolderBinding bind(View rootView2) {
        // id holds the last looked-up view id, reported when that view is missing
        int id = R.id.crdImages;
        CardView crdImages2 = (CardView) ViewBindings.findChildViewById(rootView2, id);
        if (crdImages2 != null) {
            id = R.id.imgFour;
            SquareImageView imgFour2 = (SquareImageView) ViewBindings.findChildViewById(rootView2, id);
            if (imgFour2 != null) {
                id = R.id.imgOne;
                SquareImageView imgOne2 = (SquareImageView) ViewBindings.findChildViewById(rootView2, id);
                if (imgOne2 != null) {
                    id = R.id.imgThree;
                    SquareImageView imgThree2 = (SquareImageView) ViewBindings.findChildViewById(rootView2, id);
                    if (imgThree2 != null) {
                        id = R.id.imgTwo;
                        SquareImageView imgTwo2 = (SquareImageView) ViewBindings.findChildViewById(rootView2, id);
                        if (imgTwo2 != null) {
                            // Taken from the root by cast, so it cannot be missing; a root that is
                            // not a RelativeLayout throws ClassCastException here.
                            RelativeLayout linData2 = (RelativeLayout) rootView2;
                            id = R.id.linTwo;
                            LinearLayout linTwo2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                            if (linTwo2 != null) {
                                id = R.id.tvDate;
                                TextView tvDate2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (tvDate2 != null) {
                                    // Built only when all seven child lookups have succeeded.
                                    return new AdapterGalleryFolderBinding((RelativeLayout) rootView2, crdImages2, imgFour2, imgOne2, imgThree2, imgTwo2, linData2, linTwo2, tvDate2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with crdImages, imgFour and imgOne found but imgThree missing, id was last
        // set to R.id.imgThree, so the message names imgThree and imgTwo, linTwo and tvDate are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: " + rootView2.getResources().getResourceName(id));
    }
}
