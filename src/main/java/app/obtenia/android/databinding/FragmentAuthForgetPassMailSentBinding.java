/*
 * Binds the fragment_auth_forget_pass_mail_sent layout: a login button, a title and the root
 * CoordinatorLayout, each held in a final field. inflate builds the layout and passes its root to
 * bind. bind checks btnLogin and then tvTitle, and the first one absent ends binding with a
 * NullPointerException that names it. getRoot and coordinatorLayout return the same view.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentAuthForgetPassMailSentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView tvTitle;

  private FragmentAuthForgetPassMailSentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.coordinatorLayout = coordinatorLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthForgetPassMailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthForgetPassMailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_auth_forget_pass_mail_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthForgetPassMailSentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Example: if btnLogin exists but the root is a FrameLayout, this cast throws
      // ClassCastException before tvTitle is ever checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root is passed twice, once as
      // rootView and once as coordinatorLayout.
      return new FragmentAuthForgetPassMailSentBinding((CoordinatorLayout) rootView, btnLogin,
          coordinatorLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
