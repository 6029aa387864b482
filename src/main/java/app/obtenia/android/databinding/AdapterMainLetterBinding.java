/*
 * Holds typed references to the adapter_main_letter layout: an icon, a text container with date
 * and title views, and the root RelativeLayout, also exposed as linData. bind runs four id lookups
 * in order, casting the root between the first and second. It either builds the holder or throws,
 * naming the first missing id.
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

public final class AdapterMainLetterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgLetterIcon;

  /**
   * Alias of the root view; it is not a child, so no id lookup backs it.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private AdapterMainLetterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgLetterIcon, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linTexts, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgLetterIcon = imgLetterIcon;
    this.linData = linData;
    this.linTexts = linTexts;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches during inflation; the explicit
    // addView below is the only attach step.
    View root = inflater.inflate(R.layout.adapter_main_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainLetterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result jumps past the return, so the code after this block always runs with id set
    // to the lookup that failed, e.g. R.id.tvDate if only the date view is absent.
    missingId: {
      id = R.id.imgLetterIcon;
      ImageView imgLetterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterIcon == null) {
        break missingId;
      }

      // Cast without a lookup; a root of another class throws ClassCastException, not the named-id
      // error.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterMainLetterBinding((RelativeLayout) rootView, imgLetterIcon, linData,
          linTexts, tvDate, tvTitle);
    }
    // Resource name of the failing id, used so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
