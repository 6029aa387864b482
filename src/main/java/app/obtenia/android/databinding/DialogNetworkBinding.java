/*
 * Binds the dialog_network layout, a CardView root with three TextViews. inflate creates the tree
 * and passes it to bind, which resolves network_device_setting, network_retry and tvLoadingTxt in
 * that order. It then builds the binding, or throws a NullPointerException that names the first id
 * it could not find.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

public final class DialogNetworkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView networkDeviceSetting;

  @NonNull
  public final TextView networkRetry;

  /**
   * DialogLoadingBinding uses the same id, R.id.tvLoadingTxt, but each binding searches only under
   * its own root, so the two never return each other's view.
   */
  @NonNull
  public final TextView tvLoadingTxt;

  private DialogNetworkBinding(@NonNull CardView rootView,
      @NonNull TextView networkDeviceSetting, @NonNull TextView networkRetry,
      @NonNull TextView tvLoadingTxt) {
    this.rootView = rootView;
    this.networkDeviceSetting = networkDeviceSetting;
    this.networkRetry = networkRetry;
    this.tvLoadingTxt = tvLoadingTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; the root is added afterwards if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it on the missing view; if
    // network_retry is missing, tvLoadingTxt is never looked up.
    missingId: {
      id = R.id.network_device_setting;
      TextView networkDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (networkDeviceSetting == null) {
        break missingId;
      }

      id = R.id.network_retry;
      TextView networkRetry = ViewBindings.findChildViewById(rootView, id);
      if (networkRetry == null) {
        break missingId;
      }

      id = R.id.tvLoadingTxt;
      TextView tvLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTxt == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new DialogNetworkBinding((CardView) rootView, networkDeviceSetting, networkRetry,
          tvLoadingTxt);
    }
    // The resource name makes the message readable, in the form package:id/network_retry for the
    // case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
