/*
 * Binds the views of the fragment_lovely_mail layout to typed, final fields, following the same
 * inflate-then-bind path as the other binding. The root must be a CoordinatorLayout, and it is
 * exposed twice, through getRoot and through the coordinatorLayout field. bind checks each child
 * id in turn, and the first one missing ends the search with a NullPointerException naming that
 * id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentLovelyMailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so coordinatorLayout and
   * getRoot() are always the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNewMail;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final LinearLayout linTab;

  @NonNull
  public final RecyclerView recyclerMail;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabMe;

  @NonNull
  public final TextView tabPartner;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  private FragmentLovelyMailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNewMail,
      @NonNull ImageView imgInfo, @NonNull LinearLayout linTab, @NonNull RecyclerView recyclerMail,
      @NonNull RelativeLayout relHeader, @NonNull SwipeRefreshLayout swipe, @NonNull TextView tabAll,
      @NonNull TextView tabMe, @NonNull TextView tabPartner, @NonNull ImageView toolbarImgBack,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNewMail = fabNewMail;
    this.imgInfo = imgInfo;
    this.linTab = linTab;
    this.recyclerMail = recyclerMail;
    this.relHeader = relHeader;
    this.swipe = swipe;
    this.tabAll = tabAll;
    this.tabMe = tabMe;
    this.tabPartner = tabPartner;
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
  public static FragmentLovelyMailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLovelyMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, attaching is done after inflation so that bind receives the
    // layout's own CoordinatorLayout rather than the parent. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_lovely_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the home binding, the root is cast before any child lookup. A root of another type
   * therefore fails with a ClassCastException before any missing child could be reported.
   */
  @NonNull
  public static FragmentLovelyMailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in "id".
    int id;
    missingId: {
      // The root doubles as the coordinatorLayout field, which is why no id lookup appears for it.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fabNewMail;
      FloatingActionButton fabNewMail = ViewBindings.findChildViewById(rootView, id);
      if (fabNewMail == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.linTab;
      LinearLayout linTab = ViewBindings.findChildViewById(rootView, id);
      if (linTab == null) {
        break missingId;
      }

      id = R.id.recyclerMail;
      RecyclerView recyclerMail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMail == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tabAll;
      TextView tabAll = ViewBindings.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tabMe;
      TextView tabMe = ViewBindings.findChildViewById(rootView, id);
      if (tabMe == null) {
        break missingId;
      }

      id = R.id.tabPartner;
      TextView tabPartner = ViewBindings.findChildViewById(rootView, id);
      if (tabPartner == null) {
        break missingId;
      }

      // Resource ids here use underscore names while the fields are camelCase, so
      // R.id.toolbar_img_back fills toolbarImgBack and R.id.toolbar_tv_title fills toolbarTvTitle;
      // renaming either side needs the other updated too.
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

      // rootView is passed twice, once as the private root and once as coordinatorLayout, after a
      // second cast that repeats the one already done for the local variable.
      return new FragmentLovelyMailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNewMail, imgInfo, linTab, recyclerMail, relHeader, swipe, tabAll, tabMe, tabPartner,
          toolbarImgBack, toolbarTvTitle, tvStatus);
    }
    // The message carries the full resource name of the first id not found, such as
    // app.obtenia.android:id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
