/*
 * Holds typed references to the views of the R.layout.item_conversation layout, so callers can
 * reach each child without repeating lookups. A caller gets an instance through inflate, which
 * inflates the layout and hands the new tree to bind, or by calling bind directly on a tree that
 * already exists. bind looks up every listed child id under the given root and throws at the first
 * one it cannot find. Otherwise it passes all the found views to the private constructor, which
 * stores them in final fields. After construction an instance holds no other state and repeats no
 * lookup.
 */
package com.galdavex.jwly.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;

/**
 * getRoot hands back the top-level LinearLayout, and the public fields are its children, each
 * typed to the widget class bind assigns it to. Every field is final and set only in the
 * constructor, so a binding stays tied to the one view tree it was built from. Binding a different
 * or recycled tree means calling bind again and using the new instance.
 */
public final class ItemConversationBinding implements ViewBinding {
  /**
   * This is the root the binding was built from. It is private and exposed only through getRoot,
   * where its LinearLayout type lets the override narrow the return type from View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout answer;

  @NonNull
  public final TextView answerQue;

  @NonNull
  public final TextView answerTitle;

  /**
   * answerTitle and answerTitle2 map to ids that differ only by the trailing digit. Here the digit
   * is part of the XML id itself, unlike the 1 suffix on fields such as mineBuyPic1.
   */
  @NonNull
  public final TextView answerTitle2;

  @NonNull
  public final TextView answerTv;

  /**
   * cardImg, cardImg1 and cardImg2 are three distinct CardView ids. The numbers come straight from
   * R.id names, not from any renaming in this class.
   */
  @NonNull
  public final CardView cardImg;

  @NonNull
  public final CardView cardImg1;

  @NonNull
  public final CardView cardImg2;

  @NonNull
  public final LinearLayout chatL;

  @NonNull
  public final TextView day7Open;

  @NonNull
  public final ImageView gender;

  /**
   * Bound to R.id.gender_ll. The underscore id becomes the camel-case field name, as also happens
   * for the tree_ and mine_jinggao fields.
   */
  @NonNull
  public final LinearLayout genderLl;

  /**
   * headImg, headImg1 and headImg2 are separate ImageViews, each with its own id of the same
   * spelling.
   */
  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView headImg1;

  @NonNull
  public final ImageView headImg2;

  @NonNull
  public final TextView income;

  @NonNull
  public final LinearLayout incomeL;

  /**
   * This is one of only two RelativeLayout fields; the other is tree. It is looked up with
   * jiazhuangqinglvAns, jiazhuangqinglvQue and the jzql-prefixed TextViews, in that order.
   */
  @NonNull
  public final RelativeLayout jiazhuangqinglv;

  @NonNull
  public final ImageView jiazhuangqinglvAns;

  @NonNull
  public final ImageView jiazhuangqinglvQue;

  @NonNull
  public final TextView jzqlContent;

  @NonNull
  public final TextView jzqlTarget;

  /**
   * This starts the mine-prefixed group. Most of its members have you-prefixed fields with the
   * same suffixes (BuyPic, Call, Gift, LoveClick, Pic, Video, VipClick, Voice and others). The
   * pairing is by name only; nothing in this class links a mine view to its you counterpart.
   */
  @NonNull
  public final LinearLayout mine;

  @NonNull
  public final LinearLayout mineBuyPic;

  /**
   * Bound to R.id.mine_buy_pic, not R.id.mineBuyPic. Both ids must exist, and the 1 suffix is what
   * keeps this ImageView apart from the LinearLayout field mineBuyPic above.
   */
  @NonNull
  public final ImageView mineBuyPic1;

  @NonNull
  public final ImageView mineBuyPlay;

  @NonNull
  public final LinearLayout mineCall;

  @NonNull
  public final ImageView mineCallImg;

  @NonNull
  public final LinearLayout mineCallL;

  @NonNull
  public final TextView mineCallTv;

  @NonNull
  public final LinearLayout mineDay7Click;

  @NonNull
  public final LinearLayout mineGift;

  @NonNull
  public final ImageView mineGiftIcon;

  @NonNull
  public final TextView mineGiftName;

  /**
   * This is the first of seven ImageViews, mineJinggao1 to mineJinggao7, bound to
   * R.id.mine_jinggao1 through R.id.mine_jinggao7 in order. No you-prefixed counterpart of this
   * set appears among the fields.
   */
  @NonNull
  public final ImageView mineJinggao1;

  @NonNull
  public final ImageView mineJinggao2;

  @NonNull
  public final ImageView mineJinggao3;

  @NonNull
  public final ImageView mineJinggao4;

  @NonNull
  public final ImageView mineJinggao5;

  @NonNull
  public final ImageView mineJinggao6;

