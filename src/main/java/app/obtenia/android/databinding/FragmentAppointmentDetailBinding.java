/*
 * Gives typed access to the views of the fragment_appointment_detail layout. An inflate overload
 * inflates the layout and calls bind. Callers with an existing tree can call bind themselves. bind
 * checks nineteen descendants by id, one after another, and builds the instance through the
 * private constructor only when all of them are found. An instance only holds these references.
 * The root is reachable both through getRoot and through the public coordinatorLayout field.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAppointmentDetailBinding implements ViewBinding {
  /**
   * Private layout root returned by getRoot; it is the same object that bind stores in
   * coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView crdCard;

  @NonNull
  public final LinearLayout edtMailTitle;

  /**
   * The field type is the emoji library's EmojiTextView, so the view found under this id must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final LinearLayout linClock;

  @NonNull
  public final LinearLayout linSend;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRemainDays;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTop;

  /**
   * Reached only from bind once all nineteen lookups have returned views, which is why every
   * parameter can be marked non-null.
   */
  private FragmentAppointmentDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnReject,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CardView crdCard,
      @NonNull LinearLayout edtMailTitle, @NonNull EmojiTextView emojiTextView,
      @NonNull CircleImageView imgUserAvatar, @NonNull LinearLayout linClock,
      @NonNull LinearLayout linSend, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull TextView toolbarTvTitle, @NonNull TextView tvClock,
      @NonNull TextView tvDate, @NonNull TextView tvLine, @NonNull TextView tvQuestion,
      @NonNull TextView tvRemainDays, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.coordinatorLayout = coordinatorLayout;
    this.crdCard = crdCard;
    this.edtMailTitle = edtMailTitle;
    this.emojiTextView = emojiTextView;
    this.imgUserAvatar = imgUserAvatar;
    this.linClock = linClock;
    this.linSend = linSend;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvClock = tvClock;
    this.tvDate = tvDate;
    this.tvLine = tvLine;
    this.tvQuestion = tvQuestion;
    this.tvRemainDays = tvRemainDays;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no container and no attachment, leaving the caller to place
    // getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root instead of the
    // parent. bind needs that root, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_appointment_detail, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order here decides which id the error names: if both crdCard and tvDate are absent,
      // only crdCard is reported, because the block breaks at the first null.
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // No lookup is needed for the root; a root that is not a CoordinatorLayout fails here with
      // ClassCastException rather than the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.crdCard;
      CardView crdCard = ViewBindings.findChildViewById(rootView, id);
      if (crdCard == null) {
        break missingId;
      }

      id = R.id.edtMailTitle;
      LinearLayout edtMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtMailTitle == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      // findChildViewById is generic, so the narrowing to EmojiTextView happens at this assignment
      // and a view of another type throws ClassCastException here.
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.imgUserAvatar;
      CircleImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.linClock;
      LinearLayout linClock = ViewBindings.findChildViewById(rootView, id);
      if (linClock == null) {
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

      id = R.id.tvClock;
      TextView tvClock = ViewBindings.findChildViewById(rootView, id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvRemainDays;
      TextView tvRemainDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainDays == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // This cast repeats the one made for coordinatorLayout above, which already succeeded, so it
      // cannot fail at this point.
      return new FragmentAppointmentDetailBinding((CoordinatorLayout) rootView, btnAccept,
          btnReject, coordinatorLayout, crdCard, edtMailTitle, emojiTextView, imgUserAvatar,
          linClock, linSend, relHeader, toolbarImgBack, toolbarTvTitle, tvClock, tvDate, tvLine,
          tvQuestion, tvRemainDays, tvStatus, tvTitle, tvTitleTop);
    }
    // id still holds the value set just before the failed lookup, for example R.id.tvRemainDays.
    // getResourceName resolves it to its package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
