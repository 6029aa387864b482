/*
 * Gives typed access to the views of the story item layout: a RelativeLayout root with a circular
 * image and a title. inflate builds the views and defers to bind, which finds each required child
 * by id before calling the private constructor. As in the pay-history row, linData is the root
 * itself, not a searched child.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imgCategory;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final TextView tvTitle;

  private AdapterStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgCategory, @NonNull RelativeLayout linData,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.linData = linData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller gets a detached root to place later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag never reaches the inflater, and parent only shapes layout parameters. The
    // add is done explicitly, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.imgCategory;
      CircleImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      // This cast comes after the image lookup, so a root of the wrong type only shows as
      // ClassCastException once imgCategory has been found.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AdapterStoryBinding((RelativeLayout) rootView, imgCategory, linData, tvTitle);
    }
    // For example, if imgCategory is absent, the message names app.obtenia.android:id/imgCategory
    // and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
