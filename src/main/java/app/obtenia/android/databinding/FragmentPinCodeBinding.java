/*
 * Binds the views of the PIN code layout, which has a numeric keyboard, an OTP view, a code field,
 * toolbar views and status texts, to typed final fields. Both inflate overloads inflate the layout
 * and hand the root to bind. bind can also be called on a root inflated elsewhere. bind looks up
 * nine children by id in a fixed order and builds the binding only if every one is present. The
 * first absent id ends the lookup and is reported in a NullPointerException.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.konaire.numerickeyboard.NumericKeyboard;

import in.aabhasjindal.otptextview.OtpTextView;

public final class FragmentPinCodeBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout: bind casts the root once and passes it for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final NumericKeyboard keyboard;

  @NonNull
  public final RelativeLayout linData;

  /**
   * Found under the id otp_view while the field is named otpView: the field name does not repeat
   * the id's spelling.
   */
  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvChoosePin;

  @NonNull
  public final TextView tvStatusBar;

  /**
   * Only bind calls this, after all nine lookups returned views, so no field is ever null.
   */
  private FragmentPinCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText edtCode,
      @NonNull NumericKeyboard keyboard, @NonNull RelativeLayout linData,
      @NonNull OtpTextView otpView, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgSave, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvChoosePin, @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCode = edtCode;
    this.keyboard = keyboard;
    this.linData = linData;
    this.otpView = otpView;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvChoosePin = tvChoosePin;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are dropped and the view is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated view as the result. Attaching, when asked, happens
    // below with the same parent.
    View root = inflater.inflate(R.layout.fragment_pin_code, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed and skips the return, sending control to the
    // error path after the block.
    missingId: {
      // Throws ClassCastException if the root view is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtCode;
      // The lookup yields null when no matching view is found. A view of another class throws
      // ClassCastException on the assignment instead.
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // The keyboard and OTP views come from external libraries, but they are found and checked
      // the same way as the platform views.
      NumericKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.otp_view;
      OtpTextView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      // Order matters for reporting. If edtCode through otpView are found but the back image is
      // absent, id ends as R.id.toolbar_img_back and the later views are not searched.
      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_save;
      ImageView toolbarImgSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgSave == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvChoosePin;
      TextView tvChoosePin = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePin == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views.
      return new FragmentPinCodeBinding((CoordinatorLayout) rootView, coordinatorLayout, edtCode,
          keyboard, linData, otpView, toolbarImgBack, toolbarImgSave, toolbarTvTitle, tvChoosePin,
          tvStatusBar);
    }
    // Converts the id left by the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
