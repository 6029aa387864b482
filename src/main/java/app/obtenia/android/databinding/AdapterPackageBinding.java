/*
 * Binds the adapter_package row: a RelativeLayout root, also exposed as linData, with two
 * ImageViews, one inner RelativeLayout and four TextViews. inflate builds the row and passes it to
 * bind. bind constructs the binding only after finding each child by id, and throws on the first
 * one absent. Fields are final, so a binding is tied for its lifetime to the row it was made from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class AdapterPackageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgDiscountLine;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final RelativeLayout linData;

    /**
     * A child RelativeLayout looked up by id, unlike linData, which is the root.
     */
    @NonNull
    public final RelativeLayout relPriceDiscounted;

    @NonNull
    public final TextView tvEqual;

    @NonNull
    public final TextView tvPackName;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceDisc;

    private AdapterPackageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDiscountLine,
            @NonNull ImageView imgIcon, @NonNull RelativeLayout linData, @NonNull RelativeLayout relPriceDiscounted,
            @NonNull TextView tvEqual, @NonNull TextView tvPackName, @NonNull TextView tvPrice,
            @NonNull TextView tvPriceDisc) {
        this.rootView = rootView;
        this.imgDiscountLine = imgDiscountLine;
        this.imgIcon = imgIcon;
        this.linData = linData;
        this.relPriceDiscounted = relPriceDiscounted;
        this.tvEqual = tvEqual;
        this.tvPackName = tvPackName;
        this.tvPrice = tvPrice;
        this.tvPriceDisc = tvPriceDisc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterPackageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so the root comes back rather than parent. A given parent
        // still lends its layout params to the root.
        View root = inflater.inflate(R.layout.adapter_package, parent, false);
        // Setting this with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterPackageBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // There are seven lookups in field order, so a layout missing both imgIcon and tvPrice
        // reports imgIcon, the earlier one.
        missingId: {
            id = R.id.imgDiscountLine;
            ImageView imgDiscountLine = ViewBindings.findChildViewById(rootView, id);
            if (imgDiscountLine == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            // Root cast in place of a search. A root that is not a RelativeLayout throws
            // ClassCastException here.
            RelativeLayout linData = (RelativeLayout) rootView;

            id = R.id.relPriceDiscounted;
            RelativeLayout relPriceDiscounted = ViewBindings.findChildViewById(rootView, id);
            if (relPriceDiscounted == null) {
                break missingId;
            }

            id = R.id.tvEqual;
            TextView tvEqual = ViewBindings.findChildViewById(rootView, id);
            if (tvEqual == null) {
                break missingId;
            }

            id = R.id.tvPackName;
            TextView tvPackName = ViewBindings.findChildViewById(rootView, id);
            if (tvPackName == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPriceDisc;
            TextView tvPriceDisc = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDisc == null) {
                break missingId;
            }

            return new AdapterPackageBinding((RelativeLayout) rootView, imgDiscountLine, imgIcon, linData,
                    relPriceDiscounted, tvEqual, tvPackName, tvPrice, tvPriceDisc);
        }
        // Reached only after a break, with id still holding the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
