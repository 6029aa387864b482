/*
 * Binds the views of the fragment_auth_forget_pass layout to typed final fields, so callers reach
 * them without repeated lookups. inflate builds the layout and hands its root to bind. bind looks
 * up each required child by ID in a fixed order, casts the root to CoordinatorLayout and calls the
 * private constructor. The first child not found stops binding with a NullPointerException, so a
 * returned instance never holds a null view.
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
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAuthForgetPassBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, since bind passes the one root view into both; it stays
   * private and is reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnForgetPass;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final ImageView imgTick;

  /**
   * Holds a nested binding made from the toolbar child by CustomUiHeaderMainBinding.bind, so the
   * toolbar's inner views are reached through it rather than through a raw View.
   */
  @NonNull
  public final CustomUiHeaderMainBinding linToolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentAuthForgetPassBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnForgetPass, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText edtEmail, @NonNull ImageView imgTick,
      @NonNull CustomUiHeaderMainBinding linToolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnForgetPass = btnForgetPass;
    this.coordinatorLayout = coordinatorLayout;
    this.edtEmail = edtEmail;
    this.imgTick = imgTick;
    this.linToolbar = linToolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root element's layout_ attributes have
    // no parent to become LayoutParams, and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so parent only supplies layout params; adding happens below
    // and only on request, which means attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_auth_forget_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthForgetPassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.btnForgetPass;
      MaterialButton btnForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetPass == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up; a root of another type throws
      // ClassCastException here, but only after btnForgetPass was found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      id = R.id.linToolbar;
      View linToolbar = ViewBindings.findChildViewById(rootView, id);
      if (linToolbar == null) {
        break missingId;
      }
      CustomUiHeaderMainBinding binding_linToolbar = CustomUiHeaderMainBinding.bind(linToolbar);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentAuthForgetPassBinding((CoordinatorLayout) rootView, btnForgetPass,
          coordinatorLayout, edtEmail, imgTick, binding_linToolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
