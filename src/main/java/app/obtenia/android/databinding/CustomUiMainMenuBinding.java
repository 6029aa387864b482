/*
 * Holds typed references to the root of an inflated custom_ui_main_menu tree and to nineteen
 * required children inside it. The inflate overloads inflate the layout and hand the root to bind,
 * which can also be called on an existing root. bind resolves each ID in a fixed nested chain and
 * constructs the binding only if all nineteen lookups succeed. Otherwise it throws a
 * NullPointerException naming the first ID that came back null.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/** View binding for the {@code custom_ui_main_menu} layout. */
public final class CustomUiMainMenuBinding implements ViewBinding {
    /** The root view. */
    private final RelativeLayout rootView;

    /**
     * bind casts the view under R.id.btnPro to MaterialButton, so the layout must declare that
     * class or a subclass there; any other type fails with ClassCastException when bind runs.
     */
    public final MaterialButton btnPro;

    /**
     * A CircleImageView from the de.hdodenhof library; the same cast rule applies, so changing the
     * view class in the layout means changing this field type too.
     */
    public final CircleImageView imgAvatarMe;

    /**
     * linHeader and relAvatar are cast to RelativeLayout while linUser is cast to LinearLayout;
     * each field type must match the container class declared in the layout.
     */
    public final RelativeLayout linHeader;

    public final LinearLayout linUser;

    public final RelativeLayout relAvatar;

    /**
     * Declared and cast as a TextView, so the view under R.id.relNotification must be a TextView
     * or a subclass, and only TextView methods are available through this field.
     */
    public final TextView relNotification;

    /**
     * The thirteen TextView fields from here down are each found under an ID of the same name and
     * are non-null in any constructed instance.
     */
    public final TextView tvCheckUpdate;

    public final TextView tvDaysLeft;

    public final TextView tvMenuContact;

    public final TextView tvMenuContactDirect;

    public final TextView tvMenuContactIG;

    public final TextView tvMenuContactWA;

    public final TextView tvMenuInvite;

    public final TextView tvMenuLogout;

    public final TextView tvMenuSecurity;

    public final TextView tvMenuSetting;

    /**
     * Uses the same R.id.tvStatusBar as the header binding, but bind searches only within the root
     * it is given, so each binding holds the view from its own inflated tree.
     */
    public final TextView tvStatusBar;

    public final TextView tvUserState;

    public final TextView tvUsername;

    /**
     * Private and reached only from bind after all nineteen lookups succeed, so no public field is
     * ever null; most arguments share the TextView type, so a swapped order in bind would still
     * compile but bind the wrong views.
     */
    private CustomUiMainMenuBinding(final RelativeLayout rootView, final MaterialButton btnPro,
            final CircleImageView imgAvatarMe, final RelativeLayout linHeader,
            final LinearLayout linUser, final RelativeLayout relAvatar,
            final TextView relNotification, final TextView tvCheckUpdate,
            final TextView tvDaysLeft, final TextView tvMenuContact,
            final TextView tvMenuContactDirect, final TextView tvMenuContactIG,
            final TextView tvMenuContactWA, final TextView tvMenuInvite,
            final TextView tvMenuLogout, final TextView tvMenuSecurity,
            final TextView tvMenuSetting, final TextView tvStatusBar, final TextView tvUserState,
            final TextView tvUsername) {
        this.rootView = rootView;
        this.btnPro = btnPro;
        this.imgAvatarMe = imgAvatarMe;
        this.linHeader = linHeader;
        this.linUser = linUser;
        this.relAvatar = relAvatar;
        this.relNotification = relNotification;
        this.tvCheckUpdate = tvCheckUpdate;
        this.tvDaysLeft = tvDaysLeft;
        this.tvMenuContact = tvMenuContact;
        this.tvMenuContactDirect = tvMenuContactDirect;
        this.tvMenuContactIG = tvMenuContactIG;
        this.tvMenuContactWA = tvMenuContactWA;
        this.tvMenuInvite = tvMenuInvite;
        this.tvMenuLogout = tvMenuLogout;
        this.tvMenuSecurity = tvMenuSecurity;
        this.tvMenuSetting = tvMenuSetting;
        this.tvStatusBar = tvStatusBar;
        this.tvUserState = tvUserState;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view that was passed to bind, cast to RelativeLayout there.
        return this.rootView;
    }

