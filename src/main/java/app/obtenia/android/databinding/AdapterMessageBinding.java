/*
 * Binds the adapter_message layout: a LinearLayout root that is itself exposed as linData, with
 * two images, three child LinearLayouts and five TextViews resolved under it. The inflate
 * overloads create the tree and then call bind. bind can also be used on an existing view; it
 * resolves children in a fixed order and throws on the first absent id. Since the constructor is
 * private and every field final, each instance comes only from bind and never changes which views
 * it refers to.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class AdapterMessageBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills both it and linData from the same root view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgNotificationIcon;

    @NonNull
    public final ImageView imgTick;

    @NonNull
    public final LinearLayout linData;

    @NonNull
    public final LinearLayout linLeft;

    @NonNull
    public final LinearLayout linNotif;

    @NonNull
    public final LinearLayout linRight;

    @NonNull
    public final TextView tvMessageMe;

    @NonNull
    public final TextView tvMessagePartner;

    @NonNull
    public final TextView tvNotifTxt;

    @NonNull
    public final TextView tvTimeMe;

    @NonNull
    public final TextView tvTimePartner;

    private AdapterMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgNotificationIcon,
            @NonNull ImageView imgTick, @NonNull LinearLayout linData, @NonNull LinearLayout linLeft,
            @NonNull LinearLayout linNotif, @NonNull LinearLayout linRight, @NonNull TextView tvMessageMe,
            @NonNull TextView tvMessagePartner, @NonNull TextView tvNotifTxt, @NonNull TextView tvTimeMe,
            @NonNull TextView tvTimePartner) {
        this.rootView = rootView;
        this.imgNotificationIcon = imgNotificationIcon;
        this.imgTick = imgTick;
        this.linData = linData;
        this.linLeft = linLeft;
        this.linNotif = linNotif;
        this.linRight = linRight;
        this.tvMessageMe = tvMessageMe;
        this.tvMessagePartner = tvMessagePartner;
        this.tvNotifTxt = tvNotifTxt;
        this.tvTimeMe = tvTimeMe;
        this.tvTimePartner = tvTimePartner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent and without attaching, so the caller decides
        // where the row is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is hard-wired to false, so the return value is always the inflated root.
        // parent is passed only so the inflater can derive layout params from it; attaching
        // happens separately below.
        View root = inflater.inflate(R.layout.adapter_message, parent, false);
        // This flag needs a parent: a null parent with the flag set fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a child is missing, the exception comes
        // after the view has already joined parent.
        return bind(root);
    }

    @NonNull
    public static AdapterMessageBinding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Leaving this block through break is the only way to reach the throw below. The success
        // path returns from within, and id holds the id being searched when the break fires.
        missingId: {
            id = R.id.imgNotificationIcon;
            ImageView imgNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgNotificationIcon == null) {
                break missingId;
            }

            id = R.id.imgTick;
            ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
            if (imgTick == null) {
                break missingId;
            }

            // The root is used directly instead of searched for. A root that is not a LinearLayout
            // throws ClassCastException here, after the two image lookups.
            LinearLayout linData = (LinearLayout) rootView;

            id = R.id.linLeft;
            LinearLayout linLeft = ViewBindings.findChildViewById(rootView, id);
            if (linLeft == null) {
                break missingId;
            }

            id = R.id.linNotif;
            LinearLayout linNotif = ViewBindings.findChildViewById(rootView, id);
            if (linNotif == null) {
                break missingId;
            }

            id = R.id.linRight;
            LinearLayout linRight = ViewBindings.findChildViewById(rootView, id);
            if (linRight == null) {
                break missingId;
            }

            id = R.id.tvMessageMe;
            TextView tvMessageMe = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageMe == null) {
                break missingId;
            }

            id = R.id.tvMessagePartner;
            TextView tvMessagePartner = ViewBindings.findChildViewById(rootView, id);
            if (tvMessagePartner == null) {
                break missingId;
            }

            id = R.id.tvNotifTxt;
            TextView tvNotifTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifTxt == null) {
                break missingId;
            }

            id = R.id.tvTimeMe;
            TextView tvTimeMe = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeMe == null) {
                break missingId;
            }

            id = R.id.tvTimePartner;
            TextView tvTimePartner = ViewBindings.findChildViewById(rootView, id);
            if (tvTimePartner == null) {
                break missingId;
            }

            // rootView is cast once more, so rootView and linData hold the same instance.
            return new AdapterMessageBinding((LinearLayout) rootView, imgNotificationIcon, imgTick, linData, linLeft,
                    linNotif, linRight, tvMessageMe, tvMessagePartner, tvNotifTxt, tvTimeMe, tvTimePartner);
        }
        // Resource name of the failed id, so the message shows the name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
