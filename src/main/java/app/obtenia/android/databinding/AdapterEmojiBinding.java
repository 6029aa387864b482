/*
 * Inflates the adapter_emoji layout and holds typed references to its root RelativeLayout and the
 * EmojiTextView inside it. Both inflate overloads end in bind, which looks up the one required
 * child and throws if it is absent, so a binding that is built has every field set.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.vanniktech.emoji.EmojiTextView;

public final class AdapterEmojiBinding implements ViewBinding {
    public final EmojiTextView emojiTextView;
    /**
     * Same object as rootView: bind casts the root itself instead of searching for it.
     */
    public final RelativeLayout linData;
    private final RelativeLayout rootView;

    private AdapterEmojiBinding(RelativeLayout rootView2, EmojiTextView emojiTextView2, RelativeLayout linData2) {
        this.rootView = rootView2;
        this.emojiTextView = emojiTextView2;
        this.linData = linData2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static AdapterEmojiBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and then added by hand; parent must be non-null when
     * attachToParent is true, or addView throws NullPointerException.
     */
    public static AdapterEmojiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterEmojiBinding bind(View rootView2) {
        EmojiTextView emojiTextView2 = (EmojiTextView) ViewBindings.findChildViewById(rootView2, R.id.emojiTextView);
        if (emojiTextView2 != null) {
            // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout linData2 = (RelativeLayout) rootView2;
            return new AdapterEmojiBinding((RelativeLayout) rootView2, emojiTextView2, linData2);
        }
        // Reached only when the emoji view is missing; the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView2.getResources().getResourceName(R.id.emojiTextView));
    }
}
