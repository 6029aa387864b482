/*
 * Wraps the view tree inflated from the fragment_make_account_pro layout in one object whose
 * public final fields point straight at its named child views, so callers reach them without their
 * own findViewById calls. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and hand the root to bind, which is the only path to the private constructor. bind casts
 * the root to CoordinatorLayout, fetches each required child by resource ID, and fails with a
 * NullPointerException naming the first ID it cannot find. After construction the object holds no
 * other state, and every field keeps the view it was built with.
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
import com.codersroute.flexiblewidgets.FlexibleSwitch;

/**
 * Implements ViewBinding so code that handles any binding can reach the layout's root through
 * getRoot; instances only come out of bind, either directly or through inflate.
 */
public final class FragmentMakeAccountProBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind stores the same
   * object here and in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by ID: bind fills it from the cast root itself, so it is the same
   * CoordinatorLayout instance that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout linCouple;

  @NonNull
  public final LinearLayout linDataPlans;

  @NonNull
  public final LinearLayout linHeaderOfPay;

  @NonNull
  public final LinearLayout linOff;

  /**
   * Fetched by ID like the other children; this class only stores the reference and sets no
   * adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerPackageList;

  @NonNull
  public final RelativeLayout relBottom;

  @NonNull
  public final RelativeLayout relDataFreeCharge;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relTop;

  /**
   * Typed as FlexibleSwitch; if the view with the switchCouple ID in the layout is some other
   * type, bind fails with a ClassCastException at the assignment rather than with the missing-view
   * message.
   */
  @NonNull
  public final FlexibleSwitch switchCouple;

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
  public final TextView tvCoupleCharge;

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
   * Private so that a binding exists only once bind has found every child; it stores each argument
   * and does no checks of its own.
   */
  private FragmentMakeAccountProBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgCopy,
      @NonNull ImageView imgHeart, @NonNull ImageView imgShare, @NonNull LinearLayout linCouple,
      @NonNull LinearLayout linDataPlans, @NonNull LinearLayout linHeaderOfPay,
      @NonNull LinearLayout linOff, @NonNull RecyclerView recyclerPackageList,
      @NonNull RelativeLayout relBottom, @NonNull RelativeLayout relDataFreeCharge,
      @NonNull RelativeLayout relHeader, @NonNull RelativeLayout relTop,
      @NonNull FlexibleSwitch switchCouple, @NonNull CountDownClock timerProgramCountdown,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgGift,
      @NonNull TextView toolbarTvHistory, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvCoupleCharge, @NonNull TextView tvCurrentPlan,
      @NonNull TextView tvDaysLeft, @NonNull TextView tvFreeTitle, @NonNull TextView tvInviteCode,
      @NonNull TextView tvMyInviteCodeTitle, @NonNull TextView tvOffPercent,
      @NonNull TextView tvStatus, @NonNull TextView tvTabFreeCharge, @NonNull TextView tvTabPlan,
      @NonNull TextView tvTitle) {
    // The @NonNull marks are annotations only and add no runtime check; the non-null guarantee
    // comes from bind having rejected every missing view before calling here.
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgCopy = imgCopy;
    this.imgHeart = imgHeart;
    this.imgShare = imgShare;
    this.linCouple = linCouple;
    this.linDataPlans = linDataPlans;
    this.linHeaderOfPay = linHeaderOfPay;
    this.linOff = linOff;
    this.recyclerPackageList = recyclerPackageList;
    this.relBottom = relBottom;
    this.relDataFreeCharge = relDataFreeCharge;
    this.relHeader = relHeader;
    this.relTop = relTop;
    this.switchCouple = switchCouple;
    this.timerProgramCountdown = timerProgramCountdown;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgGift = toolbarImgGift;
    this.toolbarTvHistory = toolbarTvHistory;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvCoupleCharge = tvCoupleCharge;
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
   * Returns the root given to bind, narrowed to CoordinatorLayout through the covariant return
   * type so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeAccountProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to resolve against
    // and the view is attached nowhere; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakeAccountProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent, while leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.fragment_make_account_pro, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; with a null parent this call throws a
      // NullPointerException, so that combination must not be used.
      parent.addView(root);
    }
    // bind does all the child lookups, so inflating fresh and binding an existing view go through
    // the same checks.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated; the root must be a CoordinatorLayout and must
   * contain every required ID, otherwise an exception is thrown and no binding is returned.
   */
  @NonNull
  public static FragmentMakeAccountProBinding bind(@NonNull View rootView) {
    // Looks up every required child in order; the first one missing is reported by its ID.
    int id;
    // Labeled block: each break jumps past the return to the code that builds the error, and id
    // still holds the last ID assigned to it.
    missingId: {
      // Cast comes before any lookup, so a root that is not a CoordinatorLayout fails here with a
      // ClassCastException instead of the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is set before each lookup so that, on a break, it still holds the ID that was not
      // found.
      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      // Example: if imgCopy is found but imgHeart is not, the break below leaves id equal to
      // R.id.imgHeart, the error names imgHeart, and none of the later lookups run.
      id = R.id.imgHeart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.linCouple;
      LinearLayout linCouple = ViewBindings.findChildViewById(rootView, id);
      if (linCouple == null) {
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

      id = R.id.relBottom;
      RelativeLayout relBottom = ViewBindings.findChildViewById(rootView, id);
      if (relBottom == null) {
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

      id = R.id.switchCouple;
      FlexibleSwitch switchCouple = ViewBindings.findChildViewById(rootView, id);
      if (switchCouple == null) {
        break missingId;
      }

      id = R.id.timerProgramCountdown;
      CountDownClock timerProgramCountdown = ViewBindings.findChildViewById(rootView, id);
      if (timerProgramCountdown == null) {
        break missingId;
      }

      // The toolbar IDs use underscores while the fields use camel case; matching goes by
      // R.id.toolbar_img_back, so renaming the field alone does not change which view is found.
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

      id = R.id.tvCoupleCharge;
      TextView tvCoupleCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupleCharge == null) {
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

      // Last required child; reaching the constructor call below means none of the lookups broke
      // out of the block.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as coordinatorLayout, so both
      // fields refer to one object.
      return new FragmentMakeAccountProBinding((CoordinatorLayout) rootView,
          coordinatorLayout, imgCopy, imgHeart, imgShare, linCouple, linDataPlans,
          linHeaderOfPay, linOff, recyclerPackageList, relBottom, relDataFreeCharge,
          relHeader, relTop, switchCouple, timerProgramCountdown, toolbarImgBack,
          toolbarImgGift, toolbarTvHistory, toolbarTvTitle, tvCoupleCharge, tvCurrentPlan,
          tvDaysLeft, tvFreeTitle, tvInviteCode, tvMyInviteCodeTitle, tvOffPercent,
          tvStatus, tvTabFreeCharge, tvTabPlan, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example one
    // ending in id/imgHeart. That name is readable in a crash log, where the raw integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so that a layout lacking a view this class needs fails at
    // bind time, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
