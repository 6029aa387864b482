/*
 * Binds the sign-up layout: a sign-up button, password and username inputs, a sign-in row, a
 * nested toolbar binding, three text views and the root CoordinatorLayout. inflate builds
 * fragment_auth_signup and hands the root to bind. bind checks eight children in a set order,
 * casts the root after the first check, and throws a NullPointerException naming the first missing
 * ID. The toolbar child becomes a CustomUiHeaderMainBinding, so callers reach its inner views
 * through linToolbar. Only a fully checked view tree reaches the private constructor.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentAuthSignupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * edtPassword and edtUsername share a type and sit next to each other in the constructor, so
   * their argument order in bind decides which view each field gets.
   */
  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtUsername;

  @NonNull
  public final LinearLayout linSignIn;

  /**
   * A nested binding rather than a View, built in bind from the child found under R.id.linToolbar.
   */
  @NonNull
  public final CustomUiHeaderMainBinding linToolbar;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvTitle;

  private FragmentAuthSignupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSignup, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtUsername,
      @NonNull LinearLayout linSignIn, @NonNull CustomUiHeaderMainBinding linToolbar,
      @NonNull TextView tvLoginTitle, @NonNull TextView tvSignIn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.coordinatorLayout = coordinatorLayout;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.linSignIn = linSignIn;
    this.linToolbar = linToolbar;
    this.tvLoginTitle = tvLoginTitle;
    this.tvSignIn = tvSignIn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root keeps no LayoutParams from a container, and the caller
    // adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching optional; a true
    // attachToParent with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_auth_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSignupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Example: if edtUsername is the first child absent, id equals R.id.edtUsername at the break,
    // and linSignIn, linToolbar and the three text views are never looked up.
    missingId: {
      id = R.id.btnSignup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      // The cast runs after btnSignup is found; a root that is not a CoordinatorLayout throws
      // ClassCastException here instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.linSignIn;
      LinearLayout linSignIn = ViewBindings.findChildViewById(rootView, id);
      if (linSignIn == null) {
        break missingId;
      }

      id = R.id.linToolbar;
      View linToolbar = ViewBindings.findChildViewById(rootView, id);
      if (linToolbar == null) {
        break missingId;
      }
      // Runs only after linToolbar was found non-null, so the nested bind always gets a real view.
      CustomUiHeaderMainBinding binding_linToolbar = CustomUiHeaderMainBinding.bind(linToolbar);

      id = R.id.tvLoginTitle;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; swapping two of the TextViews
      // would still compile but bind the wrong views.
      return new FragmentAuthSignupBinding((CoordinatorLayout) rootView, btnSignup,
          coordinatorLayout, edtPassword, edtUsername, linSignIn, binding_linToolbar, tvLoginTitle,
          tvSignIn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
