/*
 * Inflates the fragment_event_new layout and gathers its root and twelve child views, among them a
 * checkbox, a text input, and several text and image views, into an object with final public
 * fields. inflate creates the tree from the resource and hands it to bind. bind finds each view by
 * id and calls the private constructor only once every lookup has succeeded. The first id that
 * cannot be found ends the process with a NullPointerException that carries that id's resource
 * name.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the root directly as getRoot's return value, and exposes it again as the public
 * coordinatorLayout field.
 */
public final class FragmentEventNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The first view bind looks up; if it is missing, the error is reported before the root is even
   * cast.
   */
  @NonNull
  public final CheckBox chkRemind;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView edtDay;

  @NonNull
  public final TextView edtMonth;

  @NonNull
  public final TextInputEditText edtTitle;

  @NonNull
  public final TextView edtYear;

  @NonNull
  public final LinearLayout linDate;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final ImageView toolbarImgBack;

  @NonNull
  public final ImageView toolbarImgDone;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, which guarantees that every argument is non-null and that rootView and
   * coordinatorLayout refer to the same view.
   */
  private FragmentEventNewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox chkRemind, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView edtDay, @NonNull TextView edtMonth,
      @NonNull TextInputEditText edtTitle, @NonNull TextView edtYear,
      @NonNull LinearLayout linDate, @NonNull RelativeLayout relHeader,
      @NonNull ImageView toolbarImgBack, @NonNull ImageView toolbarImgDone,
      @NonNull TextView toolbarTvTitle, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chkRemind = chkRemind;
    this.coordinatorLayout = coordinatorLayout;
    this.edtDay = edtDay;
    this.edtMonth = edtMonth;
    this.edtTitle = edtTitle;
    this.edtYear = edtYear;
    this.linDate = linDate;
    this.relHeader = relHeader;
    this.toolbarImgBack = toolbarImgBack;
    this.toolbarImgDone = toolbarImgDone;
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
  public static FragmentEventNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the inflater from attaching the view; a non-null parent
    // still shapes the layout params. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_event_new, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null here, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, whether it came from inflate or from elsewhere. The
   * root must be a CoordinatorLayout.
   */
  @NonNull
  public static FragmentEventNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to the code after this block, where id identifies the view that
    // was not found.
    missingId: {
      // The checkbox is looked up before the root is cast, so a missing chkRemind produces a
      // NullPointerException even when the root is also of the wrong type.
      id = R.id.chkRemind;
      CheckBox chkRemind = ViewBindings.findChildViewById(rootView, id);
      if (chkRemind == null) {
        break missingId;
      }

      // Cast without a lookup, because this field is the root itself; a root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtDay;
      TextView edtDay = ViewBindings.findChildViewById(rootView, id);
      if (edtDay == null) {
        break missingId;
      }

      id = R.id.edtMonth;
      TextView edtMonth = ViewBindings.findChildViewById(rootView, id);
      if (edtMonth == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      // The result is cast to TextInputEditText on assignment, so a view with this id but of
      // another class fails with ClassCastException instead of NullPointerException.
      TextInputEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.edtYear;
      TextView edtYear = ViewBindings.findChildViewById(rootView, id);
      if (edtYear == null) {
        break missingId;
      }

      id = R.id.linDate;
      LinearLayout linDate = ViewBindings.findChildViewById(rootView, id);
      if (linDate == null) {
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

      id = R.id.toolbar_img_done;
      ImageView toolbarImgDone = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImgDone == null) {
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

      // All twelve lookups have passed; the cast root fills both the private rootView and the
      // public coordinatorLayout.
      return new FragmentEventNewBinding((CoordinatorLayout) rootView, chkRemind, coordinatorLayout,
          edtDay, edtMonth, edtTitle, edtYear, linDate, relHeader, toolbarImgBack, toolbarImgDone,
          toolbarTvTitle, tvStatus, tvTitle);
    }
    // Runs only after a break. It looks up the name of the last id assigned, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of returning a partly filled binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
