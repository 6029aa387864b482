/*
 * Inflates the fragment_gallery layout and binds its CoordinatorLayout root and sixteen
 * descendants, including two RecyclerViews, a SwipeRefreshLayout, a floating action button, a
 * button, and a CardView, into final public fields. Data flows one way: inflate produces the view
 * tree, bind walks a fixed list of ids and looks each one up under the root, and the private
 * constructor stores the results. No field changes after construction. A missing id stops bind
 * with a NullPointerException that carries the resource name of that id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A holder built once per inflated tree; it keeps references only and adds no behavior beyond
 * getRoot and the static factories.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  /**
   * Same instance as coordinatorLayout; both are set from the single root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnPrivacy;

  @NonNull
  public final Button btnRenew;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNewList;

  @NonNull
  public final FrameLayout frmVip;

  @NonNull
  public final LinearLayout linCats;

  /**
   * One of two RecyclerView fields; bind fills each one from its own id, recyclerAlbums and
   * recyclerStory, so swapping those ids in the layout would swap the fields.
   */
  @NonNull
  public final RecyclerView recyclerAlbums;

  @NonNull
  public final RecyclerView recyclerStory;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView sepratorLine;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvNotPay;

  @NonNull
  public final TextView tvSoon;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final CardView warningSection;

  /**
   * Eighteen parameters in the order bind passes them; changing the order here without changing
   * the call in bind would assign views to the wrong fields, or fail to compile where the types
   * differ.
   */
  private FragmentGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnPrivacy, @NonNull Button btnRenew,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNewList,
      @NonNull FrameLayout frmVip, @NonNull LinearLayout linCats,
      @NonNull RecyclerView recyclerAlbums, @NonNull RecyclerView recyclerStory,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RelativeLayout relHeader,
      @NonNull TextView sepratorLine, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvNoData, @NonNull TextView tvNotPay, @NonNull TextView tvSoon,
      @NonNull TextView tvStatus, @NonNull CardView warningSection) {
    this.rootView = rootView;
    this.btnPrivacy = btnPrivacy;
    this.btnRenew = btnRenew;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNewList = fabNewList;
    this.frmVip = frmVip;
    this.linCats = linCats;
    this.recyclerAlbums = recyclerAlbums;
    this.recyclerStory = recyclerStory;
    this.refreshView = refreshView;
    this.relHeader = relHeader;
    this.sepratorLine = sepratorLine;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvNoData = tvNoData;
    this.tvNotPay = tvNotPay;
    this.tvSoon = tvSoon;
    this.tvStatus = tvStatus;
    this.warningSection = warningSection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because the third argument is false; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // Choosing to attach requires a non-null parent; with a null parent and true, addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout missing a required id
    // fails at this point.
    return bind(root);
  }

  /**
   * Looks up sixteen ids in a fixed order. The first one missing ends the method, so at most one
   * missing view is reported per call even if several are absent.
   */
  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed check jump past the return straight to the throw, with id still
    // set to the failing value.
    missingId: {
      // Two lookups come before the root cast, so a missing btnPrivacy or btnRenew is reported as
      // NullPointerException before a root of the wrong type would raise ClassCastException.
      id = R.id.btnPrivacy;
      ImageView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      // The view found under this id is cast to Button on assignment; a view of another class with
      // this id throws ClassCastException.
      Button btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      // No lookup is needed, since this field is the root itself cast to CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fabNewList;
      FloatingActionButton fabNewList = ViewBindings.findChildViewById(rootView, id);
      if (fabNewList == null) {
        break missingId;
      }

      id = R.id.frmVip;
      FrameLayout frmVip = ViewBindings.findChildViewById(rootView, id);
      if (frmVip == null) {
        break missingId;
      }

      id = R.id.linCats;
      LinearLayout linCats = ViewBindings.findChildViewById(rootView, id);
      if (linCats == null) {
        break missingId;
      }

      id = R.id.recyclerAlbums;
      RecyclerView recyclerAlbums = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAlbums == null) {
        break missingId;
      }

      id = R.id.recyclerStory;
      RecyclerView recyclerStory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStory == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.sepratorLine;
      TextView sepratorLine = ViewBindings.findChildViewById(rootView, id);
      if (sepratorLine == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvNotPay;
      TextView tvNotPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNotPay == null) {
        break missingId;
      }

      id = R.id.tvSoon;
      TextView tvSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvSoon == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.warningSection;
      // The last lookup; only when it succeeds does control reach the return below.
      CardView warningSection = ViewBindings.findChildViewById(rootView, id);
      if (warningSection == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast root appears twice, as
      // the private root and as the public coordinatorLayout.
      return new FragmentGalleryBinding((CoordinatorLayout) rootView, btnPrivacy, btnRenew,
          coordinatorLayout, fabNewList, frmVip, linCats, recyclerAlbums, recyclerStory,
          refreshView, relHeader, sepratorLine, toolbarTvTitle, tvNoData, tvNotPay, tvSoon,
          tvStatus, warningSection);
    }
    // id still holds the value set just before the lookup that failed, so this resolves the name
    // of exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends in this same exception type, with the resource name appended to a
    // fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
