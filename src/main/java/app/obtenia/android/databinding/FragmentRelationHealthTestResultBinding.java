/*
 * Gives typed access to the views of the fragment_relation_health_test_result layout. The inflate
 * overloads inflate that layout and hand it to bind, which requires four children by id and throws
 * on the first one missing; the root CoordinatorLayout doubles as the coordinatorLayout field and
 * the value of getRoot.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;

/**
 * The fields are final and filled only by the private constructor, so an instance always matches
 * one inflated tree.
 */
public final class FragmentRelationHealthTestResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgCelebrate;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final TextView tvTitle;

  private FragmentRelationHealthTestResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView imgCelebrate, @NonNull ImageView imgFlag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.coordinatorLayout = coordinatorLayout;
    this.imgCelebrate = imgCelebrate;
    this.imgFlag = imgFlag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationHealthTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationHealthTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_relation_health_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationHealthTestResultBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked before the root cast, so a missing btnDone is reported even when the root is not a
      // CoordinatorLayout.
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The root itself becomes coordinatorLayout; a root of another type throws
      // ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgCelebrate;
      ImageView imgCelebrate = ViewBindings.findChildViewById(rootView, id);
      if (imgCelebrate == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentRelationHealthTestResultBinding((CoordinatorLayout) rootView, btnDone,
          coordinatorLayout, imgCelebrate, imgFlag, tvTitle);
    }
    // Names the first missing id in check order, e.g. imgFlag if both imgFlag and tvTitle were
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
