/*
 * Binds the sign-up completion layout to typed final fields: a sign-up button, two gender cards
 * with their images and labels, username and invitation code inputs, avatar views, three rows, a
 * nested toolbar binding and several text views. inflate builds fragment_auth_signup_complete and
 * passes the root to bind. bind makes twenty child lookups in a fixed order, casts the root to
 * CoordinatorLayout after the third lookup, and wraps the toolbar child in a
 * CustomUiHeaderMainBinding. The first lookup that returns null ends binding with a
 * NullPointerException naming that ID. Only when all twenty succeed does bind call the private
 * constructor, so each of the twenty-one public fields in a returned instance is non-null.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAuthSignupCompleteBinding implements ViewBinding {
  /**
   * The same object as coordinatorLayout; kept private so the root is reached only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSignup;

  @NonNull
  public final MaterialCardView cardFemale;

  @NonNull
  public final MaterialCardView cardMale;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtInvitationCode;

  @NonNull
  public final TextInputEditText edtUsername;

  /**
   * Typed as CircleImageView from the de.hdodenhof library; a view of another type under imgAvatar
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgAvatarHolder;

  @NonNull
  public final ImageView imgCloseInviteCode;

  @NonNull
  public final ImageView imgFemale;

  @NonNull
  public final ImageView imgMale;

  @NonNull
  public final LinearLayout linAvatar;

  @NonNull
  public final LinearLayout linGenderSelector;

  @NonNull
  public final LinearLayout linInvite;

  /**
   * A nested binding built from the toolbar child, not a raw View, so the header's own views are
   * reached through it.
   */
  @NonNull
  public final CustomUiHeaderMainBinding linToolbar;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvInviteCodeHandler;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvSelectAvatar;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  /**
   * There are twenty-two parameters, and many neighbours share a type: ImageView, TextView,
   * LinearLayout and TextInputEditText. The call in bind must list them in exactly this order,
   * since a swapped pair of the same type compiles but binds the wrong views.
   */
  private FragmentAuthSignupCompleteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSignup, @NonNull MaterialCardView cardFemale,
      @NonNull MaterialCardView cardMale, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText edtInvitationCode, @NonNull TextInputEditText edtUsername,
      @NonNull CircleImageView imgAvatar, @NonNull ImageView imgAvatarHolder,
      @NonNull ImageView imgCloseInviteCode, @NonNull ImageView imgFemale,
      @NonNull ImageView imgMale, @NonNull LinearLayout linAvatar,
      @NonNull LinearLayout linGenderSelector, @NonNull LinearLayout linInvite,
      @NonNull CustomUiHeaderMainBinding linToolbar, @NonNull TextView tvFemale,
      @NonNull TextView tvInviteCodeHandler, @NonNull TextView tvMale,
      @NonNull TextView tvSelectAvatar, @NonNull TextView tvTerms, @NonNull TextView tvTitle) {
    // Plain assignments with no checks, because bind has already proven every argument non-null
    // before calling.
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.cardFemale = cardFemale;
    this.cardMale = cardMale;
    this.coordinatorLayout = coordinatorLayout;
    this.edtInvitationCode = edtInvitationCode;
    this.edtUsername = edtUsername;
    this.imgAvatar = imgAvatar;
    this.imgAvatarHolder = imgAvatarHolder;
    this.imgCloseInviteCode = imgCloseInviteCode;
    this.imgFemale = imgFemale;
    this.imgMale = imgMale;
    this.linAvatar = linAvatar;
    this.linGenderSelector = linGenderSelector;
    this.linInvite = linInvite;
    this.linToolbar = linToolbar;
    this.tvFemale = tvFemale;
    this.tvInviteCodeHandler = tvInviteCodeHandler;
    this.tvMale = tvMale;
    this.tvSelectAvatar = tvSelectAvatar;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received, the same object exposed as
    // coordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentAuthSignupCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes produce no LayoutParams, and
    // nothing is attached; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSignupCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because the third argument is false; attaching happens in
    // addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_auth_signup_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSignupCompleteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Example: if cardFemale and cardMale exist but edtInvitationCode does not, id holds
    // R.id.edtInvitationCode at the break, and the seventeen lookups after it never run.
    missingId: {
      id = R.id.btnSignup;
      MaterialButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.cardFemale;
      MaterialCardView cardFemale = ViewBindings.findChildViewById(rootView, id);
      if (cardFemale == null) {
        break missingId;
      }

      id = R.id.cardMale;
      MaterialCardView cardMale = ViewBindings.findChildViewById(rootView, id);
      if (cardMale == null) {
        break missingId;
      }

      // The root itself is cast rather than found among the children. A root of another type
      // throws ClassCastException here, after btnSignup, cardFemale and cardMale succeed but
      // before any later lookup.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtInvitationCode;
      TextInputEditText edtInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtInvitationCode == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // The generic lookup is cast at this assignment, so a view of the wrong class under this ID
      // fails here with ClassCastException, not with the missing-view error.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgAvatarHolder;
      ImageView imgAvatarHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarHolder == null) {
        break missingId;
      }

      id = R.id.imgCloseInviteCode;
      ImageView imgCloseInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseInviteCode == null) {
        break missingId;
      }

      id = R.id.imgFemale;
      ImageView imgFemale = ViewBindings.findChildViewById(rootView, id);
      if (imgFemale == null) {
        break missingId;
      }

      id = R.id.imgMale;
      ImageView imgMale = ViewBindings.findChildViewById(rootView, id);
      if (imgMale == null) {
        break missingId;
      }

      id = R.id.linAvatar;
      LinearLayout linAvatar = ViewBindings.findChildViewById(rootView, id);
      if (linAvatar == null) {
        break missingId;
      }

      id = R.id.linGenderSelector;
      LinearLayout linGenderSelector = ViewBindings.findChildViewById(rootView, id);
      if (linGenderSelector == null) {
        break missingId;
      }

      id = R.id.linInvite;
      LinearLayout linInvite = ViewBindings.findChildViewById(rootView, id);
      if (linInvite == null) {
        break missingId;
      }

      id = R.id.linToolbar;
      View linToolbar = ViewBindings.findChildViewById(rootView, id);
      if (linToolbar == null) {
        break missingId;
      }
      // Runs only once linToolbar was found non-null, so the nested bind always receives a real
      // view.
      CustomUiHeaderMainBinding binding_linToolbar = CustomUiHeaderMainBinding.bind(linToolbar);

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvInviteCodeHandler;
      TextView tvInviteCodeHandler = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCodeHandler == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvSelectAvatar;
      TextView tvSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAvatar == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root is passed both as rootView and as
      // coordinatorLayout.
      return new FragmentAuthSignupCompleteBinding((CoordinatorLayout) rootView, btnSignup,
          cardFemale, cardMale, coordinatorLayout, edtInvitationCode, edtUsername, imgAvatar,
          imgAvatarHolder, imgCloseInviteCode, imgFemale, imgMale, linAvatar, linGenderSelector,
          linInvite, binding_linToolbar, tvFemale, tvInviteCodeHandler, tvMale, tvSelectAvatar,
          tvTerms, tvTitle);
    }
    // Only the first missing ID in check order is named, and later ones surface only after it is
    // restored. getResourceName gives the package-qualified form, for example
    // app.obtenia.android:id/tvTerms.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and therefore also from both inflate overloads, which call bind after
    // inflating.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
