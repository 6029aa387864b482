/*
 * Binds the container layout, made of a coordinator root, a frame that serves as a container and a
 * status-bar text view, to typed fields. inflate builds the tree and calls bind. bind casts the
 * root, then finds the two children by id in a fixed order. The first child that is missing stops
 * the search and is reported by resource name in a NullPointerException.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class LayoutContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field refers to the same view as rootView, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frmContainer;

  @NonNull
  public final TextView tvStatusBar;

  private LayoutContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frmContainer,
      @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.frmContainer = frmContainer;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and ignores its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; the attachment happens in the next
    // step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast fails with ClassCastException before any lookup if the layout's root is not a
      // CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // frmContainer is checked before tvStatusBar, so if both are missing, only frmContainer
      // appears in the error.
      id = R.id.frmContainer;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      // The root goes in both as the private rootView returned by getRoot and as the public
      // coordinatorLayout.
      return new LayoutContainerBinding((CoordinatorLayout) rootView, coordinatorLayout, frmContainer,
          tvStatusBar);
    }
    // The message names the id, e.g. "app.obtenia.android:id/tvStatusBar" when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
