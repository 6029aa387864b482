/*
 * Wraps one inflated custom_ui_header_no_status tree and exposes its children as final fields.
 * Both inflate overloads end in bind, which can also take an already inflated root. bind casts the
 * root, looks up five required children one after another, and builds an instance only when all
 * are present; the first missing child stops it with a NullPointerException naming that child's
 * ID.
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

/** View binding for the {@code custom_ui_header_no_status} layout. */
public final class CustomUiHeaderNoStatusBinding implements ViewBinding {
    /** The root view. */
    private final RelativeLayout rootView;

    /**
     * Not looked up by ID: bind passes the root for both this field and rootView, so customToolbar
     * and getRoot() return the same RelativeLayout.
     */
    public final RelativeLayout customToolbar;

    public final RelativeLayout linData;

    public final ImageView toolbarImgBack;

    public final ImageView toolbarImgSave;

    public final TextView toolbarTvTitle;

    public final TextView tvStatusBar;

    private CustomUiHeaderNoStatusBinding(final RelativeLayout rootView,
            final RelativeLayout customToolbar, final RelativeLayout linData,
            final ImageView toolbarImgBack, final ImageView toolbarImgSave,
            final TextView toolbarTvTitle, final TextView tvStatusBar) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.linData = linData;
        this.toolbarImgBack = toolbarImgBack;
        this.toolbarImgSave = toolbarImgSave;
        this.toolbarTvTitle = toolbarTvTitle;
        this.tvStatusBar = tvStatusBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /** Inflates {@link CustomUiHeaderNoStatusBinding} without a parent. */
    @NonNull
    public static CustomUiHeaderNoStatusBinding inflate(@NonNull final LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller gets a detached root and must add
        // getRoot() to a hierarchy itself.
        return CustomUiHeaderNoStatusBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates {@link CustomUiHeaderNoStatusBinding}, adding the root view to {@code parent}
     * if {@code attachToParent} is {@code true}.
     */
    @NonNull
    public static CustomUiHeaderNoStatusBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so inflate returns the inflated
        // root rather than the parent, and bind can cast that root.
        final var view = inflater.inflate(R.layout.custom_ui_header_no_status, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; otherwise this line throws
            // NullPointerException before any binding.
            parent.addView(view);
        }
        return CustomUiHeaderNoStatusBinding.bind(view);
    }

    /** Binds the given {@link View} to a new {@link CustomUiHeaderNoStatusBinding} instance. */
    @NonNull
    public static CustomUiHeaderNoStatusBinding bind(@NonNull final View rootView) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even if every child exists.
        final var root = (RelativeLayout) rootView;
        // id is reassigned before each lookup and left unchanged when one fails, so after the
        // nested checks it holds the first ID not found.
        var id = R.id.linData;
        final var linData = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (linData != null) {
            id = R.id.toolbar_img_back;
            final var toolbarImgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarImgBack != null) {
                id = R.id.toolbar_img_save;
                final var toolbarImgSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (toolbarImgSave != null) {
                    id = R.id.toolbar_tv_title;
                    final var toolbarTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (toolbarTvTitle != null) {
                        id = R.id.tvStatusBar;
                        final var tvStatusBar = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvStatusBar != null) {
                            return new CustomUiHeaderNoStatusBinding(root,
                                root,
                                linData, toolbarImgBack, toolbarImgSave, toolbarTvTitle,
                                tvStatusBar);
                        }
                    }
                }
            }
        }
        // Example: if linData and toolbar_img_back are found but toolbar_img_save is not, id still
        // equals R.id.toolbar_img_save, and getResourceName turns it into the package:type/entry
        // name that ends the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