  @NonNull
  public final ImageView mineJinggao7;

  @NonNull
  public final LinearLayout mineLoveClick;

  @NonNull
  public final LinearLayout mineLoveClickL;

  @NonNull
  public final TextView mineLoveContent;

  @NonNull
  public final TextView mineLoveLook;

  @NonNull
  public final TextView mineMessage;

  @NonNull
  public final LinearLayout minePic;

  /**
   * Bound to R.id.mine_pic. The LinearLayout minePic uses the separate id R.id.minePic.
   */
  @NonNull
  public final ImageView minePic1;

  @NonNull
  public final LinearLayout mineVideo;

  /**
   * Bound to R.id.mine_video, while the LinearLayout mineVideo comes from R.id.mineVideo.
   */
  @NonNull
  public final ImageView mineVideo1;

  @NonNull
  public final LinearLayout mineVipClick;

  @NonNull
  public final LinearLayout mineVoice;

  @NonNull
  public final ImageView mineVoiceImg;

  @NonNull
  public final LinearLayout mineVoiceL;

  @NonNull
  public final TextView mineVoiceTime;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout playTip;

  @NonNull
  public final TextView playVideo;

  @NonNull
  public final TextView playVoice;

  @NonNull
  public final LinearLayout problem;

  @NonNull
  public final TextView problemQue;

  @NonNull
  public final LinearLayout question;

  @NonNull
  public final TextView questionAgain;

  @NonNull
  public final LinearLayout questionMine;

  @NonNull
  public final TextView questionTa;

  @NonNull
  public final TextView questionTip;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView questionTvAns;

  @NonNull
  public final TextView questionYou;

  @NonNull
  public final TextView read;

  @NonNull
  public final LinearLayout readL;

  /**
   * recyclerView and recyclerViewPic are stored exactly as found. This class sets no adapter or
   * layout manager on either, so code using the binding has to configure them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPic;

  @NonNull
  public final TextView signature;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout tree;

  @NonNull
  public final TextView treeContent;

  @NonNull
  public final ImageView treeImg;

  @NonNull
  public final TextView treeTitle;

  @NonNull
  public final LinearLayout userInfoL;

  @NonNull
  public final TextView yearLabel;

  /**
   * This starts the you-prefixed group, which mirrors the mine group by field suffix and follows
   * the same id-naming pattern.
   */
  @NonNull
  public final LinearLayout you;

  @NonNull
  public final LinearLayout youBuyPic;

  /**
   * Bound to R.id.you_buy_pic. The LinearLayout youBuyPic uses R.id.youBuyPic, matching the
   * mineBuyPic and mineBuyPic1 pair.
   */
  @NonNull
  public final ImageView youBuyPic1;

  @NonNull
  public final ImageView youBuyPlay;

  @NonNull
  public final LinearLayout youCall;

  @NonNull
  public final ImageView youCallImg;

  @NonNull
  public final LinearLayout youCallL;

  @NonNull
  public final TextView youCallTv;

  @NonNull
  public final LinearLayout youDay7Click;

  @NonNull
  public final LinearLayout youGift;

  @NonNull
  public final ImageView youGiftIcon;

  @NonNull
  public final TextView youGiftName;

  @NonNull
  public final LinearLayout youLoveClick;

  @NonNull
  public final LinearLayout youLoveClickL;

  @NonNull
  public final TextView youLoveContent;

  @NonNull
  public final TextView youLoveLook;

  @NonNull
  public final TextView youMessage;

  @NonNull
  public final LinearLayout youPic;

  /**
   * Bound to R.id.you_pic, kept apart from the LinearLayout youPic by the 1 suffix.
   */
  @NonNull
  public final ImageView youPic1;

  @NonNull
  public final LinearLayout youVideo;

  /**
   * Bound to R.id.you_video, as distinct from the LinearLayout youVideo.
   */
  @NonNull
  public final ImageView youVideo1;

  @NonNull
  public final LinearLayout youVipClick;

  @NonNull
  public final LinearLayout youVoice;

  @NonNull
  public final ImageView youVoiceImg;

  @NonNull
  public final LinearLayout youVoiceL;

