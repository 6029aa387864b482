/*
 * Binds the fragment_setting_day_count layout, a CoordinatorLayout root with nine required
 * children: paired day and month rows with tick icons, toolbar back and save icons, a toolbar
 * title and a status text. Both inflate overloads funnel into bind, which casts the root and then
 * looks up each child by id in a fixed order. The first missing child aborts binding with a
 * NullPointerException naming its resource; when all are present the private constructor stores
 * them in final public fields. Callers then use getRoot as the fragment's content view and read
 * the fields directly.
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

public final class FragmentSettingDayCountBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot; the same reference is stored in
   * coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgTickDay;

  @NonNull
  public final ImageView imgTickMonth;

  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linShowDay;

  @NonNull
  public final LinearLayout linShowMonth;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgSave;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatusBar;

  private FragmentSettingDayCountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgTickDay,
      @NonNull ImageView imgTickMonth, @NonNull RelativeLayout linData,
      @NonNull LinearLayout linShowDay, @NonNull LinearLayout linShowMonth,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgSave,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgTickDay = imgTickDay;
    this.imgTickMonth = imgTickMonth;
    this.linData = linData;
    this.linShowDay = linShowDay;
    this.linShowMonth = linShowMonth;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgSave = toolbarImgSave;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDayCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDayCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; when parent is non-null it
    // still provides the layout params the root is created with.
    View root = inflater.inflate(R.layout.fragment_setting_day_count, parent, false);
    // Only when attachToParent is true is the root added to parent; the result of bind is the same
    // either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingDayCountBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: any null lookup jumps past the return to the throw,
    // with id left on the failed lookup.
    missingId: {
      // Requires the root to be a CoordinatorLayout; any other view type makes this cast throw.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      id = R.id.imgTickDay;
      // Lookups run in the order below, so if several views are absent the error always names the
      // earliest one in this sequence.
      ImageView imgTickDay = ViewBindings.findChildViewById(rootView, id);
      if (imgTickDay == null) {
        break missingId;
      }

      id = R.id.imgTickMonth;
      ImageView imgTickMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgTickMonth == null) {
        break missingId;
      }

      id = R.id.linData;
      RelativeLayout linData = ViewBindings.findChildViewById(rootView, id);
      if (linData == null) {
        break missingId;
      }

      id = R.id.linShowDay;
      LinearLayout linShowDay = ViewBindings.findChildViewById(rootView, id);
      if (linShowDay == null) {
        break missingId;
      }

      id = R.id.linShowMonth;
      LinearLayout linShowMonth = ViewBindings.findChildViewById(rootView, id);
      if (linShowMonth == null) {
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

      id = R.id.tvStatusBar;
      TextView tvStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBar == null) {
        break missingId;
      }

      // Every argument here has passed its null check, which lets the constructor parameters and
      // fields be marked NonNull.
      return new FragmentSettingDayCountBinding((CoordinatorLayout) rootView, coordinatorLayout,
          imgTickDay, imgTickMonth, linData, linShowDay, linShowMonth, toolbarImgBack,
          toolbarImgSave, toolbarTvTitle, tvStatusBar);
    }
    // Turns the numeric id into a readable name such as package:id/imgTickMonth so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
