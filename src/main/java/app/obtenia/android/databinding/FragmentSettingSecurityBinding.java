/*
 * Binds the security settings layout to a holder of typed view references. inflate creates the
 * view tree from the layout resource and passes its root to bind. bind checks fifteen required
 * views beneath the root in a fixed order and treats the root itself as the coordinator layout.
 * The first absent view stops binding with an exception that names it. On success every field is
 * set once, and getRoot and coordinatorLayout refer to the same root object.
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

public final class FragmentSettingSecurityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout chatHistory;

  @NonNull
  public final ImageView chatHistoryIcon;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgLetterIcon;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final LinearLayout linTexts2;

  @NonNull
  public final RelativeLayout relPinCode;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvStatusBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private FragmentSettingSecurityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout chatHistory, @NonNull ImageView chatHistoryIcon,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgLetterIcon,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linTexts,
      @NonNull LinearLayout linTexts2, @NonNull RelativeLayout relPinCode,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgSave,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus, @NonNull TextView tvStatus2,
      @NonNull TextView tvStatusBar, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.chatHistory = chatHistory;
    this.chatHistoryIcon = chatHistoryIcon;
    this.coordinatorLayout = coordinatorLayout;
    this.imgLetterIcon = imgLetterIcon;
    this.linData = linData;
    this.linTexts = linTexts;
    this.linTexts2 = linTexts2;
    this.relPinCode = relPinCode;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
    this.tvStatus2 = tvStatus2;
    this.tvStatusBar = tvStatusBar;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so no container contributes layout parameters to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; the parent only shapes the root's layout
    // parameters, and addView below attaches it on request.
    View root = inflater.inflate(R.layout.fragment_setting_security, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // must pair the flag with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chatHistory;
      // findChildViewById yields null for a root that is not a ViewGroup. This lookup runs before
      // the cast below, so such a root fails here with the missing-chatHistory message rather than
      // a ClassCastException.
      RelativeLayout chatHistory = ViewBindings.findChildViewById(rootView, id);
      if (chatHistory == null) {
        break missingId;
      }

      id = R.id.chatHistoryIcon;
      ImageView chatHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryIcon == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a ViewGroup root of another type is rejected only
      // once chatHistory and chatHistoryIcon have both been found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.imgLetterIcon;
      ImageView imgLetterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterIcon == null) {
        break missingId;
      }

      id = R.id.linData;
      // Each lookup overwrites id before searching, which keeps id pointing at the view whose
      // absence triggers the break.
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      id = R.id.linTexts2;
      LinearLayout linTexts2 = ViewBindings.findChildViewById(rootView, id);
      if (linTexts2 == null) {
        break missingId;
      }

      id = R.id.relPinCode;
      RelativeLayout relPinCode = ViewBindings.findChildViewById(rootView, id);
      if (relPinCode == null) {
        break missingId;
      }

      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_save;
      ImageView toolbarImgSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgSave == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      // tvStatus and tvStatus2 are separate required views, and each must be found on its own for
      // binding to succeed.
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Only this path returns a holder. It is reached once all fifteen lookups have found their
      // views, so all seventeen constructor arguments are non-null.
      return new FragmentSettingSecurityBinding((CoordinatorLayout) rootView, chatHistory,
          chatHistoryIcon, coordinatorLayout, imgLetterIcon, linData, linTexts, linTexts2,
          relPinCode, toolbarImgBack, toolbarImgSave, toolbarTvTitle, tvStatus, tvStatus2,
          tvStatusBar, tvTitle, tvTitle2);
    }
    // This is reached only by a break. A missing relPinCode gives "Missing required view with ID:
    // app.obtenia.android:id/relPinCode".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id left by the failed lookup into a readable name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
