/*
 * Gives typed access to the fragment_auth_change_password layout. It holds three text inputs plus
 * a nested binding for an included header. inflate builds the tree and calls bind. bind finds each
 * view by id in order and wraps the header view in its own binding before calling the private
 * constructor. A missing view ends bind with an exception naming its id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.textfield.TextInputEditText;

public final class FragmentAuthChangePasswordBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind also stores it as coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtPasswordNew1;

  @NonNull
  public final TextInputEditText edtPasswordNew2;

  @NonNull
  public final TextInputEditText edtPasswordOld;

  /**
   * Holds a binding object rather than a view, so the header's own children are reached through
   * it, not through this class.
   */
  @NonNull
  public final CustomUiHeaderNoStatusBinding linToolbar;

  private FragmentAuthChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText edtPasswordNew1,
      @NonNull TextInputEditText edtPasswordNew2, @NonNull TextInputEditText edtPasswordOld,
      @NonNull CustomUiHeaderNoStatusBinding linToolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtPasswordNew1 = edtPasswordNew1;
    this.edtPasswordNew2 = edtPasswordNew2;
    this.edtPasswordOld = edtPasswordOld;
    this.linToolbar = linToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root that bind expects; attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtPasswordNew1;
      TextInputEditText edtPasswordNew1 = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordNew1 == null) {
        break missingId;
      }

      id = R.id.edtPasswordNew2;
      TextInputEditText edtPasswordNew2 = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordNew2 == null) {
        break missingId;
      }

      id = R.id.edtPasswordOld;
      TextInputEditText edtPasswordOld = ViewBindings.findChildViewById(rootView, id);
      if (edtPasswordOld == null) {
        break missingId;
      }

      id = R.id.linToolbar;
      // Found as a plain View because checking its concrete type is left to
      // CustomUiHeaderNoStatusBinding.bind below.
      View linToolbar = ViewBindings.findChildViewById(rootView, id);
      if (linToolbar == null) {
        break missingId;
      }
      // Runs only after the header view is found. Any exception thrown inside this nested bind
      // propagates unchanged and skips the missing-id message below.
      CustomUiHeaderNoStatusBinding binding_linToolbar = CustomUiHeaderNoStatusBinding.bind(linToolbar);

      return new FragmentAuthChangePasswordBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtPasswordNew1, edtPasswordNew2, edtPasswordOld, binding_linToolbar);
    }
    // id holds the last id assigned before the break, e.g. R.id.edtPasswordOld, which
    // getResourceName turns into its package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
