/*
 * Binds a custom_ui_notification tree whose LinearLayout root doubles as the customToolbar field,
 * and exposes the three children found under notifDetail, notifIcon and notifTitle. inflate
 * produces the root and passes it to bind. bind casts the root first, then requires the three
 * children in that order, throwing a NullPointerException that names the first one absent.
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

/** View binding for the {@code custom_ui_notification} layout. */
public final class CustomUiNotificationBinding implements ViewBinding {
    /** The root view. */
    private final LinearLayout rootView;

    /**
     * Never looked up: bind passes the root for both this field and rootView, so it is the same
     * LinearLayout that getRoot() returns.
     */
    public final LinearLayout customToolbar;

    public final TextView notifDetail;

    public final ImageView notifIcon;

    public final TextView notifTitle;

    private CustomUiNotificationBinding(final LinearLayout rootView,
            final LinearLayout customToolbar, final TextView notifDetail,
            final ImageView notifIcon, final TextView notifTitle) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.notifDetail = notifDetail;
        this.notifIcon = notifIcon;
        this.notifTitle = notifTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** Inflates {@link CustomUiNotificationBinding} without a parent. */
    @NonNull
    public static CustomUiNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
        // Returns a detached root; the caller adds getRoot() to a hierarchy itself.
        return CustomUiNotificationBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates {@link CustomUiNotificationBinding}, adding the root view to {@code parent}
     * if {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static CustomUiNotificationBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false even with a parent so the returned view is the inflated root, not
        // the parent, and bind can cast it to LinearLayout.
        final var view = inflater.inflate(R.layout.custom_ui_notification, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return CustomUiNotificationBinding.bind(view);
    }

    /** Binds the given {@link View} to a new {@link CustomUiNotificationBinding} instance. */
    @NonNull
    public static CustomUiNotificationBinding bind(@NonNull final View rootView) {
        // Cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when all three children exist.
        final var root = (LinearLayout) rootView;
        var id = R.id.notifDetail;
        final var notifDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (notifDetail != null) {
            id = R.id.notifIcon;
            final var notifIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notifIcon != null) {
                id = R.id.notifTitle;
                final var notifTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (notifTitle != null) {
                    return new CustomUiNotificationBinding(root,
                        root,
                        notifDetail, notifIcon, notifTitle);
                }
            }
        }
        // Example: notifDetail found, notifIcon missing: id is still R.id.notifIcon when the chain
        // falls through, so the message names that ID and notifTitle is never searched.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
