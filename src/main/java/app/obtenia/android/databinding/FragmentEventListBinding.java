/*
 * Inflates the fragment_event_list layout and collects its root plus twelve views found beneath it
 * into one object with final, typed public fields. The usual path is inflate, which builds the
 * view tree from the layout resource, then bind, which looks up each required view by id and
 * passes them all to the private constructor. bind can also be called on its own for a tree that
 * was inflated elsewhere. If any required id is absent, no object is built and a
 * NullPointerException names the missing resource.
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

import com.leinardi.android.speeddial.SpeedDialView;

public final class FragmentEventListBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, since bind passes the cast root for both; kept private so
   * that getRoot is the way to reach it through the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root view itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final LinearLayout linTab;

  @NonNull
  public final RecyclerView recyclerEvents;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final SpeedDialView speedDial;

  @NonNull
  public final TextView tabAll;

  @NonNull
  public final TextView tabMe;

  @NonNull
  public final TextView tabPartner;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so every instance comes out of bind with all fields already checked as non-null.
   */
  private FragmentEventListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imgInfo,
      @NonNull LinearLayout linTab, @NonNull RecyclerView recyclerEvents,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RelativeLayout relHeader,
      @NonNull SpeedDialView speedDial, @NonNull TextView tabAll, @NonNull TextView tabMe,
      @NonNull TextView tabPartner, @NonNull TextView toolbarTvTitle, @NonNull TextView tvNoData,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imgInfo = imgInfo;
    this.linTab = linTab;
    this.recyclerEvents = recyclerEvents;
    this.refreshView = refreshView;
    this.relHeader = relHeader;
    this.speedDial = speedDial;
    this.tabAll = tabAll;
    this.tabMe = tabMe;
    this.tabPartner = tabPartner;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvNoData = tvNoData;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a container; the
   * caller must add it somewhere before it can be shown.
   */
  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is still passed to the inflater, which lets it create layout params suited
   * to that parent; the third argument is always false, and attaching is done by hand below. When
   * attachToParent is true, parent must be non-null, or addView is called on null.
   */
  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_event_list, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the views are already in the parent by the time any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts only a root that is a CoordinatorLayout; any other type fails at the cast with a
   * ClassCastException. The views are looked up in a fixed order, and the first one that is
   * missing stops the method.
   */
  @NonNull
  public static FragmentEventListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and goes to the error path, and id still
    // holds the value that failed.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails here before any id is
      // checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is set before each lookup so that, after a break, it names the view that was not found.
      // Each lookup searches the tree beneath rootView, and its result is cast to the declared
      // type, so a view of the wrong class with this id throws ClassCastException.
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

      id = R.id.recyclerEvents;
      RecyclerView recyclerEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEvents == null) {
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

      id = R.id.speedDial;
      SpeedDialView speedDial = ViewBindings.findChildViewById(rootView, id);
      if (speedDial == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups found a view. rootView is passed twice, once
      // as the private root and once as the public coordinatorLayout field.
      return new FragmentEventListBinding((CoordinatorLayout) rootView, coordinatorLayout, imgInfo,
          linTab, recyclerEvents, refreshView, relHeader, speedDial, tabAll, tabMe, tabPartner,
          toolbarTvTitle, tvNoData, tvStatus);
    }
    // Turns the failing numeric id into its full resource name, so that the message shows a
    // readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as fatal: the message is "Missing required view with ID: "
    // followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
