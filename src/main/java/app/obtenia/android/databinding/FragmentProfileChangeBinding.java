/*
 * Builds a typed set of view references for the fragment_profile_change layout, including a nested
 * binding for a header view. inflate creates the view tree from the layout and passes it to bind,
 * and bind can also be called directly on a tree inflated elsewhere. bind checks each required id
 * in turn and wraps the view found under linToolbar in its own CustomUiHeaderNoStatusBinding. It
 * throws a NullPointerException naming the first id it cannot find. The root has to be a
 * CoordinatorLayout, and it is stored as both rootView and coordinatorLayout.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView edtDay;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextView edtMonth;

  @NonNull
  public final TextView edtYear;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgChangeProfileAvatar;

  /**
   * Holds a binding object for the header, not the header view itself, so the header's parts are
   * reached through that object.
   */
  @NonNull
  public final CustomUiHeaderNoStatusBinding linToolbar;

  @NonNull
  public final RelativeLayout relAvatar;

  @NonNull
  public final LinearLayout relBirthday;

  @NonNull
  public final TextView tvDateOfBirthday;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  /**
   * Private, so instances are made by bind after every lookup has succeeded and the header binding
   * has been built.
   */
  private FragmentProfileChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView edtDay,
      @NonNull TextInputEditText edtEmail, @NonNull TextView edtMonth, @NonNull TextView edtYear,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgChangeProfileAvatar,
      @NonNull CustomUiHeaderNoStatusBinding linToolbar, @NonNull RelativeLayout relAvatar,
      @NonNull LinearLayout relBirthday, @NonNull TextView tvDateOfBirthday,
      @NonNull TextView tvFemale, @NonNull TextView tvMale) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.edtDay = edtDay;
    this.edtEmail = edtEmail;
    this.edtMonth = edtMonth;
    this.edtYear = edtYear;
    this.imgAvatar = imgAvatar;
    this.imgChangeProfileAvatar = imgChangeProfileAvatar;
    this.linToolbar = linToolbar;
    this.relAvatar = relAvatar;
    this.relBirthday = relBirthday;
    this.tvDateOfBirthday = tvDateOfBirthday;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns the layout root itself; a non-null parent is still
    // used only to generate layout params.
    View root = inflater.inflate(R.layout.fragment_profile_change, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileChangeBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Any break below leaves this block early and reaches the exception code, with id naming the
    // lookup that failed.
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before an
      // absent child view can be reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtDay;
      TextView edtDay = ViewBindings.findChildViewById(rootView, id);
      if (edtDay == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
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

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgChangeProfileAvatar;
      ImageView imgChangeProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeProfileAvatar == null) {
        break missingId;
      }

      id = R.id.linToolbar;
      // Kept as a plain View here; typed access comes from the nested binding built from it just
      // below.
      View linToolbar = ViewBindings.findChildViewById(rootView, id);
      if (linToolbar == null) {
        break missingId;
      }
      // Called as soon as the header view is found, before relAvatar and the later ids are
      // checked; the checks it makes are set by CustomUiHeaderNoStatusBinding, not by this block.
      CustomUiHeaderNoStatusBinding binding_linToolbar = CustomUiHeaderNoStatusBinding.bind(linToolbar);

      id = R.id.relAvatar;
      RelativeLayout relAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relAvatar == null) {
        break missingId;
      }

      id = R.id.relBirthday;
      LinearLayout relBirthday = ViewBindings.findChildViewById(rootView, id);
      if (relBirthday == null) {
        break missingId;
      }

      id = R.id.tvDateOfBirthday;
      TextView tvDateOfBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfBirthday == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      // Passes binding_linToolbar rather than the raw header view, so the linToolbar field holds
      // the nested binding.
      return new FragmentProfileChangeBinding((CoordinatorLayout) rootView, coordinatorLayout,
          edtDay, edtEmail, edtMonth, edtYear, imgAvatar, imgChangeProfileAvatar,
          binding_linToolbar, relAvatar, relBirthday, tvDateOfBirthday, tvFemale, tvMale);
    }
    // Example message: "Missing required view with ID: app.obtenia.android:id/edtEmail".
    String missingId = rootView.getResources().getResourceName(id);
    // Ids are checked in field order, so if both edtDay and edtEmail are absent, only edtDay is
    // named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
