/*
 * Holds the views of the dialog_reaction_response layout as eight final, typed fields plus a
 * private root. The inflate overloads build the tree from R.layout.dialog_reaction_response and
 * pass its root to bind. bind resolves each child by id in a fixed order and stops with an
 * exception at the first gap. A binding exists only when every child was found, so callers can use
 * the fields without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogReactionResponseBinding implements ViewBinding {
  /**
   * Set once from the view handed to bind; getRoot returns this same object with RelativeLayout as
   * its type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ImageView dlgClose;

  /**
   * Declared as TextView, so any TextView subclass that carries this id passes the lookup.
   */
  @NonNull
  public final TextView edtReactionText;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final LinearLayout linSend;

  @NonNull
  public final LinearLayout linTitle;

  @NonNull
  public final RelativeLayout relMessage;

  /**
   * Stores the views bind found; it does not copy them, so changes made through the fields show in
   * the inflated tree.
   */
  private DialogReactionResponseBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDone, @NonNull MaterialButton btnSend,
      @NonNull ImageView dlgClose, @NonNull TextView edtReactionText,
      @NonNull EmojiTextView emojiTextView, @NonNull LinearLayout linSend,
      @NonNull LinearLayout linTitle, @NonNull RelativeLayout relMessage) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnSend = btnSend;
    this.dlgClose = dlgClose;
    this.edtReactionText = edtReactionText;
    this.emojiTextView = emojiTextView;
    this.linSend = linSend;
    this.linTitle = linTitle;
    this.relMessage = relMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attach, which leaves the root without a
   * parent's layout params.
   */
  @NonNull
  public static DialogReactionResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReactionResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params at this point; attaching is a
    // separate step. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_reaction_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReactionResponseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Eight lookups run in the order of the fields. If both linSend and relMessage are absent,
    // linSend is reported, because it is checked first and the block exits there.
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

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

      id = R.id.edtReactionText;
      TextView edtReactionText = ViewBindings.findChildViewById(rootView, id);
      if (edtReactionText == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      // The result is assigned to an EmojiTextView, so a view of another type under this id fails
      // with ClassCastException instead of returning null.
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.linSend;
      LinearLayout linSend = ViewBindings.findChildViewById(rootView, id);
      if (linSend == null) {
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

      // Casting the root to RelativeLayout requires the layout's top element to be one; any other
      // type throws ClassCastException.
      return new DialogReactionResponseBinding((RelativeLayout) rootView, btnDone, btnSend,
          dlgClose, edtReactionText, emojiTextView, linSend, linTitle, relMessage);
    }
    // Reports the symbolic package:type/entry name of the id, not its number, which makes the
    // failure traceable to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
