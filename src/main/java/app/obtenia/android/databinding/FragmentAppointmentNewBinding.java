/*
 * Gives typed access to the views of the fragment_appointment_new layout. inflate builds the tree
 * and calls bind. bind casts the root, then finds twelve descendants by id in a fixed order. Only
 * when all are found does it pass them to the private constructor. A failed lookup ends the search
 * and throws with the resource name of the missing id. Once built, an instance only returns these
 * references.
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

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAppointmentNewBinding implements ViewBinding {
  /**
   * The layout root, private and reachable through getRoot; coordinatorLayout holds the same
   * object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Declared only as TextView, so bind accepts any TextView subclass under this id; edtMonth and
   * edtYear follow the same rule.
   */
  @NonNull
  public final TextView edtDay;

  @NonNull
  public final TextView edtMonth;

  /**
   * Unlike the date fields, this one must be a TextInputEditText, so a layout that swaps it for a
   * plain TextView fails in bind with ClassCastException.
   */
  @NonNull
  public final TextInputEditText edtTitle;

  @NonNull
  public final TextView edtYear;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgDone;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Invoked only by bind, after all twelve lookups succeeded, so no field is ever null.
   */
  private FragmentAppointmentNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView edtDay,
      @NonNull TextView edtMonth, @NonNull TextInputEditText edtTitle, @NonNull TextView edtYear,
      @NonNull LinearLayout linDate, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgDone,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvHour, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtDay = edtDay;
    this.edtMonth = edtMonth;
    this.edtTitle = edtTitle;
    this.edtYear = edtYear;
    this.linDate = linDate;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgDone = toolbarImgDone;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvHour = tvHour;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; with attach
    // true it would return parent, which bind cannot use.
    View root = inflater.inflate(R.layout.fragment_appointment_new, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Here the root cast comes before any id lookup, so a root of the wrong type fails with
      // ClassCastException before any missing view can be reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Lookups stop at the first null, so if edtDay and tvHour are both absent the message names
      // only edtDay.
      id = R.id.edtDay;
      TextView edtDay = ViewBindings.findChildViewById(rootView, id);
      if (edtDay == null) {
        break missingId;
      }

      id = R.id.edtMonth;
      TextView edtMonth = ViewBindings.findChildViewById(rootView, id);
      if (edtMonth == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      // The generic lookup narrows to TextInputEditText at this assignment, so a wrong view type
      // is caught here and not later when the field is used.
      TextInputEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.edtYear;
      TextView edtYear = ViewBindings.findChildViewById(rootView, id);
      if (edtYear == null) {
        break missingId;
      }

      id = R.id.linDate;
      LinearLayout linDate = ViewBindings.findChildViewById(rootView, id);
      if (linDate == null) {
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

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAppointmentNewBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtDay, edtMonth, edtTitle, edtYear, linDate, relHeader, toolbarImgBack, toolbarImgDone,
          toolbarTvTitle, tvHour, tvStatus, tvTitle);
    }
    // Only reached by a break, with id naming the view that was not found; the message ends in its
    // package:id/name, e.g. id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
