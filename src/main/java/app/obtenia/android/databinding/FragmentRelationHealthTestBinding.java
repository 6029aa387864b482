/*
 * Gives typed access to the views of the fragment_relation_health_test layout. Both inflate
 * overloads inflate that layout and pass the tree to bind, which looks up each required child by
 * id in a fixed order and either builds the binding from all of them or throws naming the first id
 * it could not find. The root CoordinatorLayout is both what getRoot returns and the
 * coordinatorLayout field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * All view fields are final and set only by the private constructor, so one instance reflects one
 * inflated tree.
 */
public final class FragmentRelationHealthTestBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNext;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgClose;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvTitle;

  private FragmentRelationHealthTestBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNext,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgClose,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvPartnerName, @NonNull TextView tvTest,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNext = fabNext;
    this.linTitle = linTitle;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgClose = toolbarImgClose;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvPartnerName = tvPartnerName;
    this.tvTest = tvTest;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationHealthTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationHealthTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent only shapes layout params, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_relation_health_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root with all nine child ids below it; otherwise it throws
   * instead of returning.
   */
  @NonNull
  public static FragmentRelationHealthTestBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Here the cast runs before any id is checked, so a root of the wrong type fails with
      // ClassCastException even if every child is present.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Checked first, so if both fabNext and tvTitle were absent the message would name fabNext.
      id = R.id.fabNext;
      FloatingActionButton fabNext = ViewBindings.findChildViewById(rootView, id);
      if (fabNext == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_close;
      ImageView toolbarImgClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgClose == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvPartnerName;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is cast again and passed alongside
      // the identical coordinatorLayout.
      return new FragmentRelationHealthTestBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNext, linTitle, relHeader, toolbarImgBack, toolbarImgClose, toolbarTvTitle,
          tvPartnerName, tvTest, tvTitle);
    }
    // id holds the value from the lookup that failed, and getResourceName expands it to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
