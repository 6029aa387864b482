/*
 * Gives typed access to the views of the pay-history row layout. Either inflate method builds the
 * layout and passes its root to bind. bind finds each required child by id, throws if one is
 * absent, and only then calls the private constructor. The root view fills two fields, rootView
 * and linData, so both refer to one RelativeLayout. Apart from these fixed view references the
 * class holds no state.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class AdapterPayHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout linData;

  @NonNull
  public final LinearLayout linTexts;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvResult;

  /**
   * Private, so instances come only from bind, after every child view has been checked for null.
   */
  private AdapterPayHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout linData, @NonNull LinearLayout linTexts, @NonNull TextView tvDate,
      @NonNull TextView tvPrice, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.linData = linData;
    this.linTexts = linTexts;
    this.tvDate = tvDate;
    this.tvPrice = tvPrice;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root comes back detached and gets no layout parameters from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only shapes layout parameters. A true
    // attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.adapter_pay_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPayHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The root must be a RelativeLayout; any other type throws ClassCastException here, before
      // any child lookup runs.
      RelativeLayout linData = (RelativeLayout) rootView;

      id = R.id.linTexts;
      LinearLayout linTexts = ViewBindings.findChildViewById(rootView, id);
      if (linTexts == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      return new AdapterPayHistoryBinding((RelativeLayout) rootView, linData, linTexts, tvDate,
          tvPrice, tvResult);
    }
    // Lookups run in a fixed order, so when several views are missing only the first is named, for
    // example "app.obtenia.android:id/linTexts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
