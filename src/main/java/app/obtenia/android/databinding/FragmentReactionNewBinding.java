/*
 * Gives typed access to the views of the fragment_reaction_new layout: two buttons, a text input,
 * an EmojiTextView, a send row and header views. inflate creates the tree and delegates to bind,
 * which can also take a tree inflated elsewhere. bind finds each required child by id and builds
 * the binding only after all of them are present. It stops at the first absent id with a
 * NullPointerException that names it. The root must be a CoordinatorLayout, exposed through
 * getRoot and the coordinatorLayout field.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.vanniktech.emoji.EmojiTextView;

public final class FragmentReactionNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnReview;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * The root itself, cast by bind, so it is the same instance getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText edtText;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final LinearLayout linSend;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind calls it only after confirming that all nine looked-up views exist.
   */
  private FragmentReactionNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnReview, @NonNull MaterialButton btnSend,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextInputEditText edtText,
      @NonNull EmojiTextView emojiTextView, @NonNull LinearLayout linSend,
      @NonNull RelativeLayout relHeader, @NonNull ImageView toolbarImgBack,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnReview = btnReview;
    this.btnSend = btnSend;
    this.coordinatorLayout = coordinatorLayout;
    this.edtText = edtText;
    this.emojiTextView = emojiTextView;
    this.linSend = linSend;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReactionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root passed to bind, not the parent.
    View root = inflater.inflate(R.layout.fragment_reaction_new, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionNewBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Each failed lookup breaks here to the error path, and id tells it which view was missing.
    missingId: {
      id = R.id.btnReview;
      MaterialButton btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast follows the two button lookups, so a missing btnReview or btnSend is reported
      // before a wrong root type causes ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtText;
      TextInputEditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.linSend;
      LinearLayout linSend = ViewBindings.findChildViewById(rootView, id);
      if (linSend == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentReactionNewBinding((CoordinatorLayout) rootView, btnReview, btnSend,
          coordinatorLayout, edtText, emojiTextView, linSend, relHeader, toolbarImgBack,
          toolbarTvTitle, tvStatus);
    }
    // Produces, for example, "Missing required view with ID: app.obtenia.android:id/btnSend".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so with both btnReview and tvStatus absent, only btnReview is
    // named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
