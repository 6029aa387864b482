/*
 * Gives typed access to the views of the fragment_auth_verify layout: a button, four EditText
 * fields edtCode1 to edtCode4, two TextInputEditText and TextInputLayout pairs, containers, an
 * image and text views. inflate builds the tree and bind resolves every view, so each returned
 * instance has all sixteen child references non-null. bind stops at the first missing ID and
 * reports it by resource name. Nothing here reads or writes the fields' contents; it only holds
 * the view references for callers.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAuthVerifyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * edtCode1 to edtCode4 are separate views, each found by its own ID, so every one must exist in
   * the layout for bind to succeed.
   */
  @NonNull
  public final EditText edtCode1;

  @NonNull
  public final EditText edtCode2;

  @NonNull
  public final EditText edtCode3;

  @NonNull
  public final EditText edtCode4;

  @NonNull
  public final TextInputEditText edtConfirmPassword;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputLayout layoutConfirmPassword;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final LinearLayout layoutVerificationCode;

  @NonNull
  public final LinearLayout linResend;

  @NonNull
  public final ImageView splashImg;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvResendTitle;

  @NonNull
  public final TextView tvVerificationDescription;

  @NonNull
  public final TextView tvVerificationTitle;

  private FragmentAuthVerifyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnVerify, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText edtCode1, @NonNull EditText edtCode2, @NonNull EditText edtCode3,
      @NonNull EditText edtCode4, @NonNull TextInputEditText edtConfirmPassword,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputLayout layoutConfirmPassword,
      @NonNull TextInputLayout layoutPassword, @NonNull LinearLayout layoutVerificationCode,
      @NonNull LinearLayout linResend, @NonNull ImageView splashImg, @NonNull TextView tvResend,
      @NonNull TextView tvResendTitle, @NonNull TextView tvVerificationDescription,
      @NonNull TextView tvVerificationTitle) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.coordinatorLayout = coordinatorLayout;
    this.edtCode1 = edtCode1;
    this.edtCode2 = edtCode2;
    this.edtCode3 = edtCode3;
    this.edtCode4 = edtCode4;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtPassword = edtPassword;
    this.layoutConfirmPassword = layoutConfirmPassword;
    this.layoutPassword = layoutPassword;
    this.layoutVerificationCode = layoutVerificationCode;
    this.linResend = linResend;
    this.splashImg = splashImg;
    this.tvResend = tvResend;
    this.tvResendTitle = tvResendTitle;
    this.tvVerificationDescription = tvVerificationDescription;
    this.tvVerificationTitle = tvVerificationTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // This returns the inflated root, which is the object to hand to the platform as the
    // fragment's view or to add to a container.
    return rootView;
  }

  @NonNull
  public static FragmentAuthVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout parameters unresolved until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand rather than passed to inflate, because inflate with attach
    // true returns the parent, not the layout root that bind needs. When it is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_auth_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthVerifyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit, and id always holds the ID of the
    // step that failed.
    missingId: {
      id = R.id.btnVerify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      // The root cast comes after the btnVerify lookup, so a missing btnVerify is reported before
      // a root of the wrong type, which would throw ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtCode1;
      EditText edtCode1 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode1 == null) {
        break missingId;
      }

      id = R.id.edtCode2;
      EditText edtCode2 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode2 == null) {
        break missingId;
      }

      id = R.id.edtCode3;
      EditText edtCode3 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode3 == null) {
        break missingId;
      }

      id = R.id.edtCode4;
      EditText edtCode4 = ViewBindings.findChildViewById(rootView, id);
      if (edtCode4 == null) {
        break missingId;
      }

      id = R.id.edtConfirmPassword;
      // The result's type comes from the variable it is assigned to, so a view with this ID but a
      // different class fails with ClassCastException rather than with the missing-ID message.
      TextInputEditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.layoutConfirmPassword;
      TextInputLayout layoutConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPassword == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layoutVerificationCode;
      LinearLayout layoutVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerificationCode == null) {
        break missingId;
      }

      id = R.id.linResend;
      LinearLayout linResend = ViewBindings.findChildViewById(rootView, id);
      if (linResend == null) {
        break missingId;
      }

      id = R.id.splash_img;
      ImageView splashImg = ViewBindings.findChildViewById(rootView, id);
      if (splashImg == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvResendTitle;
      TextView tvResendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResendTitle == null) {
        break missingId;
      }

      id = R.id.tvVerificationDescription;
      TextView tvVerificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationDescription == null) {
        break missingId;
      }

      // This is the last required lookup; only when it succeeds does control reach the constructor
      // call.
      id = R.id.tvVerificationTitle;
      TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      return new FragmentAuthVerifyBinding((CoordinatorLayout) rootView, btnVerify,
          coordinatorLayout, edtCode1, edtCode2, edtCode3, edtCode4, edtConfirmPassword,
          edtPassword, layoutConfirmPassword, layoutPassword, layoutVerificationCode, linResend,
          splashImg, tvResend, tvResendTitle, tvVerificationDescription, tvVerificationTitle);
    }
    // For example, if the first fifteen views are found but tvVerificationTitle is absent, id
    // holds R.id.tvVerificationTitle, and the exception reads "Missing required view with ID: "
    // followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
