/*
 * Holds the views of the dialog_send_reaction layout as eight final, typed fields and a private
 * RelativeLayout root. The inflate overloads build the tree from R.layout.dialog_send_reaction and
 * pass its root to bind. bind checks the children one by one in field order and throws for the
 * first absent id. A returned binding therefore has every field set, and each field refers to a
 * view inside the inflated tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.vanniktech.emoji.EmojiTextView;

public final class DialogSendReactionBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ImageView dlgClose;

  /**
   * Declared as TextInputEditText, so a plain EditText or TextView with this id fails the lookup
   * with ClassCastException.
   */
  @NonNull
  public final TextInputEditText edtReactionText;

  @NonNull
  public final EmojiTextView emojiTextView;

  @NonNull
  public final LinearLayout linTitle;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerReaction;

  @NonNull
  public final RelativeLayout relMessage;

  @NonNull
  public final TextView tvShowAll;

  /**
   * Reached only through bind after all eight lookups have succeeded, so no parameter is null.
   */
  private DialogSendReactionBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull ImageView dlgClose,
      @NonNull TextInputEditText edtReactionText, @NonNull EmojiTextView emojiTextView,
      @NonNull LinearLayout linTitle, @NonNull RecyclerView recyclerReaction,
      @NonNull RelativeLayout relMessage, @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.dlgClose = dlgClose;
    this.edtReactionText = edtReactionText;
    this.emojiTextView = emojiTextView;
    this.linTitle = linTitle;
    this.recyclerReaction = recyclerReaction;
    this.relMessage = relMessage;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach; the root is returned detached.
   */
  @NonNull
  public static DialogSendReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, shapes only the root's layout params during inflation. Attaching happens
    // separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_send_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendReactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order decides which id is reported. For example, with recyclerReaction and tvShowAll
    // both missing, recyclerReaction is named, because it comes sixth and tvShowAll eighth.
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

      id = R.id.edtReactionText;
      TextInputEditText edtReactionText = ViewBindings.findChildViewById(rootView, id);
      if (edtReactionText == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      // Assigning the result to EmojiTextView makes a wrongly typed view under this id throw
      // ClassCastException rather than pass.
      EmojiTextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.linTitle;
      LinearLayout linTitle = ViewBindings.findChildViewById(rootView, id);
      if (linTitle == null) {
        break missingId;
      }

      id = R.id.recyclerReaction;
      RecyclerView recyclerReaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerReaction == null) {
        break missingId;
      }

      id = R.id.relMessage;
      RelativeLayout relMessage = ViewBindings.findChildViewById(rootView, id);
      if (relMessage == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after every child
      // lookup has passed.
      return new DialogSendReactionBinding((RelativeLayout) rootView, btnSend, dlgClose,
          edtReactionText, emojiTextView, linTitle, recyclerReaction, relMessage, tvShowAll);
    }
    // Resolves the id to its package:type/entry name so the error message points at the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