  @NonNull
  public final TextView youVoiceTime;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every argument
   * has passed bind's null check first. The parameter order must match the argument list in bind's
   * call exactly. Many neighbouring parameters share a type (TextView, ImageView, LinearLayout),
   * so a swapped pair would still compile and would silently store the wrong views in the fields.
   */
  private ItemConversationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout answer,
      @NonNull TextView answerQue, @NonNull TextView answerTitle, @NonNull TextView answerTitle2,
      @NonNull TextView answerTv, @NonNull CardView cardImg, @NonNull CardView cardImg1,
      @NonNull CardView cardImg2, @NonNull LinearLayout chatL, @NonNull TextView day7Open,
      @NonNull ImageView gender, @NonNull LinearLayout genderLl, @NonNull ImageView headImg,
      @NonNull ImageView headImg1, @NonNull ImageView headImg2, @NonNull TextView income,
      @NonNull LinearLayout incomeL, @NonNull RelativeLayout jiazhuangqinglv,
      @NonNull ImageView jiazhuangqinglvAns, @NonNull ImageView jiazhuangqinglvQue,
      @NonNull TextView jzqlContent, @NonNull TextView jzqlTarget, @NonNull LinearLayout mine,
      @NonNull LinearLayout mineBuyPic, @NonNull ImageView mineBuyPic1,
      @NonNull ImageView mineBuyPlay, @NonNull LinearLayout mineCall, @NonNull ImageView mineCallImg,
      @NonNull LinearLayout mineCallL, @NonNull TextView mineCallTv,
      @NonNull LinearLayout mineDay7Click, @NonNull LinearLayout mineGift,
      @NonNull ImageView mineGiftIcon, @NonNull TextView mineGiftName,
      @NonNull ImageView mineJinggao1, @NonNull ImageView mineJinggao2,
      @NonNull ImageView mineJinggao3, @NonNull ImageView mineJinggao4,
      @NonNull ImageView mineJinggao5, @NonNull ImageView mineJinggao6,
      @NonNull ImageView mineJinggao7, @NonNull LinearLayout mineLoveClick,
      @NonNull LinearLayout mineLoveClickL, @NonNull TextView mineLoveContent,
      @NonNull TextView mineLoveLook, @NonNull TextView mineMessage, @NonNull LinearLayout minePic,
      @NonNull ImageView minePic1, @NonNull LinearLayout mineVideo, @NonNull ImageView mineVideo1,
      @NonNull LinearLayout mineVipClick, @NonNull LinearLayout mineVoice,
      @NonNull ImageView mineVoiceImg, @NonNull LinearLayout mineVoiceL,
      @NonNull TextView mineVoiceTime, @NonNull TextView nickName,
      @NonNull LinearLayout playTip, @NonNull TextView playVideo, @NonNull TextView playVoice,
      @NonNull LinearLayout problem, @NonNull TextView problemQue,
      @NonNull LinearLayout question, @NonNull TextView questionAgain,
      @NonNull LinearLayout questionMine, @NonNull TextView questionTa,
      @NonNull TextView questionTip, @NonNull TextView questionTitle,
      @NonNull TextView questionTv, @NonNull TextView questionTvAns,
      @NonNull TextView questionYou, @NonNull TextView read, @NonNull LinearLayout readL,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewPic,
      @NonNull TextView signature, @NonNull TextView time, @NonNull TextView tip,
      @NonNull RelativeLayout tree, @NonNull TextView treeContent, @NonNull ImageView treeImg,
      @NonNull TextView treeTitle, @NonNull LinearLayout userInfoL, @NonNull TextView yearLabel,
      @NonNull LinearLayout you, @NonNull LinearLayout youBuyPic, @NonNull ImageView youBuyPic1,
      @NonNull ImageView youBuyPlay, @NonNull LinearLayout youCall, @NonNull ImageView youCallImg,
      @NonNull LinearLayout youCallL, @NonNull TextView youCallTv,
      @NonNull LinearLayout youDay7Click, @NonNull LinearLayout youGift,
      @NonNull ImageView youGiftIcon, @NonNull TextView youGiftName,
      @NonNull LinearLayout youLoveClick, @NonNull LinearLayout youLoveClickL,
      @NonNull TextView youLoveContent, @NonNull TextView youLoveLook, @NonNull TextView youMessage,
      @NonNull LinearLayout youPic, @NonNull ImageView youPic1, @NonNull LinearLayout youVideo,
      @NonNull ImageView youVideo1, @NonNull LinearLayout youVipClick,
      @NonNull LinearLayout youVoice, @NonNull ImageView youVoiceImg,
      @NonNull LinearLayout youVoiceL, @NonNull TextView youVoiceTime) {
    // These are plain reference copies. No view is inspected or changed here, so building the
    // binding has no effect on the tree.
    this.rootView = rootView;
    this.answer = answer;
    this.answerQue = answerQue;
    this.answerTitle = answerTitle;
    this.answerTitle2 = answerTitle2;
    this.answerTv = answerTv;
    this.cardImg = cardImg;
    this.cardImg1 = cardImg1;
    this.cardImg2 = cardImg2;
    this.chatL = chatL;
    this.day7Open = day7Open;
    this.gender = gender;
    this.genderLl = genderLl;
    this.headImg = headImg;
    this.headImg1 = headImg1;
    this.headImg2 = headImg2;
    this.income = income;
    this.incomeL = incomeL;
    this.jiazhuangqinglv = jiazhuangqinglv;
    this.jiazhuangqinglvAns = jiazhuangqinglvAns;
    this.jiazhuangqinglvQue = jiazhuangqinglvQue;
    this.jzqlContent = jzqlContent;
    this.jzqlTarget = jzqlTarget;
    this.mine = mine;
    this.mineBuyPic = mineBuyPic;
    this.mineBuyPic1 = mineBuyPic1;
    this.mineBuyPlay = mineBuyPlay;
    this.mineCall = mineCall;
    this.mineCallImg = mineCallImg;
    this.mineCallL = mineCallL;
    this.mineCallTv = mineCallTv;
    this.mineDay7Click = mineDay7Click;
    this.mineGift = mineGift;
    this.mineGiftIcon = mineGiftIcon;
    this.mineGiftName = mineGiftName;
    // The seven mineJinggao fields are assigned in the numeric order of their ids, matching how
    // bind resolved them.
    this.mineJinggao1 = mineJinggao1;
    this.mineJinggao2 = mineJinggao2;
    this.mineJinggao3 = mineJinggao3;
    this.mineJinggao4 = mineJinggao4;
    this.mineJinggao5 = mineJinggao5;
    this.mineJinggao6 = mineJinggao6;
    this.mineJinggao7 = mineJinggao7;
    this.mineLoveClick = mineLoveClick;
    this.mineLoveClickL = mineLoveClickL;
    this.mineLoveContent = mineLoveContent;
    this.mineLoveLook = mineLoveLook;
    this.mineMessage = mineMessage;
    this.minePic = minePic;
    this.minePic1 = minePic1;
    this.mineVideo = mineVideo;
    this.mineVideo1 = mineVideo1;
    this.mineVipClick = mineVipClick;
    this.mineVoice = mineVoice;
    this.mineVoiceImg = mineVoiceImg;
    this.mineVoiceL = mineVoiceL;
    this.mineVoiceTime = mineVoiceTime;
    this.nickName = nickName;
    this.playTip = playTip;
    this.playVideo = playVideo;
    this.playVoice = playVoice;
    this.problem = problem;
    this.problemQue = problemQue;
    this.question = question;
    this.questionAgain = questionAgain;
    this.questionMine = questionMine;
    this.questionTa = questionTa;
    this.questionTip = questionTip;
    this.questionTitle = questionTitle;
    this.questionTv = questionTv;
    this.questionTvAns = questionTvAns;
    this.questionYou = questionYou;
    this.read = read;
    this.readL = readL;
    this.recyclerView = recyclerView;
    this.recyclerViewPic = recyclerViewPic;
    this.signature = signature;
    this.time = time;
    this.tip = tip;
    this.tree = tree;
    this.treeContent = treeContent;
    this.treeImg = treeImg;
    this.treeTitle = treeTitle;
    this.userInfoL = userInfoL;
    this.yearLabel = yearLabel;
    this.you = you;
    this.youBuyPic = youBuyPic;
    this.youBuyPic1 = youBuyPic1;
    this.youBuyPlay = youBuyPlay;
    this.youCall = youCall;
    this.youCallImg = youCallImg;
    this.youCallL = youCallL;
    this.youCallTv = youCallTv;
    this.youDay7Click = youDay7Click;
    this.youGift = youGift;
    this.youGiftIcon = youGiftIcon;
    this.youGiftName = youGiftName;
    this.youLoveClick = youLoveClick;
    this.youLoveClickL = youLoveClickL;
    this.youLoveContent = youLoveContent;
    this.youLoveLook = youLoveLook;
    this.youMessage = youMessage;
    this.youPic = youPic;
    this.youPic1 = youPic1;
    this.youVideo = youVideo;
    this.youVideo1 = youVideo1;
    this.youVipClick = youVipClick;
    this.youVoice = youVoice;
    this.youVoiceImg = youVoiceImg;
    this.youVoiceL = youVoiceL;
    this.youVoiceTime = youVoiceTime;
  }

  /**
   * Returns the same object passed to bind, already cast to LinearLayout. For a binding made
   * through inflate, this is the freshly inflated layout root, whether or not it was added to a
   * parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no ViewGroup to build LayoutParams from. The root's
   * layout_width and layout_height from the XML therefore take effect only once the caller adds
   * the view to a container.
   */
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.item_conversation against parent, optionally adds it there, then binds it.
   * When attachToParent is true, parent must be non-null because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asked for attachment. That way inflate
    // returns the layout's own root rather than parent, which bind needs, while parent still
    // supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.item_conversation, parent, false);
    // Attachment happens before bind runs. A layout with a missing child is therefore already
    // inside parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id lookups on the new tree. Any exception it throws leaves inflate
    // unchanged.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout, including one inflated elsewhere. rootView must be a
   * LinearLayout, and every listed id must exist under it as the matching widget class. The
   * labeled block lets each failed lookup jump to the error code after the block, while full
   * success returns from inside it. The label and the later local String share the name missingId
   * without clashing, because Java keeps labels in a separate namespace.
   */
  @NonNull
  public static ItemConversationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out with its id.
    int id;
    // id is reassigned before each lookup, so at any break it holds exactly the id that returned
    // null. Lookups run in field order, so if two views are missing, only the earlier one in this
    // sequence is reported.
    missingId: {
      id = R.id.answer;
      // ViewBindings.findChildViewById returns null when no matching view is found. Its generic
      // result is assigned to LinearLayout here, so a view with this id but another class throws
      // ClassCastException at this line instead of taking the missing-id path.
      LinearLayout answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answerQue;
      TextView answerQue = ViewBindings.findChildViewById(rootView, id);
      if (answerQue == null) {
        break missingId;
      }

      id = R.id.answerTitle;
      TextView answerTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle == null) {
        break missingId;
      }

      id = R.id.answerTitle2;
      TextView answerTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (answerTitle2 == null) {
        break missingId;
      }

      id = R.id.answerTv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.cardImg;
      CardView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.cardImg1;
      CardView cardImg1 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg1 == null) {
        break missingId;
      }

      id = R.id.cardImg2;
      CardView cardImg2 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg2 == null) {
        break missingId;
      }

      id = R.id.chatL;
      LinearLayout chatL = ViewBindings.findChildViewById(rootView, id);
      if (chatL == null) {
        break missingId;
      }

      id = R.id.day7Open;
      TextView day7Open = ViewBindings.findChildViewById(rootView, id);
      if (day7Open == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      // The XML id gender_ll feeds the camel-case field genderLl.
      id = R.id.gender_ll;
      LinearLayout genderLl = ViewBindings.findChildViewById(rootView, id);
      if (genderLl == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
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

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.incomeL;
      LinearLayout incomeL = ViewBindings.findChildViewById(rootView, id);
      if (incomeL == null) {
        break missingId;
      }

      // This id must resolve to a RelativeLayout, so changing its container type in the XML to
      // LinearLayout would break this assignment.
      id = R.id.jiazhuangqinglv;
      RelativeLayout jiazhuangqinglv = ViewBindings.findChildViewById(rootView, id);
      if (jiazhuangqinglv == null) {
        break missingId;
      }

      id = R.id.jiazhuangqinglvAns;
      ImageView jiazhuangqinglvAns = ViewBindings.findChildViewById(rootView, id);
      if (jiazhuangqinglvAns == null) {
        break missingId;
      }

      id = R.id.jiazhuangqinglvQue;
      ImageView jiazhuangqinglvQue = ViewBindings.findChildViewById(rootView, id);
      if (jiazhuangqinglvQue == null) {
        break missingId;
      }

      id = R.id.jzqlContent;
      TextView jzqlContent = ViewBindings.findChildViewById(rootView, id);
      if (jzqlContent == null) {
        break missingId;
      }

      id = R.id.jzqlTarget;
      TextView jzqlTarget = ViewBindings.findChildViewById(rootView, id);
      if (jzqlTarget == null) {
        break missingId;
      }

      id = R.id.mine;
      LinearLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.mineBuyPic;
      LinearLayout mineBuyPic = ViewBindings.findChildViewById(rootView, id);
      if (mineBuyPic == null) {
        break missingId;
      }

      // Example: R.id.mineBuyPic, looked up just above, and R.id.mine_buy_pic are separate ids.
      // The first is a LinearLayout stored in mineBuyPic, and this one is an ImageView stored in
      // mineBuyPic1. Swapping the two ids would fail at the assignment, since their types differ.
      id = R.id.mine_buy_pic;
      ImageView mineBuyPic1 = ViewBindings.findChildViewById(rootView, id);
      if (mineBuyPic1 == null) {
        break missingId;
      }

      id = R.id.mine_buy_play;
      ImageView mineBuyPlay = ViewBindings.findChildViewById(rootView, id);
      if (mineBuyPlay == null) {
        break missingId;
      }

      id = R.id.mineCall;
      LinearLayout mineCall = ViewBindings.findChildViewById(rootView, id);
      if (mineCall == null) {
        break missingId;
      }

      id = R.id.mineCallImg;
      ImageView mineCallImg = ViewBindings.findChildViewById(rootView, id);
      if (mineCallImg == null) {
        break missingId;
      }

      id = R.id.mineCallL;
      LinearLayout mineCallL = ViewBindings.findChildViewById(rootView, id);
      if (mineCallL == null) {
        break missingId;
      }

      id = R.id.mineCallTv;
      TextView mineCallTv = ViewBindings.findChildViewById(rootView, id);
      if (mineCallTv == null) {
        break missingId;
      }

      id = R.id.mineDay7Click;
      LinearLayout mineDay7Click = ViewBindings.findChildViewById(rootView, id);
      if (mineDay7Click == null) {
        break missingId;
      }

      id = R.id.mineGift;
      LinearLayout mineGift = ViewBindings.findChildViewById(rootView, id);
      if (mineGift == null) {
        break missingId;
      }

      id = R.id.mineGiftIcon;
      ImageView mineGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineGiftIcon == null) {
        break missingId;
      }

      id = R.id.mineGiftName;
      TextView mineGiftName = ViewBindings.findChildViewById(rootView, id);
      if (mineGiftName == null) {
        break missingId;
      }

      // The seven mine_jinggao lookups run from 1 to 7. If mine_jinggao4 is absent, ids 1 to 3
      // pass and id is left as R.id.mine_jinggao4. The exception then names that id even though 5
      // to 7 were never checked.
      id = R.id.mine_jinggao1;
      ImageView mineJinggao1 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao1 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao2;
      ImageView mineJinggao2 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao2 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao3;
      ImageView mineJinggao3 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao3 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao4;
      ImageView mineJinggao4 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao4 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao5;
      ImageView mineJinggao5 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao5 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao6;
      ImageView mineJinggao6 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao6 == null) {
        break missingId;
      }

      id = R.id.mine_jinggao7;
      ImageView mineJinggao7 = ViewBindings.findChildViewById(rootView, id);
      if (mineJinggao7 == null) {
        break missingId;
      }

      id = R.id.mineLoveClick;
      LinearLayout mineLoveClick = ViewBindings.findChildViewById(rootView, id);
      if (mineLoveClick == null) {
        break missingId;
      }

      id = R.id.mineLoveClickL;
      LinearLayout mineLoveClickL = ViewBindings.findChildViewById(rootView, id);
      if (mineLoveClickL == null) {
        break missingId;
      }

      id = R.id.mineLoveContent;
      TextView mineLoveContent = ViewBindings.findChildViewById(rootView, id);
      if (mineLoveContent == null) {
        break missingId;
      }

      id = R.id.mineLoveLook;
      TextView mineLoveLook = ViewBindings.findChildViewById(rootView, id);
      if (mineLoveLook == null) {
        break missingId;
      }

      id = R.id.mineMessage;
      TextView mineMessage = ViewBindings.findChildViewById(rootView, id);
      if (mineMessage == null) {
        break missingId;
      }

      id = R.id.minePic;
      LinearLayout minePic = ViewBindings.findChildViewById(rootView, id);
      if (minePic == null) {
        break missingId;
      }

      // R.id.mine_pic comes right after R.id.minePic and must be an ImageView, while the earlier
      // id is a LinearLayout.
      id = R.id.mine_pic;
      ImageView minePic1 = ViewBindings.findChildViewById(rootView, id);
      if (minePic1 == null) {
        break missingId;
      }

      id = R.id.mineVideo;
      LinearLayout mineVideo = ViewBindings.findChildViewById(rootView, id);
      if (mineVideo == null) {
        break missingId;
      }

      // Same pairing as above: R.id.mine_video is the ImageView and R.id.mineVideo the
      // LinearLayout.
      id = R.id.mine_video;
      ImageView mineVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (mineVideo1 == null) {
        break missingId;
      }

      id = R.id.mineVipClick;
      LinearLayout mineVipClick = ViewBindings.findChildViewById(rootView, id);
      if (mineVipClick == null) {
        break missingId;
      }

      id = R.id.mineVoice;
      LinearLayout mineVoice = ViewBindings.findChildViewById(rootView, id);
      if (mineVoice == null) {
        break missingId;
      }

      id = R.id.mineVoiceImg;
      ImageView mineVoiceImg = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceImg == null) {
        break missingId;
      }

      id = R.id.mineVoiceL;
      LinearLayout mineVoiceL = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceL == null) {
        break missingId;
      }

      id = R.id.mineVoiceTime;
      TextView mineVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceTime == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.playTip;
      LinearLayout playTip = ViewBindings.findChildViewById(rootView, id);
      if (playTip == null) {
        break missingId;
      }

      id = R.id.playVideo;
      TextView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.playVoice;
      TextView playVoice = ViewBindings.findChildViewById(rootView, id);
      if (playVoice == null) {
        break missingId;
      }

      id = R.id.problem;
      LinearLayout problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.problemQue;
      TextView problemQue = ViewBindings.findChildViewById(rootView, id);
      if (problemQue == null) {
        break missingId;
      }

      id = R.id.question;
      LinearLayout question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.questionAgain;
      TextView questionAgain = ViewBindings.findChildViewById(rootView, id);
      if (questionAgain == null) {
        break missingId;
      }

      id = R.id.questionMine;
      LinearLayout questionMine = ViewBindings.findChildViewById(rootView, id);
      if (questionMine == null) {
        break missingId;
      }

      id = R.id.questionTa;
      TextView questionTa = ViewBindings.findChildViewById(rootView, id);
      if (questionTa == null) {
        break missingId;
      }

      id = R.id.questionTip;
      TextView questionTip = ViewBindings.findChildViewById(rootView, id);
      if (questionTip == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionTv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.questionTvAns;
      TextView questionTvAns = ViewBindings.findChildViewById(rootView, id);
      if (questionTvAns == null) {
        break missingId;
      }

      id = R.id.questionYou;
      TextView questionYou = ViewBindings.findChildViewById(rootView, id);
      if (questionYou == null) {
        break missingId;
      }

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.readL;
      LinearLayout readL = ViewBindings.findChildViewById(rootView, id);
      if (readL == null) {
        break missingId;
      }

      // Both RecyclerViews must be present even if a caller never fills one, because every lookup
      // in this method is required.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewPic;
      RecyclerView recyclerViewPic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPic == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // tree is the second RelativeLayout, followed by its three underscore-named children
      // tree_content, tree_img and tree_title.
      id = R.id.tree;
      RelativeLayout tree = ViewBindings.findChildViewById(rootView, id);
      if (tree == null) {
        break missingId;
      }

      // tree_content, tree_img and tree_title are underscore ids stored in the camel-case fields
      // treeContent, treeImg and treeTitle.
      id = R.id.tree_content;
      TextView treeContent = ViewBindings.findChildViewById(rootView, id);
      if (treeContent == null) {
        break missingId;
      }

      id = R.id.tree_img;
      ImageView treeImg = ViewBindings.findChildViewById(rootView, id);
      if (treeImg == null) {
        break missingId;
      }

      id = R.id.tree_title;
      TextView treeTitle = ViewBindings.findChildViewById(rootView, id);
      if (treeTitle == null) {
        break missingId;
      }

      id = R.id.userInfoL;
      LinearLayout userInfoL = ViewBindings.findChildViewById(rootView, id);
      if (userInfoL == null) {
        break missingId;
      }

      id = R.id.yearLabel;
      TextView yearLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearLabel == null) {
        break missingId;
      }

      id = R.id.you;
      LinearLayout you = ViewBindings.findChildViewById(rootView, id);
      if (you == null) {
        break missingId;
      }

      id = R.id.youBuyPic;
      LinearLayout youBuyPic = ViewBindings.findChildViewById(rootView, id);
      if (youBuyPic == null) {
        break missingId;
      }

      // R.id.you_buy_pic mirrors R.id.mine_buy_pic and is stored in youBuyPic1, separate from the
      // LinearLayout youBuyPic.
      id = R.id.you_buy_pic;
      ImageView youBuyPic1 = ViewBindings.findChildViewById(rootView, id);
      if (youBuyPic1 == null) {
        break missingId;
      }

      id = R.id.you_buy_play;
      ImageView youBuyPlay = ViewBindings.findChildViewById(rootView, id);
      if (youBuyPlay == null) {
        break missingId;
      }

      id = R.id.youCall;
      LinearLayout youCall = ViewBindings.findChildViewById(rootView, id);
      if (youCall == null) {
        break missingId;
      }

      id = R.id.youCallImg;
      ImageView youCallImg = ViewBindings.findChildViewById(rootView, id);
      if (youCallImg == null) {
        break missingId;
      }

      id = R.id.youCallL;
      LinearLayout youCallL = ViewBindings.findChildViewById(rootView, id);
      if (youCallL == null) {
        break missingId;
      }

      id = R.id.youCallTv;
      TextView youCallTv = ViewBindings.findChildViewById(rootView, id);
      if (youCallTv == null) {
        break missingId;
      }

      id = R.id.youDay7Click;
      LinearLayout youDay7Click = ViewBindings.findChildViewById(rootView, id);
      if (youDay7Click == null) {
        break missingId;
      }

      id = R.id.youGift;
      LinearLayout youGift = ViewBindings.findChildViewById(rootView, id);
      if (youGift == null) {
        break missingId;
      }

      id = R.id.youGiftIcon;
      ImageView youGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (youGiftIcon == null) {
        break missingId;
      }

      id = R.id.youGiftName;
      TextView youGiftName = ViewBindings.findChildViewById(rootView, id);
      if (youGiftName == null) {
        break missingId;
      }

      id = R.id.youLoveClick;
      LinearLayout youLoveClick = ViewBindings.findChildViewById(rootView, id);
      if (youLoveClick == null) {
        break missingId;
      }

      id = R.id.youLoveClickL;
      LinearLayout youLoveClickL = ViewBindings.findChildViewById(rootView, id);
      if (youLoveClickL == null) {
        break missingId;
      }

      id = R.id.youLoveContent;
      TextView youLoveContent = ViewBindings.findChildViewById(rootView, id);
      if (youLoveContent == null) {
        break missingId;
      }

      id = R.id.youLoveLook;
      TextView youLoveLook = ViewBindings.findChildViewById(rootView, id);
      if (youLoveLook == null) {
        break missingId;
      }

      id = R.id.youMessage;
      TextView youMessage = ViewBindings.findChildViewById(rootView, id);
      if (youMessage == null) {
        break missingId;
      }

      id = R.id.youPic;
      LinearLayout youPic = ViewBindings.findChildViewById(rootView, id);
      if (youPic == null) {
        break missingId;
      }

      // R.id.you_pic is the ImageView stored in youPic1, and R.id.youPic is the LinearLayout
      // youPic.
      id = R.id.you_pic;
      ImageView youPic1 = ViewBindings.findChildViewById(rootView, id);
      if (youPic1 == null) {
        break missingId;
      }

      id = R.id.youVideo;
      LinearLayout youVideo = ViewBindings.findChildViewById(rootView, id);
      if (youVideo == null) {
        break missingId;
      }

      // R.id.you_video becomes youVideo1, and R.id.youVideo becomes youVideo.
      id = R.id.you_video;
      ImageView youVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (youVideo1 == null) {
        break missingId;
      }

      id = R.id.youVipClick;
      LinearLayout youVipClick = ViewBindings.findChildViewById(rootView, id);
      if (youVipClick == null) {
        break missingId;
      }

      id = R.id.youVoice;
      LinearLayout youVoice = ViewBindings.findChildViewById(rootView, id);
      if (youVoice == null) {
        break missingId;
      }

      id = R.id.youVoiceImg;
      ImageView youVoiceImg = ViewBindings.findChildViewById(rootView, id);
      if (youVoiceImg == null) {
        break missingId;
      }

      id = R.id.youVoiceL;
      LinearLayout youVoiceL = ViewBindings.findChildViewById(rootView, id);
      if (youVoiceL == null) {
        break missingId;
      }

      // This is the last lookup. Getting past its check means every id resolved to a non-null view
      // of the expected class.
      id = R.id.youVoiceTime;
      TextView youVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (youVoiceTime == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every lookup succeeds. A root of another
      // type that contains all the children therefore fails with ClassCastException rather than
      // the missing-view exception. The arguments follow the constructor's parameter order one for
      // one.
      return new ItemConversationBinding((LinearLayout) rootView, answer, answerQue, answerTitle,
          answerTitle2, answerTv, cardImg, cardImg1, cardImg2, chatL, day7Open, gender, genderLl,
          headImg, headImg1, headImg2, income, incomeL, jiazhuangqinglv, jiazhuangqinglvAns,
          jiazhuangqinglvQue, jzqlContent, jzqlTarget, mine, mineBuyPic, mineBuyPic1, mineBuyPlay,
          mineCall, mineCallImg, mineCallL, mineCallTv, mineDay7Click, mineGift, mineGiftIcon,
          mineGiftName, mineJinggao1, mineJinggao2, mineJinggao3, mineJinggao4, mineJinggao5,
          mineJinggao6, mineJinggao7, mineLoveClick, mineLoveClickL, mineLoveContent, mineLoveLook,
          mineMessage, minePic, minePic1, mineVideo, mineVideo1, mineVipClick, mineVoice,
          mineVoiceImg, mineVoiceL, mineVoiceTime, nickName, playTip, playVideo, playVoice, problem,
          problemQue, question, questionAgain, questionMine, questionTa, questionTip, questionTitle,
          questionTv, questionTvAns, questionYou, read, readL, recyclerView, recyclerViewPic,
          signature, time, tip, tree, treeContent, treeImg, treeTitle, userInfoL, yearLabel, you,
          youBuyPic, youBuyPic1, youBuyPlay, youCall, youCallImg, youCallL, youCallTv, youDay7Click,
          youGift, youGiftIcon, youGiftName, youLoveClick, youLoveClickL, youLoveContent,
          youLoveLook, youMessage, youPic, youPic1, youVideo, youVideo1, youVipClick, youVoice,
          youVoiceImg, youVoiceL, youVoiceTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing R.id.read shows up by that full name in the message
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // required view. Because the lookups stop at the first gap, one call reports at most one
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
