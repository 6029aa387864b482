/*
 * Gives typed access to the views of the fragment_relation_ship_profile layout. The inflate
 * overloads inflate that layout and pass it to bind, which looks up fourteen required children by
 * id in a fixed order, throws naming the first one absent, and otherwise builds the binding
 * through the private constructor. The root CoordinatorLayout serves both as the coordinatorLayout
 * field and as the result of getRoot.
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

import com.google.android.material.button.MaterialButton;

/**
 * Each view field is final and assigned once, so a binding never changes which views it points to.
 */
public final class FragmentRelationShipProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The same object as rootView, obtained by casting the root in bind, not by looking up a child
   * id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as TextView, as are edtMonth and edtYear, so only the TextView API is available through
   * these fields without a cast.
   */
  @NonNull
  public final TextView edtDay;

  @NonNull
  public final TextView edtMonth;

  @NonNull
  public final TextView edtYear;

  @NonNull
  public final ImageView imgCalendar;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final LinearLayout linSend;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgClose;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only entry point, and it calls this only after every lookup returned a
   * view.
   */
  private FragmentRelationShipProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView edtDay, @NonNull TextView edtMonth, @NonNull TextView edtYear,
      @NonNull ImageView imgCalendar, @NonNull ImageView imgInfo, @NonNull LinearLayout linDate,
      @NonNull LinearLayout linSend, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgClose,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.coordinatorLayout = coordinatorLayout;
    this.edtDay = edtDay;
    this.edtMonth = edtMonth;
    this.edtYear = edtYear;
    this.imgCalendar = imgCalendar;
    this.imgInfo = imgInfo;
    this.linDate = linDate;
    this.linSend = linSend;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgClose = toolbarImgClose;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationShipProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationShipProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand below, and passing true
    // with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_relation_ship_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root; a root of another type passes the btnSave check and then
   * fails with ClassCastException at the cast.
   */
  @NonNull
  public static FragmentRelationShipProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order: if both edtYear and tvStatus were absent, the error would
      // name edtYear, because it is checked first.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Placed after the btnSave check, so a layout lacking btnSave reports that id before any
      // cast can fail.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      id = R.id.edtYear;
      TextView edtYear = ViewBindings.findChildViewById(rootView, id);
      if (edtYear == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      ImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.linDate;
      LinearLayout linDate = ViewBindings.findChildViewById(rootView, id);
      if (linDate == null) {
        break missingId;
      }

      id = R.id.linSend;
      LinearLayout linSend = ViewBindings.findChildViewById(rootView, id);
      if (linSend == null) {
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

      // Reached only when all fourteen lookups succeeded; rootView is cast again and passed
      // alongside the identical coordinatorLayout.
      return new FragmentRelationShipProfileBinding((CoordinatorLayout) rootView, btnSave,
          coordinatorLayout, edtDay, edtMonth, edtYear, imgCalendar, imgInfo, linDate, linSend,
          relHeader, toolbarImgBack, toolbarImgClose, toolbarTvTitle, tvStatus, tvTitle);
    }
    // id still holds the value from the failed lookup, which getResourceName expands to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout missing any one of these views never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
