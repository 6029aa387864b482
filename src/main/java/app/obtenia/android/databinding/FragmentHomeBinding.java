/*
 * Binds the views of the fragment_home layout to typed, final fields so that callers reach each
 * child without doing their own id lookups. An instance comes either from inflate, which inflates
 * the layout and passes the new root to bind, or straight from bind when a view tree already
 * exists. bind looks up the child ids one after another in a fixed order. Only when every lookup
 * succeeds does it hand the views, with the root, to the private constructor. The first id that
 * comes back null ends the search and raises a NullPointerException naming that id, so a caller
 * never receives a partly filled binding.
 */
package app.obtenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.obtenia.android.R;

import com.google.android.material.textfield.TextInputEditText;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds only the views handed to its constructor, and no other state. Since the constructor is
 * private and bind calls it only after every lookup has succeeded, every field of a finished
 * instance refers to a real view from the same inflated tree.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the very view bind received, cast to
   * RelativeLayout, so the top element of fragment_home must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText edtCompose;

  @NonNull
  public final EmojiTextView emojiTextViewMe;

  @NonNull
  public final EmojiTextView emojiTextViewPartner;

  @NonNull
  public final CircleImageView imgAvatarMe;

  @NonNull
  public final CircleImageView imgAvatarPartner;

  @NonNull
  public final CircleImageView imgAvatarPartnerInvite;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCompose;

  @NonNull
  public final ImageView imgEllipse;

  @NonNull
  public final ImageView imgEmouji;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgListArrow;

  @NonNull
  public final ImageView imgMenu;

  /**
   * Bound as a FrameLayout, not an ImageView, so only ViewGroup and View methods apply to it
   * whatever the name suggests.
   */
  @NonNull
  public final FrameLayout imgMenuBg;

  @NonNull
  public final ImageView imgPro;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final ImageView imgVoiceStop;

  @NonNull
  public final ImageView ivDiscover;

  @NonNull
  public final LinearLayout linCenter;

  @NonNull
  public final LinearLayout linCompose;

  @NonNull
  public final LinearLayout linDiscover;

  @NonNull
  public final LinearLayout linPartnerPlayMusic;

  @NonNull
  public final LinearLayout linVip;

  @NonNull
  public final RecyclerView recyclerLetter;

  /**
   * Bound to the XRecyclerView class, unlike recyclerLetter above, so the view inflated for this
   * id must be an XRecyclerView or a subclass of it.
   */
  @NonNull
  public final XRecyclerView recyclerMessage;

  /**
   * A different view from swipeRefreshLayout below; each is bound from its own id, and code that
   * changes refresh state must pick the right one.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RelativeLayout relAvatar;

  @NonNull
  public final RelativeLayout relChat;

  @NonNull
  public final RelativeLayout relHeader;

  @NonNull
  public final RelativeLayout relList;

  @NonNull
  public final RelativeLayout relNoChat;

  @NonNull
  public final RelativeLayout relPartner;

  @NonNull
  public final RelativeLayout relStatus;

  @NonNull
  public final RelativeLayout relUsers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOffPercent;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvPartnerListening;

  @NonNull
  public final TextView tvPartnerName;

  @NonNull
  public final TextView tvPartnerSync;

  @NonNull
  public final TextView tvRelationDays;

  @NonNull
  public final TextView tvUsername;

  /**
   * Reached only from bind. Many parameters share a type, such as the eight RelativeLayouts, so
   * swapping two arguments in bind's call would still compile while wiring views to the wrong
   * fields; the argument order there must match this signature exactly.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText edtCompose, @NonNull EmojiTextView emojiTextViewMe,
      @NonNull EmojiTextView emojiTextViewPartner, @NonNull CircleImageView imgAvatarMe,
      @NonNull CircleImageView imgAvatarPartner, @NonNull CircleImageView imgAvatarPartnerInvite,
      @NonNull ImageView imgBack, @NonNull ImageView imgCompose, @NonNull ImageView imgEllipse,
      @NonNull ImageView imgEmouji, @NonNull ImageView imgHeart, @NonNull ImageView imgListArrow,
      @NonNull ImageView imgMenu, @NonNull FrameLayout imgMenuBg, @NonNull ImageView imgPro,
      @NonNull ImageView imgVoice, @NonNull ImageView imgVoiceStop, @NonNull ImageView ivDiscover,
      @NonNull LinearLayout linCenter, @NonNull LinearLayout linCompose,
      @NonNull LinearLayout linDiscover, @NonNull LinearLayout linPartnerPlayMusic,
      @NonNull LinearLayout linVip, @NonNull RecyclerView recyclerLetter,
      @NonNull XRecyclerView recyclerMessage, @NonNull SwipeRefreshLayout refreshView,
      @NonNull RelativeLayout relAvatar, @NonNull RelativeLayout relChat,
      @NonNull RelativeLayout relHeader, @NonNull RelativeLayout relList,
      @NonNull RelativeLayout relNoChat, @NonNull RelativeLayout relPartner,
      @NonNull RelativeLayout relStatus, @NonNull RelativeLayout relUsers,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAppTitle,
      @NonNull TextView tvLine, @NonNull TextView tvNoData, @NonNull TextView tvOffPercent,
      @NonNull TextView tvOnlineStatus, @NonNull TextView tvPartnerListening,
      @NonNull TextView tvPartnerName, @NonNull TextView tvPartnerSync,
      @NonNull TextView tvRelationDays, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.edtCompose = edtCompose;
    this.emojiTextViewMe = emojiTextViewMe;
    this.emojiTextViewPartner = emojiTextViewPartner;
    this.imgAvatarMe = imgAvatarMe;
    this.imgAvatarPartner = imgAvatarPartner;
    this.imgAvatarPartnerInvite = imgAvatarPartnerInvite;
    this.imgBack = imgBack;
    this.imgCompose = imgCompose;
    this.imgEllipse = imgEllipse;
    this.imgEmouji = imgEmouji;
    this.imgHeart = imgHeart;
    this.imgListArrow = imgListArrow;
    this.imgMenu = imgMenu;
    this.imgMenuBg = imgMenuBg;
    this.imgPro = imgPro;
    this.imgVoice = imgVoice;
    this.imgVoiceStop = imgVoiceStop;
    this.ivDiscover = ivDiscover;
    this.linCenter = linCenter;
    this.linCompose = linCompose;
    this.linDiscover = linDiscover;
    this.linPartnerPlayMusic = linPartnerPlayMusic;
    this.linVip = linVip;
    this.recyclerLetter = recyclerLetter;
    this.recyclerMessage = recyclerMessage;
    this.refreshView = refreshView;
    this.relAvatar = relAvatar;
    this.relChat = relChat;
    this.relHeader = relHeader;
    this.relList = relList;
    this.relNoChat = relNoChat;
    this.relPartner = relPartner;
    this.relStatus = relStatus;
    this.relUsers = relUsers;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAppTitle = tvAppTitle;
    this.tvLine = tvLine;
    this.tvNoData = tvNoData;
    this.tvOffPercent = tvOffPercent;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvPartnerListening = tvPartnerListening;
    this.tvPartnerName = tvPartnerName;
    this.tvPartnerSync = tvPartnerSync;
    this.tvRelationDays = tvRelationDays;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the RelativeLayout that bind was given; this is the view to hand to whatever displays
   * this layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build layout parameters for the
   * root, so the root's own layout attributes from the XML have nothing to apply to until the view
   * is added somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the view is added to it
   * directly. When attachToParent is false, parent may be null, and if given it serves only to
   * shape the root's layout parameters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here. With true, LayoutInflater returns the parent rather
    // than the layout's own top view, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child, after inflation and before bind runs.
      parent.addView(root);
    }
    // A freshly inflated fragment_home tree is expected to pass every lookup in bind. The
    // exception path matters mainly when bind is called directly on some other view.
    return bind(root);
  }

  /**
   * Works on any view tree, whether inflated here or elsewhere. The cast of rootView to
   * RelativeLayout happens only at the very end, so a missing child is reported before a wrong
   * root type would surface as a ClassCastException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still held in "id".
    int id;
    // Every lookup lies inside this labelled block. Leaving it through a break skips the
    // constructor call and falls through to the code that builds the exception message.
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several are
      // absent. If both edtCompose and tvUsername are missing, only edtCompose is named, because
      // the search stops at the first null.
      id = R.id.edtCompose;
      // The view type comes from the local variable's declared type. A view that exists under this
      // id but is of another class fails with a ClassCastException, not with the missing-view
      // message below.
      TextInputEditText edtCompose = ViewBindings.findChildViewById(rootView, id);
      if (edtCompose == null) {
        break missingId;
      }

      id = R.id.emojiTextViewMe;
      EmojiTextView emojiTextViewMe = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextViewMe == null) {
        break missingId;
      }

      id = R.id.emojiTextViewPartner;
      EmojiTextView emojiTextViewPartner = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextViewPartner == null) {
        break missingId;
      }

      id = R.id.imgAvatarMe;
      CircleImageView imgAvatarMe = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarMe == null) {
        break missingId;
      }

      id = R.id.imgAvatarPartner;
      CircleImageView imgAvatarPartner = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPartner == null) {
        break missingId;
      }

      id = R.id.imgAvatarPartnerInvite;
      CircleImageView imgAvatarPartnerInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarPartnerInvite == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCompose;
      ImageView imgCompose = ViewBindings.findChildViewById(rootView, id);
      if (imgCompose == null) {
        break missingId;
      }

      id = R.id.imgEllipse;
      ImageView imgEllipse = ViewBindings.findChildViewById(rootView, id);
      if (imgEllipse == null) {
        break missingId;
      }

      id = R.id.imgEmouji;
      ImageView imgEmouji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmouji == null) {
        break missingId;
      }

      id = R.id.imgHeart;
      ImageView imgHeart = ViewBindings.findChildViewById(rootView, id);
      if (imgHeart == null) {
        break missingId;
      }

      id = R.id.imgListArrow;
      ImageView imgListArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgListArrow == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.imgMenuBg;
      FrameLayout imgMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (imgMenuBg == null) {
        break missingId;
      }

      id = R.id.imgPro;
      ImageView imgPro = ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.imgVoiceStop;
      ImageView imgVoiceStop = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceStop == null) {
        break missingId;
      }

      id = R.id.ivDiscover;
      ImageView ivDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscover == null) {
        break missingId;
      }

      id = R.id.linCenter;
      LinearLayout linCenter = ViewBindings.findChildViewById(rootView, id);
      if (linCenter == null) {
        break missingId;
      }

      id = R.id.linCompose;
      LinearLayout linCompose = ViewBindings.findChildViewById(rootView, id);
      if (linCompose == null) {
        break missingId;
      }

      id = R.id.linDiscover;
      LinearLayout linDiscover = ViewBindings.findChildViewById(rootView, id);
      if (linDiscover == null) {
        break missingId;
      }

      id = R.id.linPartnerPlayMusic;
      LinearLayout linPartnerPlayMusic = ViewBindings.findChildViewById(rootView, id);
      if (linPartnerPlayMusic == null) {
        break missingId;
      }

      id = R.id.linVip;
      LinearLayout linVip = ViewBindings.findChildViewById(rootView, id);
      if (linVip == null) {
        break missingId;
      }

      id = R.id.recyclerLetter;
      RecyclerView recyclerLetter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLetter == null) {
        break missingId;
      }

      // The lookup itself is untyped; only the assignment to an XRecyclerView variable enforces
      // the library type, so a plain RecyclerView with this id fails at the cast.
      id = R.id.recyclerMessage;
      XRecyclerView recyclerMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessage == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.relAvatar;
      RelativeLayout relAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relAvatar == null) {
        break missingId;
      }

      id = R.id.relChat;
      RelativeLayout relChat = ViewBindings.findChildViewById(rootView, id);
      if (relChat == null) {
        break missingId;
      }

      id = R.id.relHeader;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      id = R.id.relList;
      RelativeLayout relList = ViewBindings.findChildViewById(rootView, id);
      if (relList == null) {
        break missingId;
      }

      id = R.id.relNoChat;
      RelativeLayout relNoChat = ViewBindings.findChildViewById(rootView, id);
      if (relNoChat == null) {
        break missingId;
      }

      id = R.id.relPartner;
      RelativeLayout relPartner = ViewBindings.findChildViewById(rootView, id);
      if (relPartner == null) {
        break missingId;
      }

      id = R.id.relStatus;
      RelativeLayout relStatus = ViewBindings.findChildViewById(rootView, id);
      if (relStatus == null) {
        break missingId;
      }

      id = R.id.relUsers;
      RelativeLayout relUsers = ViewBindings.findChildViewById(rootView, id);
      if (relUsers == null) {
        break missingId;
      }

      // Looked up separately from refreshView; both ids must be present, or bind stops here with
      // this id named.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvOffPercent;
      TextView tvOffPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvOffPercent == null) {
        break missingId;
      }

      id = R.id.tvOnlineStatus;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tvPartnerListening;
      TextView tvPartnerListening = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerListening == null) {
        break missingId;
      }

      id = R.id.tvPartnerName;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      id = R.id.tvPartnerSync;
      TextView tvPartnerSync = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerSync == null) {
        break missingId;
      }

      id = R.id.tvRelationDays;
      TextView tvRelationDays = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationDays == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reaching this point means no lookup broke out, so every local holds a non-null view. The
      // root is cast only now, and each argument lines up with the constructor parameter of the
      // same name.
      return new FragmentHomeBinding((RelativeLayout) rootView, edtCompose, emojiTextViewMe,
          emojiTextViewPartner, imgAvatarMe, imgAvatarPartner, imgAvatarPartnerInvite, imgBack,
          imgCompose, imgEllipse, imgEmouji, imgHeart, imgListArrow, imgMenu, imgMenuBg, imgPro,
          imgVoice, imgVoiceStop, ivDiscover, linCenter, linCompose, linDiscover,
          linPartnerPlayMusic, linVip, recyclerLetter, recyclerMessage, refreshView, relAvatar,
          relChat, relHeader, relList, relNoChat, relPartner, relStatus, relUsers,
          swipeRefreshLayout, tvAppTitle, tvLine, tvNoData, tvOffPercent, tvOnlineStatus,
          tvPartnerListening, tvPartnerName, tvPartnerSync, tvRelationDays, tvUsername);
    }
    // getResourceName gives the "package:type/entry" form. For example, a missing tvUsername
    // yields "Missing required view with ID: app.obtenia.android:id/tvUsername".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, and the views already found are simply dropped. A
    // caller who wants to survive a mismatched layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
