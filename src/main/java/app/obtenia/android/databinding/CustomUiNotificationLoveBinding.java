/*
 * Binds a custom_ui_notification_love tree: a LinearLayout root and eight required children,
 * including a RelativeLayout under R.id.customToolbar. The inflate overloads inflate the layout
 * and call bind, which can also take an existing root. bind resolves each child in a nested chain
 * and builds the binding only when all eight are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

/** View binding for the {@code custom_ui_notification_love} layout. */
public final class CustomUiNotificationLoveBinding implements ViewBinding {
    /** The root view. */
    private final LinearLayout rootView;

    /**
     * Unlike the plain notification binding, customToolbar here is a child found by ID and cast to
     * RelativeLayout, not the root view, so the layout needs a separate view under
     * R.id.customToolbar.
     */
    public final RelativeLayout customToolbar;

    /**
     * The two avatar views, imgEllipse and imgHeart are cast only to ImageView, so the layout may
     * use ImageView or any subclass under these IDs.
     */
    public final ImageView imgAvatarMe;

    public final ImageView imgAvatarPartner;

    public final ImageView imgEllipse;

    public final ImageView imgHeart;

    /**
     * tvPartnerName, tvRelationDays and tvUsername are TextViews found under IDs of the same
     * names; all are non-null in any instance.
     */
    public final TextView tvPartnerName;

    public final TextView tvRelationDays;

    public final TextView tvUsername;

    /**
     * Private; bind calls it only after every lookup succeeds. The four ImageView arguments and
     * the three TextView arguments each sit side by side, so reordering them in bind would compile
     * but bind the wrong views.
     */
    private CustomUiNotificationLoveBinding(final LinearLayout rootView,
            final RelativeLayout customToolbar, final ImageView imgAvatarMe,
            final ImageView imgAvatarPartner, final ImageView imgEllipse,
            final ImageView imgHeart, final TextView tvPartnerName,
            final TextView tvRelationDays, final TextView tvUsername) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.imgAvatarMe = imgAvatarMe;
        this.imgAvatarPartner = imgAvatarPartner;
        this.imgEllipse = imgEllipse;
        this.imgHeart = imgHeart;
        this.tvPartnerName = tvPartnerName;
        this.tvRelationDays = tvRelationDays;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** Inflates {@link CustomUiNotificationLoveBinding} without a parent. */
    @NonNull
    public static CustomUiNotificationLoveBinding inflate(@NonNull final LayoutInflater inflater) {
        // Detached root; the caller must attach getRoot() itself.
        return CustomUiNotificationLoveBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates {@link CustomUiNotificationLoveBinding}, adding the root view to {@code parent}
     * if {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static CustomUiNotificationLoveBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root rather than the parent,
        // keeping the input to bind the layout root.
        final var view = inflater.inflate(R.layout.custom_ui_notification_love, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, else NullPointerException.
            parent.addView(view);
        }
        return CustomUiNotificationLoveBinding.bind(view);
    }

    /** Binds the given {@link View} to a new {@link CustomUiNotificationLoveBinding} instance. */
    @NonNull
    public static CustomUiNotificationLoveBinding bind(@NonNull final View rootView) {
        // customToolbar is checked first, so a layout missing it reports R.id.customToolbar even
        // if later IDs are missing too.
        var id = R.id.customToolbar;
        final var customToolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (customToolbar != null) {
            id = R.id.imgAvatarMe;
            final var imgAvatarMe = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatarMe != null) {
                id = R.id.imgAvatarPartner;
                final var imgAvatarPartner = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imgAvatarPartner != null) {
                    id = R.id.imgEllipse;
                    final var imgEllipse = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgEllipse != null) {
                        id = R.id.imgHeart;
                        final var imgHeart = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imgHeart != null) {
                            id = R.id.tvPartnerName;
                            final var tvPartnerName = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvPartnerName != null) {
                                id = R.id.tvRelationDays;
                                final var tvRelationDays = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvRelationDays != null) {
                                    id = R.id.tvUsername;
                                    final var tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvUsername != null) {
                                        // The root is cast to LinearLayout only here, so a root of
                                        // another type throws ClassCastException only after all
                                        // eight lookups succeed.
                                        return new CustomUiNotificationLoveBinding((LinearLayout) rootView,
                                            customToolbar, imgAvatarMe, imgAvatarPartner, imgEllipse,
                                            imgHeart, tvPartnerName, tvRelationDays, tvUsername);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: customToolbar through imgEllipse found, imgHeart missing: id holds
        // R.id.imgHeart and its full resource name ends the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
