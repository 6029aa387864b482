/*
 * Binds the fragment_make_account_pro_partner layout the same way the pro binding binds its own
 * layout: public final fields for named children, two inflate overloads that funnel into bind, and
 * bind as the only caller of the private constructor. Compared with that binding, it adds a
 * CircleImageView avatar and has no heart image, couple row, couple switch, couple charge text or
 * bottom container. bind casts the root to CoordinatorLayout, looks up each child by ID in a fixed
 * order, and throws a NullPointerException naming the first one it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.asp.fliptimerviewlibrary.CountDownClock;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance ties one inflated partner layout to its child views; nothing here changes a field
 * after construction.
 */
public final class FragmentMakeAccountProPartnerBinding implements ViewBinding {
  /**
   * Private root reference returned by getRoot; bind also stores this same object in
   * coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled from the cast root rather than by an ID lookup, so it can never be missing once the
   * cast succeeds.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The avatar must be a CircleImageView in the layout; a plain ImageView under this ID would fail
   * with a ClassCastException in bind, not with the missing-view message.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout linDataPlans;

  @NonNull
  public final LinearLayout linHeaderOfPay;

  @NonNull
  public final LinearLayout linOff;

  @NonNull
  public final RecyclerView recyclerPackageList;

  @NonNull
  public final RelativeLayout relDataFreeCharge;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relTop;

  /**
   * Held as the library's CountDownClock; this class only stores it and starts or configures
   * nothing.
   */
  @NonNull
  public final CountDownClock timerProgramCountdown;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgGift;

  @NonNull
  public final TextView toolbarTvHistory;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvCurrentPlan;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TextView tvFreeTitle;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvMyInviteCodeTitle;

  @NonNull
  public final TextView tvOffPercent;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTabFreeCharge;

