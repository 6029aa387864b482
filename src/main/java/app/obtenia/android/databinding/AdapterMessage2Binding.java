/*
 * Holds typed references to the views of the adapter_message2 layout. Its root is a LinearLayout
 * with two images, three further LinearLayouts and five TextViews below it. Both inflate overloads
 * end in bind, which can also be called on a view inflated elsewhere. bind looks each child up by
 * id in field order and throws on the first one missing. All fields are final and set once in the
 * private constructor, so an instance keeps pointing at the tree it was built from.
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

public final class AdapterMessage2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgEmouji;

    @NonNull
    public final ImageView imgTick;

    /**
     * Not searched for: bind casts the root into this field, so it is the same object getRoot
     * returns.
     */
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

    private AdapterMessage2Binding(@NonNull LinearLayout rootView, @NonNull ImageView imgEmouji,
            @NonNull ImageView imgTick, @NonNull LinearLayout linData, @NonNull LinearLayout linLeft,
            @NonNull LinearLayout linNotif, @NonNull LinearLayout linRight, @NonNull TextView tvMessageMe,
            @NonNull TextView tvMessagePartner, @NonNull TextView tvNotifTxt, @NonNull TextView tvTimeMe,
            @NonNull TextView tvTimePartner) {
        this.rootView = rootView;
        this.imgEmouji = imgEmouji;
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
    public static AdapterMessage2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no layout params from a container and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterMessage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never told to attach, which keeps the result the layout root, since an
        // attaching inflate returns the parent instead. A non-null parent still lets it build
        // layout params for the root, and the attach is done by hand below.
        View root = inflater.inflate(R.layout.adapter_message2, parent, false);
        // True requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterMessage2Binding bind(@NonNull View rootView) {
        // A failed lookup breaks out with the id of the missing view.
        int id;
        // Every lookup stores its id before searching, so after a break, id names the failed view.
        // Success returns from inside the block, so the lines after it run only on failure.
        missingId: {
            id = R.id.imgEmouji;
            // The result type follows the variable, so a view with this id but another class
            // throws ClassCastException here instead of yielding null.
            ImageView imgEmouji = ViewBindings.findChildViewById(rootView, id);
            if (imgEmouji == null) {
                break missingId;
            }

            id = R.id.imgTick;
            ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
            if (imgTick == null) {
                break missingId;
            }

            // Cast after the first two lookups, so a root of the wrong type raises
            // ClassCastException only once those two views were found.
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

            return new AdapterMessage2Binding((LinearLayout) rootView, imgEmouji, imgTick, linData, linLeft, linNotif,
                    linRight, tvMessageMe, tvMessagePartner, tvNotifTxt, tvTimeMe, tvTimePartner);
        }
        // Converts the numeric id into its full package:type/name string, so the message names the
        // view rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
