/*
 * Wraps the dialog_contact_us layout, rooted in a CardView, and exposes a send button, a close
 * image, a TextInputEditText for the message and the containers around the title and message.
 * Inflation ends in bind, which resolves six required views one by one. The first view that cannot
 * be found stops the search, and its resource name is reported in a NullPointerException. The
 * binding adds no listeners or text of its own.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ImageView dlgClose;

  @NonNull
  public final TextInputEditText edtMessage;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogContactUsBinding(@NonNull CardView rootView, @NonNull MaterialButton btnSend,
      @NonNull ImageView dlgClose, @NonNull TextInputEditText edtMessage,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.dlgClose = dlgClose;
    this.edtMessage = edtMessage;
    this.linTitle = linTitle;
    this.relMessage = relMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root. Adding to parent is a
    // separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnSend, dlgClose, edtMessage, linTitle, relMessage and then tvTitle. If
    // relMessage is absent, for example, the first four succeed, id is left at R.id.relMessage and
    // tvTitle is never searched.
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dlgClose;
      ImageView dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      TextInputEditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.relMessage;
      RelativeLayout relMessage = ViewBindings.findChildViewById(rootView, id);
      if (relMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast is deferred until all six views are found.
      return new DialogContactUsBinding((CardView) rootView, btnSend, dlgClose, edtMessage,
          linTitle, relMessage, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
