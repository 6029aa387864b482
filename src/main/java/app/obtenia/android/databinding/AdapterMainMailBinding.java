/*
 * Holds typed references to the adapter_main_mail layout: a circular avatar image, text and
 * seen-state containers with date, seen and title text views, and the root RelativeLayout, also
 * exposed as linData. bind looks up six children in a fixed order and casts the root between the
 * first and second lookups. It either builds the holder or throws, naming the first id it failed
 * to find.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterMainMailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imgUserAvatar;

  /**
   * Same object as rootView; bind fills it with a cast of the root.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linSeen;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSeen;

  @NonNull
  public final TextView tvTitle;

  private AdapterMainMailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgUserAvatar, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linSeen, @NonNull LinearLayout linTexts, @NonNull TextView tvDate,
      @NonNull TextView tvSeen, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgUserAvatar = imgUserAvatar;
    this.linData = linData;
    this.linSeen = linSeen;
    this.linTexts = linTexts;
    this.tvDate = tvDate;
    this.tvSeen = tvSeen;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the addView below attaches
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainMailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. With linSeen absent, for instance, id holds R.id.linSeen on
    // exit, and linTexts, tvDate, tvSeen and tvTitle are never searched.
    missingId: {
      id = R.id.imgUserAvatar;
      // The type comes from the assignment, so a view with this id that is not a CircleImageView
      // throws ClassCastException rather than taking the null path.
      CircleImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linSeen;
      LinearLayout linSeen = ViewBindings.findChildViewById(rootView, id);
      if (linSeen == null) {
        break missingId;
      }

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

      id = R.id.tvSeen;
      TextView tvSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvSeen == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeeded; rootView and linData are passed as one object.
      return new AdapterMainMailBinding((RelativeLayout) rootView, imgUserAvatar, linData, linSeen,
          linTexts, tvDate, tvSeen, tvTitle);
    }
    // Looks up the failing id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
