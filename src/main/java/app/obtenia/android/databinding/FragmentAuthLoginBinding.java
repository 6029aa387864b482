/*
 * Ties the login layout's views to typed fields: a button, a username input, a sign-up row, an
 * image and three text views, plus the root CoordinatorLayout. inflate creates the layout, and
 * bind looks up the seven children in a fixed order. bind stops at the first child not found with
 * a NullPointerException whose message names that resource. The constructor is private and is
 * called only once every check has passed, so each public field of a returned instance is
 * non-null.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentAuthLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; it is the same
   * object as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtUsername;

  @NonNull
  public final LinearLayout linSignUp;

  /**
   * Filled from the resource ID splash_img, so the field name and the layout ID differ; search the
   * layout for splash_img, not splashImg.
   */
  @NonNull
  public final ImageView splashImg;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final TextView tvSignUp;

  private FragmentAuthLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText edtUsername, @NonNull LinearLayout linSignUp,
      @NonNull ImageView splashImg, @NonNull TextView tvLogin, @NonNull TextView tvRegisterTitle,
      @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.coordinatorLayout = coordinatorLayout;
    this.edtUsername = edtUsername;
    this.linSignUp = linSignUp;
    this.splashImg = splashImg;
    this.tvLogin = tvLogin;
    this.tvRegisterTitle = tvRegisterTitle;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes cannot be turned into
    // LayoutParams, and nothing is attached; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching waits for addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Example: if btnLogin through splash_img exist but tvLogin does not, id holds R.id.tvLogin at
    // the break, the message names tvLogin, and tvRegisterTitle and tvSignUp are never checked.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException after
      // btnLogin is found but before edtUsername is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.linSignUp;
      LinearLayout linSignUp = ViewBindings.findChildViewById(rootView, id);
      if (linSignUp == null) {
        break missingId;
      }

      id = R.id.splash_img;
      ImageView splashImg = ViewBindings.findChildViewById(rootView, id);
      if (splashImg == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegisterTitle;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // rootView is cast again and also passed as coordinatorLayout, so both fields refer to one
      // object.
      return new FragmentAuthLoginBinding((CoordinatorLayout) rootView, btnLogin, coordinatorLayout,
          edtUsername, linSignUp, splashImg, tvLogin, tvRegisterTitle, tvSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
