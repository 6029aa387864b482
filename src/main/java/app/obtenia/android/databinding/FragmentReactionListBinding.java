/*
 * Maps the fragment_reaction_list layout to typed fields, among them a RecyclerView, a floating
 * action button and two tab labels. Callers get an instance either from inflate, which inflates
 * the layout and then delegates to bind, or from bind on an existing tree. bind checks that every
 * required id is present and stops with a NullPointerException naming the first one that is
 * missing. It also requires the root to be a CoordinatorLayout, which it stores in both rootView
 * and coordinatorLayout.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentReactionListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same view as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton fabNewReaction;

  @NonNull
  public final LinearLayout linTab;

  /**
   * Only found here, not set up; any adapter or layout manager has to be supplied by the caller.
   */
  @NonNull
  public final RecyclerView recyclerReaction;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final TextView tabChat;

  @NonNull
  public final TextView tabSaved;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all ten child lookups have returned views.
   */
  private FragmentReactionListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton fabNewReaction,
      @NonNull LinearLayout linTab, @NonNull RecyclerView recyclerReaction,
      @NonNull RelativeLayout relHeader, @NonNull TextView tabChat, @NonNull TextView tabSaved,
      @NonNull ImageView toolbarImgBack, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fabNewReaction = fabNewReaction;
    this.linTab = linTab;
    this.recyclerReaction = recyclerReaction;
    this.relHeader = relHeader;
    this.tabChat = tabChat;
    this.tabSaved = tabSaved;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built, so the root's layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind expects, and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_reaction_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReactionListBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // A break from this labeled block skips the return and runs the exception code below, with id
    // set to the view that was not found.
    missingId: {
      // Cast first, before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException ahead of any missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.fabNewReaction;
      FloatingActionButton fabNewReaction = ViewBindings.findChildViewById(rootView, id);
      if (fabNewReaction == null) {
        break missingId;
      }

      id = R.id.linTab;
      LinearLayout linTab = ViewBindings.findChildViewById(rootView, id);
      if (linTab == null) {
        break missingId;
      }

      id = R.id.recyclerReaction;
      RecyclerView recyclerReaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReaction == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.tabChat;
      TextView tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tabSaved;
      TextView tabSaved = ViewBindings.findChildViewById(rootView, id);
      if (tabSaved == null) {
        break missingId;
      }

      // The id is written with underscores, toolbar_img_back, while the field is not, so search
      // the layout XML by the id rather than by the field name.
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded at this point, so each field can be declared NonNull.
      return new FragmentReactionListBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fabNewReaction, linTab, recyclerReaction, relHeader, tabChat, tabSaved, toolbarImgBack,
          toolbarTvTitle, tvStatus, tvTitle);
    }
    // The message looks like "Missing required view with ID: app.obtenia.android:id/tabChat".
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are absent, the message names only the first one in lookup order, for
    // example fabNewReaction rather than tvTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
