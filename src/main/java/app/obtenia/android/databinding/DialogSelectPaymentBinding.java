/*
 * Binds the dialog_select_payment layout, rooted in a CardView, to three TextView fields. The
 * inflate overloads build the tree from R.layout.dialog_select_payment and hand its root to bind.
 * bind looks up tvGoogle, tvIran and tvLoadingTxt in that order, throws at the first miss, and
 * otherwise builds the binding.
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

public final class DialogSelectPaymentBinding implements ViewBinding {
  /**
   * The CardView root; getRoot returns it with that narrower type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvIran;

  @NonNull
  public final TextView tvLoadingTxt;

  private DialogSelectPaymentBinding(@NonNull CardView rootView, @NonNull TextView tvGoogle,
      @NonNull TextView tvIran, @NonNull TextView tvLoadingTxt) {
    this.rootView = rootView;
    this.tvGoogle = tvGoogle;
    this.tvIran = tvIran;
    this.tvLoadingTxt = tvLoadingTxt;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root lacks any parent's layout params and is not attached.
   */
  @NonNull
  public static DialogSelectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent causes NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_select_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If tvIran is missing, the block exits with id set to R.id.tvIran and tvLoadingTxt is not
    // checked.
    missingId: {
      id = R.id.tvGoogle;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tvIran;
      TextView tvIran = ViewBindings.findChildViewById(rootView, id);
      if (tvIran == null) {
        break missingId;
      }

      id = R.id.tvLoadingTxt;
      TextView tvLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTxt == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException.
      return new DialogSelectPaymentBinding((CardView) rootView, tvGoogle, tvIran, tvLoadingTxt);
    }
    // The exception message carries the resource name of the missing id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
