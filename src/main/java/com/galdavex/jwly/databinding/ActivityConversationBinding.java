/*
 * Maps the views of the activity_conversation layout onto typed final fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up 45 required child views by id in a fixed order and passes
 * them, with the root cast to CoordinatorLayout, to the private constructor. The first id that
 * cannot be found stops the lookups and becomes a NullPointerException naming that resource, so a
 * returned binding holds a non-null reference in every field. getRoot returns the same root view
 * that bind received.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityConversationBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed through getRoot as the ViewBinding
   * interface requires. bind casts its argument to CoordinatorLayout before it reaches this field,
   * so the layout's top-level element must be of that class or the cast throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field refers to the live view inside the inflated tree, so changes made through it
   * show on screen directly; the fields are final, so one binding stays tied to one hierarchy for
   * its whole life.
   */
  @NonNull
  public final LinearLayout addwx;

  @NonNull
  public final TextView audioBt;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomBt;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final LinearLayout common;

  @NonNull
  public final ImageView day7Gif;

  @NonNull
  public final RelativeLayout day7L;

  @NonNull
  public final TextView day7Tv;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final ImageView emojiDelect;

  @NonNull
  public final RelativeLayout emojiL;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final LinearLayout fit;

  @NonNull
  public final LinearLayout gift;

  /**
   * Field names are the camel-cased form of the layout ids: this one is found under
   * R.id.gift_float, just as sendEt comes from send_et, intimacyLl from intimacy_ll and vipGoBt
   * from vip_go_bt.
   */
  @NonNull
  public final RelativeLayout giftFloat;

  @NonNull
  public final ImageView headImg1;

  @NonNull
  public final ImageView headImg2;

  @NonNull
  public final ImageView intimacy;

  @NonNull
  public final LinearLayout intimacyLl;

  @NonNull
  public final ImageView keyboardBt;

  @NonNull
  public final LinearLayout keyboardL;

  @NonNull
  public final LinearLayout menuMore;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout moreView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView privilegeTv;

  @NonNull
  public final LinearLayout qingshu;

  @NonNull
  public final LinearLayout recordL;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final EditText sendEt;

  @NonNull
  public final LinearLayout sendPic;

  @NonNull
  public final SVGAImageView svgaImg;

  @NonNull
  public final TextView tip;

  @NonNull
  public final LinearLayout videoBt;

  @NonNull
  public final LinearLayout vipBt;

  @NonNull
  public final ImageView vipClose;

  @NonNull
  public final LinearLayout vipGoBt;

  @NonNull
  public final ImageView voiceBt;

  @NonNull
  public final LinearLayout voiceL;

  @NonNull
  public final LinearLayout wechat;

  @NonNull
  public final TextView wechatTxt;

  @NonNull
  public final LinearLayout xinyuandan;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null; the constructor itself only stores the references and does no checking of its own.
   */
  private ActivityConversationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addwx, @NonNull TextView audioBt, @NonNull ImageView back,
      @NonNull LinearLayout bottomBt, @NonNull ClassicsHeader classicsHeader,
      @NonNull LinearLayout common, @NonNull ImageView day7Gif, @NonNull RelativeLayout day7L,
      @NonNull TextView day7Tv, @NonNull ImageView emoji, @NonNull ImageView emojiDelect,
      @NonNull RelativeLayout emojiL, @NonNull EmojiPickerView emojiPicker, @NonNull LinearLayout fit,
      @NonNull LinearLayout gift, @NonNull RelativeLayout giftFloat, @NonNull ImageView headImg1,
      @NonNull ImageView headImg2, @NonNull ImageView intimacy, @NonNull LinearLayout intimacyLl,
      @NonNull ImageView keyboardBt, @NonNull LinearLayout keyboardL,
      @NonNull LinearLayout menuMore, @NonNull ImageView more, @NonNull LinearLayout moreView,
      @NonNull TextView nickName, @NonNull TextView privilegeTv, @NonNull LinearLayout qingshu,
      @NonNull LinearLayout recordL, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView send, @NonNull EditText sendEt,
      @NonNull LinearLayout sendPic, @NonNull SVGAImageView svgaImg, @NonNull TextView tip,
      @NonNull LinearLayout videoBt, @NonNull LinearLayout vipBt, @NonNull ImageView vipClose,
      @NonNull LinearLayout vipGoBt, @NonNull ImageView voiceBt, @NonNull LinearLayout voiceL,
      @NonNull LinearLayout wechat, @NonNull TextView wechatTxt, @NonNull LinearLayout xinyuandan) {
    this.rootView = rootView;
    this.addwx = addwx;
    this.audioBt = audioBt;
    this.back = back;
    this.bottomBt = bottomBt;
    this.classicsHeader = classicsHeader;
    this.common = common;
    this.day7Gif = day7Gif;
    this.day7L = day7L;
    this.day7Tv = day7Tv;
    this.emoji = emoji;
    this.emojiDelect = emojiDelect;
    this.emojiL = emojiL;
    this.emojiPicker = emojiPicker;
    this.fit = fit;
    this.gift = gift;
    this.giftFloat = giftFloat;
    this.headImg1 = headImg1;
    this.headImg2 = headImg2;
    this.intimacy = intimacy;
    this.intimacyLl = intimacyLl;
    this.keyboardBt = keyboardBt;
    this.keyboardL = keyboardL;
    this.menuMore = menuMore;
    this.more = more;
    this.moreView = moreView;
    this.nickName = nickName;
    this.privilegeTv = privilegeTv;
    this.qingshu = qingshu;
    this.recordL = recordL;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.sendEt = sendEt;
    this.sendPic = sendPic;
    this.svgaImg = svgaImg;
    this.tip = tip;
    this.videoBt = videoBt;
    this.vipBt = vipBt;
    this.vipClose = vipClose;
    this.vipGoBt = vipGoBt;
    this.voiceBt = voiceBt;
    this.voiceL = voiceL;
    this.wechat = wechat;
    this.wechatTxt = wechatTxt;
    this.xinyuandan = xinyuandan;
  }

  /**
   * Returns the CoordinatorLayout stored at construction, the top-level view of the inflated
   * layout, for example the argument an activity passes to setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() in a window or
   * view group itself; with a null parent, LayoutInflater builds no layout parameters for the root
   * from its XML attributes.
   */
  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is then
   * called directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot even when attaching is requested: the parent is used only to
    // create the root's layout parameters, and the return value stays the inflated root rather
    // than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    // Adding happens before bind runs, so if a required view is missing, the exception is thrown
    // while the root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a hierarchy inflated elsewhere, as long as every required id exists below
   * rootView and rootView itself is a CoordinatorLayout.
   */
  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives one exit for all failed lookups: each null result breaks out to the
    // error path after the block, while success returns from inside it, so the code after the
    // block runs only on failure.
    missingId: {
      // id is set before each lookup and declared outside the block, so after a break it still
      // holds the id that failed; for example, if addwx is found but audioBt is not, id equals
      // R.id.audioBt when control reaches the error message.
      id = R.id.addwx;
      // ViewBindings.findChildViewById searches the views below rootView for the id; its generic
      // return type is inferred from the variable, so the cast to LinearLayout happens at this
      // assignment and a view of another class throws ClassCastException.
      LinearLayout addwx = ViewBindings.findChildViewById(rootView, id);
      if (addwx == null) {
        break missingId;
      }

      id = R.id.audioBt;
      TextView audioBt = ViewBindings.findChildViewById(rootView, id);
      if (audioBt == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomBt;
      LinearLayout bottomBt = ViewBindings.findChildViewById(rootView, id);
      if (bottomBt == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.common;
      LinearLayout common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }

      id = R.id.day7Gif;
      ImageView day7Gif = ViewBindings.findChildViewById(rootView, id);
      if (day7Gif == null) {
        break missingId;
      }

      id = R.id.day7L;
      RelativeLayout day7L = ViewBindings.findChildViewById(rootView, id);
      if (day7L == null) {
        break missingId;
      }

      id = R.id.day7Tv;
      TextView day7Tv = ViewBindings.findChildViewById(rootView, id);
      if (day7Tv == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emojiDelect;
      ImageView emojiDelect = ViewBindings.findChildViewById(rootView, id);
      if (emojiDelect == null) {
        break missingId;
      }

      id = R.id.emojiL;
      RelativeLayout emojiL = ViewBindings.findChildViewById(rootView, id);
      if (emojiL == null) {
        break missingId;
      }

      id = R.id.emojiPicker;
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.fit;
      LinearLayout fit = ViewBindings.findChildViewById(rootView, id);
      if (fit == null) {
        break missingId;
      }

      id = R.id.gift;
      LinearLayout gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_float;
      RelativeLayout giftFloat = ViewBindings.findChildViewById(rootView, id);
      if (giftFloat == null) {
        break missingId;
      }

      id = R.id.headImg1;
      ImageView headImg1 = ViewBindings.findChildViewById(rootView, id);
      if (headImg1 == null) {
        break missingId;
      }

      id = R.id.headImg2;
      ImageView headImg2 = ViewBindings.findChildViewById(rootView, id);
      if (headImg2 == null) {
        break missingId;
      }

      id = R.id.intimacy;
      ImageView intimacy = ViewBindings.findChildViewById(rootView, id);
      if (intimacy == null) {
        break missingId;
      }

      id = R.id.intimacy_ll;
      LinearLayout intimacyLl = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLl == null) {
        break missingId;
      }

      id = R.id.keyboardBt;
      ImageView keyboardBt = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBt == null) {
        break missingId;
      }

      id = R.id.keyboardL;
      LinearLayout keyboardL = ViewBindings.findChildViewById(rootView, id);
      if (keyboardL == null) {
        break missingId;
      }

      id = R.id.menuMore;
      LinearLayout menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.moreView;
      LinearLayout moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.privilegeTv;
      TextView privilegeTv = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTv == null) {
        break missingId;
      }

      id = R.id.qingshu;
      LinearLayout qingshu = ViewBindings.findChildViewById(rootView, id);
      if (qingshu == null) {
        break missingId;
      }

      id = R.id.recordL;
      LinearLayout recordL = ViewBindings.findChildViewById(rootView, id);
      if (recordL == null) {
        break missingId;
      }

      // Lookups run strictly one after another, so when several ids are missing only the earliest
      // in this sequence is reported; once that one is present, the next missing one surfaces on
      // the following run.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_et;
      EditText sendEt = ViewBindings.findChildViewById(rootView, id);
      if (sendEt == null) {
        break missingId;
      }

      id = R.id.sendPic;
      LinearLayout sendPic = ViewBindings.findChildViewById(rootView, id);
      if (sendPic == null) {
        break missingId;
      }

      id = R.id.svgaImg;
      SVGAImageView svgaImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaImg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.videoBt;
      LinearLayout videoBt = ViewBindings.findChildViewById(rootView, id);
      if (videoBt == null) {
        break missingId;
      }

      id = R.id.vipBt;
      LinearLayout vipBt = ViewBindings.findChildViewById(rootView, id);
      if (vipBt == null) {
        break missingId;
      }

      id = R.id.vip_close;
      ImageView vipClose = ViewBindings.findChildViewById(rootView, id);
      if (vipClose == null) {
        break missingId;
      }

      id = R.id.vip_go_bt;
      LinearLayout vipGoBt = ViewBindings.findChildViewById(rootView, id);
      if (vipGoBt == null) {
        break missingId;
      }

      id = R.id.voiceBt;
      ImageView voiceBt = ViewBindings.findChildViewById(rootView, id);
      if (voiceBt == null) {
        break missingId;
      }

      id = R.id.voiceL;
      LinearLayout voiceL = ViewBindings.findChildViewById(rootView, id);
      if (voiceL == null) {
        break missingId;
      }

      id = R.id.wechat;
      LinearLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_txt;
      TextView wechatTxt = ViewBindings.findChildViewById(rootView, id);
      if (wechatTxt == null) {
        break missingId;
      }

      id = R.id.xinyuandan;
      LinearLayout xinyuandan = ViewBindings.findChildViewById(rootView, id);
      if (xinyuandan == null) {
        break missingId;
      }

      // Reached only when all 45 lookups have succeeded; the cast of rootView is the last check,
      // so a root of another class fails here with ClassCastException rather than with the
      // missing-id message.
      return new ActivityConversationBinding((CoordinatorLayout) rootView, addwx, audioBt, back,
          bottomBt, classicsHeader, common, day7Gif, day7L, day7Tv, emoji, emojiDelect, emojiL,
          emojiPicker, fit, gift, giftFloat, headImg1, headImg2, intimacy, intimacyLl, keyboardBt,
          keyboardL, menuMore, more, moreView, nickName, privilegeTv, qingshu, recordL, recyclerView,
          refreshLayout, send, sendEt, sendPic, svgaImg, tip, videoBt, vipBt, vipClose, vipGoBt,
          voiceBt, voiceL, wechat, wechatTxt, xinyuandan);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than a number; it can itself throw Resources.NotFoundException if the
    // id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing, and it surfaces at inflate or
    // bind time rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
