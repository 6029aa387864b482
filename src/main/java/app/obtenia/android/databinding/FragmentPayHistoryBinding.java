/*
 * Binds the views of the payment history layout, which has a header with back, done and title
 * views, a payments list and a status text, to typed final fields. Both inflate overloads inflate
 * the layout and call bind, which also accepts a root the caller inflated elsewhere. bind finds
 * each of the six children by id and constructs the binding only when none is missing. Otherwise
 * it throws a NullPointerException naming the first missing id.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class FragmentPayHistoryBinding implements ViewBinding {
  /**
   * Holds the same object as coordinatorLayout, since bind stores its single cast root in both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerPayments;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgDone;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private: instances exist only after bind has found all six children.
   */
  private FragmentPayHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerPayments,
      @NonNull RelativeLayout relHeader, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgDone, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerPayments = recyclerPayments;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgDone = toolbarImgDone;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are ignored and the view is not attached.
    // The caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not the parent, is returned. The parent only
    // shapes layout params.
    View root = inflater.inflate(R.layout.fragment_pay_history, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out leaves id set to the failed lookup and bypasses the return.
    missingId: {
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerPayments;
      // Null means no matching view was found. A view of the wrong class throws ClassCastException
      // on the assignment rather than returning null.
      RecyclerView recyclerPayments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayments == null) {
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

      id = R.id.toolbar_img_done;
      ImageView toolbarImgDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgDone == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Only reached when every lookup above found its view.
      return new FragmentPayHistoryBinding((CoordinatorLayout) rootView, coordinatorLayout,
          recyclerPayments, relHeader, toolbarImgBack, toolbarImgDone, toolbarTvTitle, tvStatus);
    }
    // Runs only after a break. The id is converted to its full resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
