/*
 * Gives typed access to the views of the fragment_auth_start layout. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by ID, takes the root
 * itself as the CoordinatorLayout, and then either builds an instance or throws with the name of
 * the first ID it could not find. Every field is set once by the private constructor.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentAuthStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout btnGoogleSign;

  @NonNull
  public final MaterialButton btnGoogleSignIn;

  @NonNull
  public final MaterialButton btnPhoneSignIn;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final ImageView splashImg;

  private FragmentAuthStartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout btnGoogleSign, @NonNull MaterialButton btnGoogleSignIn,
      @NonNull MaterialButton btnPhoneSignIn, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView googleIcon, @NonNull LinearLayout linTop, @NonNull ImageView splashImg) {
    this.rootView = rootView;
    this.btnGoogleSign = btnGoogleSign;
    this.btnGoogleSignIn = btnGoogleSignIn;
    this.btnPhoneSignIn = btnPhoneSignIn;
    this.coordinatorLayout = coordinatorLayout;
    this.googleIcon = googleIcon;
    this.linTop = linTop;
    this.splashImg = splashImg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters resolve against it, but attach is false
    // so the call returns the layout root rather than the parent; attaching, if asked for, happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthStartBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the missing
    // view; the first absent view in this order ends the block.
    missingId: {
      id = R.id.btnGoogleSign;
      ConstraintLayout btnGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSign == null) {
        break missingId;
      }

      id = R.id.btnGoogleSignIn;
      MaterialButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleSignIn == null) {
        break missingId;
      }

      id = R.id.btnPhoneSignIn;
      MaterialButton btnPhoneSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneSignIn == null) {
        break missingId;
      }

      // There is no lookup here, because the root itself is used, so a root that is not a
      // CoordinatorLayout throws ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.googleIcon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.linTop;
      LinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.splash_img;
      ImageView splashImg = ViewBindings.findChildViewById(rootView, id);
      if (splashImg == null) {
        break missingId;
      }

      return new FragmentAuthStartBinding((CoordinatorLayout) rootView, btnGoogleSign,
          btnGoogleSignIn, btnPhoneSignIn, coordinatorLayout, googleIcon, linTop, splashImg);
    }
    // For example, if btnGoogleSign is found but btnGoogleSignIn is not, id still holds
    // R.id.btnGoogleSignIn, and the message ends with its full resource name, such as
    // package:id/btnGoogleSignIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
