/*
 * Binds the main screen layout: a drawer, a navigation view, a view pager and two included
 * layouts, the bottom bar and the menu. inflate builds the tree and calls bind. bind looks up each
 * child by id in turn. For the two included layouts, bind wraps the found view in that layout's
 * own binding through its bind method, so callers reach their inner views as nested fields. A
 * missing child ends the lookups and throws a NullPointerException naming its id.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;
import app.obtenia.android.helper.NonSwappableViewPager;

import com.google.android.material.navigation.NavigationView;

public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This holds the nested binding built from the included bottom-bar view, not the view itself;
   * its getRoot gives the view.
   */
  @NonNull
  public final CustomUiBottomBarBinding bottomBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomUiMainMenuBinding menu;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final NonSwappableViewPager viewpager;

  private LayoutMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomUiBottomBarBinding bottomBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull CustomUiMainMenuBinding menu,
      @NonNull NavigationView navView, @NonNull NonSwappableViewPager viewpager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.menu = menu;
    this.navView = navView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience overload inflates with no parent, so the root stays detached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and it has to be non-null when attachToParent is
    // true, because addView follows.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The bottom bar is looked up before the root is cast, so a missing bottom bar is reported
      // even when the root is not a CoordinatorLayout.
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out of this method, and the lookups
      // below it do not run.
      CustomUiBottomBarBinding bindingBottomBar = CustomUiBottomBarBinding.bind(bottomBar);

      // This is the same object as rootView, and it throws ClassCastException if the layout's root
      // has another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      CustomUiMainMenuBinding bindingMenu = CustomUiMainMenuBinding.bind(menu);

      // The lookups stop at the first miss, so with both nav_view and viewpager absent, the
      // message names nav_view.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NonSwappableViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The order of the arguments follows the constructor, not the order of the lookups: the two
      // nested bindings go in the bottomBar and menu slots.
      return new LayoutMainBinding((CoordinatorLayout) rootView, bindingBottomBar, coordinatorLayout,
          drawerLayout, bindingMenu, navView, viewpager);
    }
    // The message gives the resource name, e.g. "app.obtenia.android:id/nav_view" for a missing
    // navigation view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
