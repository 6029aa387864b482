/*
 * Wraps the views of the dialog_invite_partner layout in one object, so callers reach each widget
 * through a typed field instead of searching by id. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up fourteen child views in a fixed order and passes them to the
 * private constructor, and only bind calls that constructor. The result is a binding whose fields
 * are all set, or a NullPointerException that names the first view it could not find. getRoot
 * returns the top RelativeLayout, which the caller shows, for example as a dialog's content.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogInvitePartnerBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout, and kept so getRoot can return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and is assigned once in the constructor, so it refers to the
   * same view for the binding's whole life; bind passes a non-null value for each one or throws
   * first.
   */
  @NonNull
  public final MaterialButton btnSendRequest;

  @NonNull
  public final CardView cardSearchContainer;

  @NonNull
  public final ImageView dlgClose;

  @NonNull
  public final TextView dlgInvite;

  @NonNull
  public final TextView dlgPartner;

  @NonNull
  public final TextInputEditText edtUserId;

  @NonNull
  public final ImageView imgTick;

  @NonNull
  public final LinearLayout linLine;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final ProgressBar pgLoading;

  @NonNull
  public final RelativeLayout relPartnerId;

  @NonNull
  public final TextView tvSearchSingles;

  @NonNull
  public final TextView tvShareRelationText;

  @NonNull
  public final CircleImageView userAvatar;

  /**
   * Private, so an instance can only come from bind, and the null checks there cannot be skipped.
   */
  private DialogInvitePartnerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSendRequest, @NonNull CardView cardSearchContainer,
      @NonNull ImageView dlgClose, @NonNull TextView dlgInvite, @NonNull TextView dlgPartner,
      @NonNull TextInputEditText edtUserId, @NonNull ImageView imgTick,
      @NonNull LinearLayout linLine, @NonNull LinearLayout linTitle, @NonNull ProgressBar pgLoading,
      @NonNull RelativeLayout relPartnerId, @NonNull TextView tvSearchSingles,
      @NonNull TextView tvShareRelationText, @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.cardSearchContainer = cardSearchContainer;
    this.dlgClose = dlgClose;
    this.dlgInvite = dlgInvite;
    this.dlgPartner = dlgPartner;
    this.edtUserId = edtUserId;
    this.imgTick = imgTick;
    this.linLine = linLine;
    this.linTitle = linTitle;
    this.pgLoading = pgLoading;
    this.relPartnerId = relPartnerId;
    this.tvSearchSingles = tvSearchSingles;
    this.tvShareRelationText = tvShareRelationText;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container; the caller must
    // place getRoot() somewhere, such as a dialog, before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match it, while attachToRoot is
    // false so the root is added separately below; when attachToParent is true, parent must not be
    // null or addView fails.
    View root = inflater.inflate(R.layout.dialog_invite_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitePartnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so a null result that breaks out of the block
    // leaves id naming the missing view; lookups after the first failure never run, so only one
    // missing view is reported.
    missingId: {
      id = R.id.btnSendRequest;
      MaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.cardSearchContainer;
      CardView cardSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchContainer == null) {
        break missingId;
      }

      id = R.id.dlgClose;
      ImageView dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = R.id.dlgInvite;
      TextView dlgInvite = ViewBindings.findChildViewById(rootView, id);
      if (dlgInvite == null) {
        break missingId;
      }

      id = R.id.dlgPartner;
      TextView dlgPartner = ViewBindings.findChildViewById(rootView, id);
      if (dlgPartner == null) {
        break missingId;
      }

      id = R.id.edtUserId;
      TextInputEditText edtUserId = ViewBindings.findChildViewById(rootView, id);
      if (edtUserId == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      id = R.id.linLine;
      LinearLayout linLine = ViewBindings.findChildViewById(rootView, id);
      if (linLine == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.pgLoading;
      ProgressBar pgLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgLoading == null) {
        break missingId;
      }

      id = R.id.relPartnerId;
      RelativeLayout relPartnerId = ViewBindings.findChildViewById(rootView, id);
      if (relPartnerId == null) {
        break missingId;
      }

      id = R.id.tvSearchSingles;
      TextView tvSearchSingles = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchSingles == null) {
        break missingId;
      }

      id = R.id.tvShareRelationText;
      TextView tvShareRelationText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareRelationText == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the cast throws ClassCastException
      // if the view passed to bind is not a RelativeLayout.
      return new DialogInvitePartnerBinding((RelativeLayout) rootView, btnSendRequest,
          cardSearchContainer, dlgClose, dlgInvite, dlgPartner, edtUserId, imgTick, linLine,
          linTitle, pgLoading, relPartnerId, tvSearchSingles, tvShareRelationText, userAvatar);
    }
    // Example: if edtUserId is absent, the first five lookups pass, the sixth breaks out with id
    // equal to R.id.edtUserId, and the message ends with a resource name of the form
    // package:id/edtUserId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
