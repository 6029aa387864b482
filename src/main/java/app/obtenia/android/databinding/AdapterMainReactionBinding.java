/*
 * Holds typed references to the adapter_main_reaction layout: an emoji text view, pin and send
 * images, a text container with a title, and the root RelativeLayout, also exposed as linData.
 * bind looks up five children in a fixed order and casts the root between the third and fourth. It
 * either builds the holder or throws, naming the first id it could not find.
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

import com.vanniktech.emoji.EmojiTextView;

public final class AdapterMainReactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final ImageView imgPin;

  @NonNull
  public final ImageView imgSend;

  /**
   * Same object as rootView, assigned by a cast in bind.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final TextView tvTitle;

  private AdapterMainReactionBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiTextView emojiTextView, @NonNull ImageView imgPin, @NonNull ImageView imgSend,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linTexts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emojiTextView = emojiTextView;
    this.imgPin = imgPin;
    this.imgSend = imgSend;
    this.linData = linData;
    this.linTexts = linTexts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainReactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, the addView below attaches, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.adapter_main_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainReactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emojiTextView;
      // The type is inferred from the variable, so a view with this id that is not an
      // EmojiTextView throws ClassCastException rather than being reported as missing.
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.imgPin;
      ImageView imgPin = ViewBindings.findChildViewById(rootView, id);
      if (imgPin == null) {
        break missingId;
      }

      id = R.id.imgSend;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      // Last lookup. If only tvTitle is absent, the four earlier views are found and id holds
      // R.id.tvTitle when the block exits.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterMainReactionBinding((RelativeLayout) rootView, emojiTextView, imgPin,
          imgSend, linData, linTexts, tvTitle);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
