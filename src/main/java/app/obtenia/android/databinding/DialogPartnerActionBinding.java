/*
 * Binds the dialog_partner_action layout, a RelativeLayout root holding a close ImageView and
 * eight LinearLayouts. inflate creates the tree and hands it to bind. bind resolves the nine
 * children in a fixed order and passes them to the private constructor. If any child is missing,
 * bind throws a NullPointerException that names the first absent id and searches no further.
 * dlgClose and linTitle share their ids with DialogInvitePartnerBinding, but each binding searches
 * only its own root.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogPartnerActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other public fields, this is final and non-null once bind returns, so click listeners
   * attached to it stay on the same view for the binding's life.
   */
  @NonNull
  public final ImageView dlgClose;

  @NonNull
  public final LinearLayout linActions;

  @NonNull
  public final LinearLayout linBreakUp;

  @NonNull
  public final LinearLayout linMail;

  @NonNull
  public final LinearLayout linReaction;

  @NonNull
  public final LinearLayout linRelationHealth;

  @NonNull
  public final LinearLayout linRelationShipProfile;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final LinearLayout linTouchHeart;

  /**
   * Private, so every instance comes through bind and its null checks.
   */
  private DialogPartnerActionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dlgClose,
      @NonNull LinearLayout linActions, @NonNull LinearLayout linBreakUp,
      @NonNull LinearLayout linMail, @NonNull LinearLayout linReaction,
      @NonNull LinearLayout linRelationHealth, @NonNull LinearLayout linRelationShipProfile,
      @NonNull LinearLayout linTitle, @NonNull LinearLayout linTouchHeart) {
    this.rootView = rootView;
    this.dlgClose = dlgClose;
    this.linActions = linActions;
    this.linBreakUp = linBreakUp;
    this.linMail = linMail;
    this.linReaction = linReaction;
    this.linRelationHealth = linRelationHealth;
    this.linRelationShipProfile = linRelationShipProfile;
    this.linTitle = linTitle;
    this.linTouchHeart = linTouchHeart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnerActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartnerActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, the root is added to
    // parent below, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_partner_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnerActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break it names the view that failed; views
    // later in the order are left unsearched.
    missingId: {
      id = R.id.dlgClose;
      ImageView dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = R.id.linActions;
      LinearLayout linActions = ViewBindings.findChildViewById(rootView, id);
      if (linActions == null) {
        break missingId;
      }

      id = R.id.linBreakUp;
      LinearLayout linBreakUp = ViewBindings.findChildViewById(rootView, id);
      if (linBreakUp == null) {
        break missingId;
      }

      id = R.id.linMail;
      LinearLayout linMail = ViewBindings.findChildViewById(rootView, id);
      if (linMail == null) {
        break missingId;
      }

      id = R.id.linReaction;
      LinearLayout linReaction = ViewBindings.findChildViewById(rootView, id);
      if (linReaction == null) {
        break missingId;
      }

      id = R.id.linRelationHealth;
      LinearLayout linRelationHealth = ViewBindings.findChildViewById(rootView, id);
      if (linRelationHealth == null) {
        break missingId;
      }

      id = R.id.linRelationShipProfile;
      LinearLayout linRelationShipProfile = ViewBindings.findChildViewById(rootView, id);
      if (linRelationShipProfile == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.linTouchHeart;
      LinearLayout linTouchHeart = ViewBindings.findChildViewById(rootView, id);
      if (linTouchHeart == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new DialogPartnerActionBinding((RelativeLayout) rootView, dlgClose, linActions,
          linBreakUp, linMail, linReaction, linRelationHealth, linRelationShipProfile, linTitle,
          linTouchHeart);
    }
    // Example: if linReaction is absent, dlgClose, linActions, linBreakUp and linMail resolve, the
    // fifth lookup breaks out with id equal to R.id.linReaction, and the message ends with a
    // resource name of the form package:id/linReaction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