  @NonNull
  public final TextView tvTabPlan;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so no instance can exist with a child unset; it trusts bind to have checked every
   * argument.
   */
  private FragmentMakeAccountProPartnerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CircleImageView imgAvatar,
      @NonNull ImageView imgCopy, @NonNull ImageView imgShare, @NonNull LinearLayout linDataPlans,
      @NonNull LinearLayout linHeaderOfPay, @NonNull LinearLayout linOff,
      @NonNull RecyclerView recyclerPackageList, @NonNull RelativeLayout relDataFreeCharge,
      @NonNull RelativeLayout relHeader, @NonNull RelativeLayout relTop,
      @NonNull CountDownClock timerProgramCountdown, @NonNull ImageView toolbarImgBack,
      @NonNull ImageView toolbarImgGift, @NonNull TextView toolbarTvHistory,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvCurrentPlan,
      @NonNull TextView tvDaysLeft, @NonNull TextView tvFreeTitle, @NonNull TextView tvInviteCode,
      @NonNull TextView tvMyInviteCodeTitle, @NonNull TextView tvOffPercent,
      @NonNull TextView tvStatus, @NonNull TextView tvTabFreeCharge, @NonNull TextView tvTabPlan,
      @NonNull TextView tvTitle) {
    // Plain assignments with no runtime null checks; the @NonNull marks only inform tools and
    // callers.
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAvatar = imgAvatar;
    this.imgCopy = imgCopy;
    this.imgShare = imgShare;
    this.linDataPlans = linDataPlans;
    this.linHeaderOfPay = linHeaderOfPay;
    this.linOff = linOff;
    this.recyclerPackageList = recyclerPackageList;
    this.relDataFreeCharge = relDataFreeCharge;
    this.relHeader = relHeader;
    this.relTop = relTop;
    this.timerProgramCountdown = timerProgramCountdown;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgGift = toolbarImgGift;
    this.toolbarTvHistory = toolbarTvHistory;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvDaysLeft = tvDaysLeft;
    this.tvFreeTitle = tvFreeTitle;
    this.tvInviteCode = tvInviteCode;
    this.tvMyInviteCodeTitle = tvMyInviteCodeTitle;
    this.tvOffPercent = tvOffPercent;
    this.tvStatus = tvStatus;
    this.tvTabFreeCharge = tvTabFreeCharge;
    this.tvTabPlan = tvTabPlan;
    this.tvTitle = tvTitle;
  }

  /**
   * Covariant return lets callers use the root as a CoordinatorLayout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeAccountProPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout params are not resolved against any container,
    // and placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeAccountProPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent goes to the inflater only for layout params; attaching is done separately below so it
    // happens only on request.
    View root = inflater.inflate(R.layout.fragment_make_account_pro_partner, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches parent.addView and throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view that is already inflated; it throws rather than returning a partial binding when
   * the root is the wrong type or a required child is absent.
   */
  @NonNull
  public static FragmentMakeAccountProPartnerBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first one missing is reported by its ID.
    int id;
    // A break anywhere in this block skips the return and reaches the error path with id holding
    // the ID that failed.
    missingId: {
      // Wrong root type fails here first, before any child lookup runs.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // First lookup: if the layout has no imgAvatar, id stays R.id.imgAvatar and the error names
      // it, even when other views are missing too.
      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.linDataPlans;
      LinearLayout linDataPlans = ViewBindings.findChildViewById(rootView, id);
      if (linDataPlans == null) {
        break missingId;
      }

      id = R.id.linHeaderOfPay;
      LinearLayout linHeaderOfPay = ViewBindings.findChildViewById(rootView, id);
      if (linHeaderOfPay == null) {
        break missingId;
      }

      id = R.id.linOff;
      LinearLayout linOff = ViewBindings.findChildViewById(rootView, id);
      if (linOff == null) {
        break missingId;
      }

      id = R.id.recyclerPackageList;
      RecyclerView recyclerPackageList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPackageList == null) {
        break missingId;
      }

      id = R.id.relDataFreeCharge;
      RelativeLayout relDataFreeCharge = ViewBindings.findChildViewById(rootView, id);
      if (relDataFreeCharge == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.relTop;
      RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.timerProgramCountdown;
      CountDownClock timerProgramCountdown = ViewBindings.findChildViewById(rootView, id);
      if (timerProgramCountdown == null) {
        break missingId;
      }

      // Resource IDs here use underscores, unlike the camel-case fields, so matching relies on
      // R.id.toolbar_img_back and not on the field name.
      id = R.id.toolbar_img_back;
      ImageView toolbarImgBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgBack == null) {
        break missingId;
      }

      id = R.id.toolbar_img_gift;
      ImageView toolbarImgGift = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgGift == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_history;
      TextView toolbarTvHistory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentPlan;
      TextView tvCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlan == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tvFreeTitle;
      TextView tvFreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvMyInviteCodeTitle;
      TextView tvMyInviteCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyInviteCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvOffPercent;
      TextView tvOffPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvOffPercent == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTabFreeCharge;
      TextView tvTabFreeCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFreeCharge == null) {
        break missingId;
      }

      id = R.id.tvTabPlan;
      TextView tvTabPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPlan == null) {
        break missingId;
      }

      // Final check; passing it means every lookup above returned a view.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed as both rootView and coordinatorLayout, so the two fields always point
      // to the same view.
      return new FragmentMakeAccountProPartnerBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgAvatar, imgCopy, imgShare, linDataPlans, linHeaderOfPay, linOff, recyclerPackageList,
          relDataFreeCharge, relHeader, relTop, timerProgramCountdown, toolbarImgBack,
          toolbarImgGift, toolbarTvHistory, toolbarTvTitle, tvCurrentPlan, tvDaysLeft, tvFreeTitle,
          tvInviteCode, tvMyInviteCodeTitle, tvOffPercent, tvStatus, tvTabFreeCharge, tvTabPlan,
          tvTitle);
    }
    // Converts the failing numeric ID to its full resource name, so the message shows a name such
    // as one ending in id/imgAvatar instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that resource name, and no binding object is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