    /** Inflates {@link CustomUiMainMenuBinding} without a parent. */
    @NonNull
    public static CustomUiMainMenuBinding inflate(@NonNull final LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller receives a detached root to add to a
        // hierarchy itself.
        return CustomUiMainMenuBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates {@link CustomUiMainMenuBinding}, adding the root view to {@code parent}
     * if {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static CustomUiMainMenuBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent while still returning the inflated root, which bind needs; attaching is then
        // done by hand.
        final var view = inflater.inflate(R.layout.custom_ui_main_menu, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this line throws
            // NullPointerException.
            parent.addView(view);
        }
        return CustomUiMainMenuBinding.bind(view);
    }

    /** Binds the given {@link View} to a new {@link CustomUiMainMenuBinding} instance. */
    @NonNull
    public static CustomUiMainMenuBinding bind(@NonNull final View rootView) {
        // Lookups run in alphabetical order of the IDs; id is updated before each one and kept on
        // failure, so when several views are missing the first in that order is reported.
        var id = R.id.btnPro;
        final var btnPro = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (btnPro != null) {
            id = R.id.imgAvatarMe;
            final var imgAvatarMe = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatarMe != null) {
                id = R.id.linHeader;
                final var linHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (linHeader != null) {
                    id = R.id.linUser;
                    final var linUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linUser != null) {
                        id = R.id.relAvatar;
                        final var relAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (relAvatar != null) {
                            id = R.id.relNotification;
                            final var relNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (relNotification != null) {
                                id = R.id.tvCheckUpdate;
                                final var tvCheckUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvCheckUpdate != null) {
                                    id = R.id.tvDaysLeft;
                                    final var tvDaysLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvDaysLeft != null) {
                                        id = R.id.tvMenuContact;
                                        final var tvMenuContact = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvMenuContact != null) {
                                            id = R.id.tvMenuContactDirect;
                                            final var tvMenuContactDirect = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvMenuContactDirect != null) {
                                                id = R.id.tvMenuContactIG;
                                                final var tvMenuContactIG = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvMenuContactIG != null) {
                                                    id = R.id.tvMenuContactWA;
                                                    final var tvMenuContactWA = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvMenuContactWA != null) {
                                                        id = R.id.tvMenuInvite;
                                                        final var tvMenuInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvMenuInvite != null) {
                                                            id = R.id.tvMenuLogout;
                                                            final var tvMenuLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvMenuLogout != null) {
                                                                id = R.id.tvMenuSecurity;
                                                                final var tvMenuSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvMenuSecurity != null) {
                                                                    id = R.id.tvMenuSetting;
                                                                    final var tvMenuSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvMenuSetting != null) {
                                                                        id = R.id.tvStatusBar;
                                                                        final var tvStatusBar = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvStatusBar != null) {
                                                                            id = R.id.tvUserState;
                                                                            final var tvUserState = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvUserState != null) {
                                                                                id = R.id.tvUsername;
                                                                                final var tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvUsername != null) {
                                                                                    // The root is cast only here, after every child is
                                                                                    // found, so a root that is not a RelativeLayout
                                                                                    // throws ClassCastException only when all nineteen
                                                                                    // lookups pass; with a missing child the
                                                                                    // NullPointerException below comes first.
                                                                                    return new CustomUiMainMenuBinding((RelativeLayout) rootView,
                                                                                        btnPro,
                                                                                        imgAvatarMe, linHeader, linUser, relAvatar, relNotification,
                                                                                        tvCheckUpdate, tvDaysLeft, tvMenuContact, tvMenuContactDirect,
                                                                                        tvMenuContactIG, tvMenuContactWA, tvMenuInvite, tvMenuLogout,
                                                                                        tvMenuSecurity, tvMenuSetting, tvStatusBar, tvUserState,
                                                                                        tvUsername);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btnPro and imgAvatarMe exist but linHeader does not, id equals
        // R.id.linHeader and the message ends with its package:type/entry name from
        // getResourceName.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
