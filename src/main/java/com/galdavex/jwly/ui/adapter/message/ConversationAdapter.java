/*
 * Renders each instant-messaging message as one row whose layout holds every possible bubble and
 * block. Binding hides all of them, then shows only the ones that fit the message's content class
 * and direction. Ten bubble kinds index the parallel mineViews and youViews arrays and then get
 * the sender or receiver frame. Tips, quiz questions and answers, role-play cards and bottle cards
 * fill shared blocks and return before the frame. Screen state (peer avatar, peer profile, playing
 * voice position) is applied through full refreshes, and every tap goes out through one optional
 * OnItemClickListener.
 */
package com.galdavex.jwly.ui.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.databinding.ItemConversationBinding;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;
import com.galdavex.jwly.viewsry.AnsContent;
import com.galdavex.jwly.viewsry.BuyImgContent;
import com.galdavex.jwly.viewsry.CallContent;
import com.galdavex.jwly.viewsry.Day7Content;
import com.galdavex.jwly.viewsry.GiftContent;
import com.galdavex.jwly.viewsry.InfoContent;
import com.galdavex.jwly.viewsry.JzqlContent;
import com.galdavex.jwly.viewsry.KFPicContent;
import com.galdavex.jwly.viewsry.KFTxtContent;
import com.galdavex.jwly.viewsry.KFVideoContent;
import com.galdavex.jwly.viewsry.LoveContent;
import com.galdavex.jwly.viewsry.QueContent;
import com.galdavex.jwly.viewsry.TreeContent;
import com.galdavex.jwly.viewsry.VIPContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

/**
 * The chat of one conversation, rows of R.layout.item_conversation (ItemConversationBinding).
 * list holds the messages newest first, as history arrives and older batches are appended; rows
 * show them oldest at the top, so position p is list.get(size - 1 - p) and the last row is the
 * newest message. Sent messages are on the right (mine), received ones on the left (you).
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.MyHolder> {
    /**
     * Each kind is also an index into mineViews and youViews, so the order here must match those
     * arrays. TEXT through GIFT (0 to 6) also index warnings and are the kinds that show a read
     * label.
     */
    private static final int TEXT = 0, VOICE = 1, PIC = 2, VIDEO = 3, BUY = 4, CALL = 5, GIFT = 6, LOVE = 7, DAY7 = 8, VIP = 9;
    /**
     * Public and changed in place by addList, so whoever changes it must notify afterwards.
     */
    public List<Message> list = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * URI of the peer's avatar. When it is empty, no image is loaded into the received row's
     * avatar view.
     */
    private String headImg;
    private UserInfoBean userInfoBean;
    /**
     * Display position whose voice icon pulses. -1 matches no row, because positions start at 0.
     */
    private int audioPosition = -1;

    public ConversationAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends in place (older messages after newer ones); nothing is notified.
     */
    public void addList(List<Message> list) {
        // A null batch is treated as empty so that addAll does not throw.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.list.addAll(list);
    }

    /**
     * The peer's avatar for the received rows.
     */
    public void setHeadImg(String portraitUri) {
        this.headImg = portraitUri;
        notifyDataSetChanged();
    }

    /**
     * The peer's profile, shown as a card above the first message.
     */
    public void setData(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        notifyDataSetChanged();
    }

    /**
     * Takes a display position, the same value the voice click reports, not a list index. The full
     * refresh starts the animation on that row and clears it on every other row.
     */
    public void startAudioAnim(int position) {
        audioPosition = position;
        notifyDataSetChanged();
    }

    public void stopAudioAnim() {
        audioPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Maps a display position to a list index. Example: with 10 messages, position 0 reads index 9
     * (the oldest) and position 9 reads index 0 (the newest).
     */
    private Message getMessage(int position) {
        return list.get(list.size() - 1 - position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(ItemConversationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ItemConversationBinding b = holder.binding;
        Message message = getMessage(position);
        MessageContent content = message.getContent();
        boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
        View[] mineViews = {b.mineMessage, b.mineVoice, b.minePic, b.mineVideo, b.mineBuyPic, b.mineCall, b.mineGift, b.mineLoveClick, b.mineDay7Click, b.mineVipClick};
        View[] youViews = {b.youMessage, b.youVoice, b.youPic, b.youVideo, b.youBuyPic, b.youCall, b.youGift, b.youLoveClick, b.youDay7Click, b.youVipClick};
        ImageView[] warnings = {b.mineJinggao1, b.mineJinggao2, b.mineJinggao3, b.mineJinggao4, b.mineJinggao5, b.mineJinggao6, b.mineJinggao7};
        // Holders are recycled, so every optional bubble, warning icon and block is hidden first.
        // Without this, a row could keep the views of the message it showed before.
        for (View view : mineViews) view.setVisibility(View.GONE);
        for (View view : youViews) view.setVisibility(View.GONE);
        for (View view : warnings) view.setVisibility(View.GONE);
        View[] blocks = {b.tip, b.playTip, b.userInfoL, b.question, b.answer, b.problem, b.jiazhuangqinglv, b.tree, b.chatL, b.readL, b.incomeL};
        for (View view : blocks) view.setVisibility(View.GONE);

        // The time shows above the first row and after a gap of more than five minutes.
        long time = message.getSentTime();
        // Compares with the row above, which is position - 1 in display order. Example: messages
        // sent at 10:00 and 10:07 differ by 420000 ms, which is over 300000, so the 10:07 row
        // shows its time; a message at 10:03 would not.
        if (position == 0 || time - getMessage(position - 1).getSentTime() > 5 * 60 * 1000) {
            b.time.setVisibility(View.VISIBLE);
            b.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        } else {
            b.time.setVisibility(View.GONE);
        }
        // The profile card appears only on the first row, and only after setData has supplied
        // data.
        if (position == 0 && userInfoBean != null && userInfoBean.getData() != null) {
            bindUserInfo(b);
        }
        // A tap on the whole row reports the display position bound here.
        b.getRoot().setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        });

        // -1 marks content that is not a bubble kind. Such rows skip the sender or receiver frame
        // set up below.
        int kind = -1;
        if (content instanceof TextMessage || content instanceof KFTxtContent) {
            kind = TEXT;
            TextView text = mine ? b.mineMessage : b.youMessage;
            // The library's text messages and KFTxtContent share the same text bubble, each
            // supplying its own content string.
            text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : ((KFTxtContent) content).getContent());
        } else if (content instanceof HQVoiceMessage) {
            kind = VOICE;
            HQVoiceMessage voice = (HQVoiceMessage) content;
            // String.valueOf turns a null media URI into the text "null" instead of throwing.
            String url = String.valueOf(voice.getMediaUrl());
            (mine ? b.mineVoiceTime : b.youVoiceTime).setText(voice.getDuration() + "\"");
            ImageView img = mine ? b.mineVoiceImg : b.youVoiceImg;
            // Only the row equal to audioPosition pulses, fading alpha from 1 to 0.2 over 400 ms
            // and reversing without end. Every other row clears its animation, which also stops
            // one left on a recycled view.
            if (position == audioPosition) {
                AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
                animation.setDuration(400);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                img.startAnimation(animation);
            } else {
                img.clearAnimation();
            }
            (mine ? b.mineVoice : b.youVoice).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickVoice(v, position, url);
            });
        } else if (content instanceof ImageMessage || content instanceof KFPicContent) {
            kind = PIC;
            String url;
            if (content instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) content;
                // Uses the remote URI when present and falls back to the local one, so a picture
                // not yet uploaded still shows from the device.
                url = String.valueOf(image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri());
            } else {
                url = ((KFPicContent) content).getUrl();
            }
            ImageUtils.setImage(mContext, url, mine ? b.minePic1 : b.youPic1);
            (mine ? b.minePic : b.youPic).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickImg(v, position, url);
            });
        } else if (content instanceof SightMessage || content instanceof KFVideoContent) {
            kind = VIDEO;
            // The same URL loads the bubble's preview and is passed to the click, so the handler
            // opens what the row shows.
            String url = content instanceof SightMessage ? String.valueOf(((SightMessage) content).getMediaUrl()) : ((KFVideoContent) content).getUrl();
            ImageUtils.setImage(mContext, url, mine ? b.mineVideo1 : b.youVideo1);
            (mine ? b.mineVideo : b.youVideo).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickVideo(v, position, url);
            });
        } else if (content instanceof BuyImgContent) {
            kind = BUY;
            BuyImgContent buyImg = (BuyImgContent) content;
            // A received private picture or video stays blurred until the message's expansion says
            // "buy" = "1"; the sender always sees it.
            boolean buy = !mine && !"1".equals(message.getExpansion() == null ? null : message.getExpansion().get("buy"));
            ImageView img = mine ? b.mineBuyPic1 : b.youBuyPic1;
            if (buy) ImageUtils.setImageVague(mContext, buyImg.getUrl(), img);
            else ImageUtils.setImage(mContext, buyImg.getUrl(), img);
            (mine ? b.mineBuyPlay : b.youBuyPlay).setVisibility("1".equals(buyImg.getType()) ? View.VISIBLE : View.GONE);
            (mine ? b.mineBuyPic : b.youBuyPic).setOnClickListener(v -> {
                // The buy flag computed above goes to the handler too, so it knows whether the
                // item is still locked for this receiver.
                if (mOnItemClickListener == null) return;
                // Type "1" marks a video: it shows the play overlay and calls the video callback.
                // Any other type is treated as a picture.
                if ("1".equals(buyImg.getType()))
                    mOnItemClickListener.onItemClickBuyVideo(v, buyImg.getUrl(), message, buy);
                else mOnItemClickListener.onItemClickBuyImg(v, buyImg.getUrl(), message, buy);
            });
        } else if (content instanceof CallContent) {
            kind = CALL;
            CallContent call = (CallContent) content;
            // Any media type other than "1" becomes "0", so onItemClickCall only ever receives "0"
            // or "1".
            String type = "1".equals(call.getMediaType()) ? "1" : "0";
            String text = "1".equals(type) ? "视频通话" : "语音通话";
            // Reason "4" appends a fixed note and takes priority over the duration. A duration
            // that is empty or "0" adds nothing, so the label then shows only the call type.
            if ("4".equals(call.getReason())) text += " 对方忙线中";
            else if (!StringUtils.isEmpty(call.getDuration()) && !"0".equals(call.getDuration()))
                text += " 通话时长 " + call.getDuration();
            (mine ? b.mineCallTv : b.youCallTv).setText(text);
            (mine ? b.mineCall : b.youCall).setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickCall(v, type);
            });
        } else if (content instanceof GiftContent) {
            kind = GIFT;
            GiftContent gift = (GiftContent) content;
            // The icon and the prefix both depend on direction, so sent and received gifts read
            // differently.
            ImageUtils.setImage(mContext, gift.getIcon(), mine ? b.mineGiftIcon : b.youGiftIcon);
            (mine ? b.mineGiftName : b.youGiftName).setText((mine ? "送出 " : "收到 ") + gift.getName());
            (mine ? b.mineGift : b.youGift).setOnClickListener(v -> {
                // The tap passes gift.getShow() on; the row itself only shows the icon and the
                // name.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickLookGift(gift.getShow());
            });
        } else if (content instanceof LoveContent) {
            kind = LOVE;
            LoveContent love = (LoveContent) content;
            // An empty text is a reply to a letter. One's own letters and replies open at once
            // (type 1); a received letter first asks the server whether it may be read (type 0).
            boolean reply = StringUtils.isEmpty(love.getContent());
            (mine ? b.mineLoveContent : b.youLoveContent).setText(reply ? (mine ? "我回复了你的情书" : "Ta回复了你的情书") : love.getContent());
            // Example: a received letter with text gives type 0, while a received reply (empty
            // text) or any sent item gives 1.
            int type = mine || reply ? 1 : 0;
            // Sent as id = the letter's id and queryId = the reader's own user id.
            String reader = MyApp.getInstance().isUserInfo() ? MyApp.userInfoBean.getData().getUserId() : "";
            (mine ? b.mineLoveClick : b.youLoveClick).setOnClickListener(v -> {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClickLove(v, love.getId(), reader, type);
            });
        } else if (content instanceof Day7Content) {
            kind = DAY7;
            // Only received Day7 and VIP cards get a tap handler; the sender's copy is for display
            // only.
            if (!mine) b.youDay7Click.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickDay7(v);
            });
        } else if (content instanceof VIPContent) {
            kind = VIP;
            VIPContent vip = (VIPContent) content;
            if (!mine) b.youVipClick.setOnClickListener(v -> {
                // VIP taps carry the user id stored in the message content, not the current user's
                // id.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickGoVIP(v, vip.getUserId());
            });
        } else if (content instanceof InfoContent || content instanceof InformationNotificationMessage) {
            // Tips are notices with no sender frame, so kind stays -1 and the frame code below is
            // skipped.
            b.tip.setVisibility(View.VISIBLE);
            b.tip.setText(content instanceof InfoContent ? ((InfoContent) content).getContent() : ((InformationNotificationMessage) content).getMessage());
            // Only InfoContent tips add the voice and video play buttons. An
            // InformationNotificationMessage shows just its text.
            if (content instanceof InfoContent) {
                b.playTip.setVisibility(View.VISIBLE);
                b.playVoice.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClickPlayVoice();
                });
                b.playVideo.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClickPlayVideo();
                });
            }
        } else if (content instanceof QueContent) {
            // Quiz, role-play and bottle cards also leave kind at -1, so they show no chat frame,
            // avatar, read label or income.
            bindQuestion(b, (QueContent) content, mine, position);
        } else if (content instanceof AnsContent) {
            bindAnswer(b, (AnsContent) content, mine, position);
        } else if (content instanceof JzqlContent) {
            b.jiazhuangqinglv.setVisibility(View.VISIBLE);
            b.jzqlContent.setText(((JzqlContent) content).getBackground());
            b.jzqlTarget.setText(((JzqlContent) content).getTarget());
        } else if (content instanceof TreeContent) {
            b.tree.setVisibility(View.VISIBLE);
            b.treeTitle.setText(((TreeContent) content).getName() + "的漂流瓶");
            b.treeContent.setText(((TreeContent) content).getContent());
        } else {
            b.tip.setVisibility(View.VISIBLE);
            b.tip.setText("[暂不支持的消息]");
        }
        // Rows without a bubble kind stop here and leave chatL hidden.
        if (kind == -1)
            return;
        b.chatL.setVisibility(View.VISIBLE);
        if (mine) {
            b.mine.setVisibility(View.VISIBLE);
            b.you.setVisibility(View.GONE);
            mineViews[kind].setVisibility(View.VISIBLE);
            // warnings has seven entries (TEXT through GIFT), so later kinds never show a failure
            // icon, and the bound check prevents an index error.
            if (kind < warnings.length && message.getSentStatus() == Message.SentStatus.FAILED)
                warnings[kind].setVisibility(View.VISIBLE);
            // The read label appears only for kinds up to GIFT. Its text depends only on whether
            // the sent status is READ; every other status shows the unread text.
            if (kind <= GIFT) {
                b.readL.setVisibility(View.VISIBLE);
                b.read.setText(message.getSentStatus() == Message.SentStatus.READ ? "已读" : "未读");
            }
            // The user's own avatar comes from the app-wide user info and is loaded only when that
            // info exists.
            if (MyApp.getInstance().isUserInfo())
                ImageUtils.setImage(mContext, MyApp.userInfoBean.getData().getUserAvatar(), b.headImg2);
            b.headImg2.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickMyUserCenter(v);
            });
        } else {
            b.you.setVisibility(View.VISIBLE);
            b.mine.setVisibility(View.GONE);
            youViews[kind].setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(headImg)) ImageUtils.setImage(mContext, headImg, b.headImg1);
            // The points a received message earned (expansion "income"), for the receiver.
            String income = message.getExpansion() == null ? null : message.getExpansion().get("income");
            if (!StringUtils.isEmpty(income)) {
                b.incomeL.setVisibility(View.VISIBLE);
                b.income.setText("+" + income + "积分");
                b.incomeL.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onItemClickIncome(v);
                });
            }
            b.headImg1.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClickUserCenter(v);
            });
        }
    }

    /**
     * Fills the profile card. A non-empty friend remark replaces the nickname, and a tap opens the
     * peer's user center.
     */
    private void bindUserInfo(ItemConversationBinding b) {
        UserInfoBean.DataBean data = userInfoBean.getData();
        b.userInfoL.setVisibility(View.VISIBLE);
        ImageUtils.setImage(mContext, data.getUserAvatar(), b.headImg);
        b.nickName.setText(StringUtils.isEmpty(data.getFriendRemark()) ? data.getUserNick() : data.getFriendRemark());
        // Only the exact gender value compared here selects the first icon and background. Any
        // other or missing value gets the second pair.
        if ("男".equals(data.getUserGender())) {
            b.gender.setImageResource(R.drawable.ic_boy);
            b.genderLl.setBackgroundResource(R.drawable.radius_100_color7a8);
        } else {
            b.gender.setImageResource(R.drawable.ic_girl);
            b.genderLl.setBackgroundResource(R.drawable.radius_100_main);
        }
        // An empty birthday gives an empty age label, and calculateAge is not called.
        b.yearLabel.setText(StringUtils.isEmpty(data.getUserBirthday()) ? "" : TimeUtils.calculateAge(data.getUserBirthday()) + "");
        b.signature.setText(StringUtils.isEmpty(data.getUserSignature()) ? "这个人很懒，什么都没留下" : data.getUserSignature());
        b.userInfoL.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClickUserCenter(v);
        });
    }

    /**
     * A tacit-test question: the sender sees what was asked and chosen; the receiver picks an
     * option, which answers with the question (carrying the sender's choice) and the pick.
     */
    private void bindQuestion(ItemConversationBinding b, QueContent que, boolean mine, int position) {
        // parse always returns an object, so a plain-text question still shows under the
        // "question" key.
        JSONObject question = parse(que.getQuestion());
        if (mine) {
            b.problem.setVisibility(View.VISIBLE);
            // The sender sees the question and their own choice, and the early return leaves the
            // options list untouched.
            b.problemQue.setText(question.optString("question") + "\n我的选择：" + que.getSelect());
            return;
        }
        b.question.setVisibility(View.VISIBLE);
        b.questionTitle.setText("Ta向你发起了默契测试");
        b.questionTv.setText(question.optString("question"));
        b.questionTip.setText("猜猜Ta选了哪个");
        b.questionTip.setVisibility(View.VISIBLE);
        b.questionMine.setVisibility(View.GONE);
        b.questionAgain.setVisibility(View.GONE);
        b.recyclerView.setVisibility(View.VISIBLE);
        List<String> options = new ArrayList<>();
        JSONArray array = question.optJSONArray("options");
        // A missing options array gives an empty list. Each entry is read with optString, so a
        // non-string value is turned into text.
        for (int i = 0; array != null && i < array.length(); i++) options.add(array.optString(i));
        // A new inner adapter is built on each bind, so the options always belong to this message
        // even on a recycled row.
        ConversationItemAdapter adapter = new ConversationItemAdapter(mContext);
        b.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        b.recyclerView.setAdapter(adapter);
        adapter.setList(options);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((view, pos, select) -> {
            if (mOnItemClickListener == null) return;
            try {
                // Adds the asker's choice to the question object before it is sent back. The
                // answer message relies on that "select" field to compare the guess.
                question.put("select", que.getSelect());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mOnItemClickListener.onItemClickFit(view, position, question.toString(), select);
        });
    }

    /**
     * An answer: the one who answered sees the pick; the one who asked sees both choices and can
     * ask another question.
     */
    private void bindAnswer(ItemConversationBinding b, AnsContent ans, boolean mine, int position) {
        JSONObject question = parse(ans.getQuestion());
        if (mine) {
            b.answer.setVisibility(View.VISIBLE);
            b.answerTitle.setText("默契测试");
            b.answerQue.setText(question.optString("question"));
            b.answerTv.setText("我猜：" + ans.getSelect());
            // The guess counts as correct only when it equals the "select" field that bindQuestion
            // stored. If the field is missing, optString gives an empty string.
            b.answerTitle2.setText(ans.getSelect().equals(question.optString("select")) ? "猜对了，你们很有默契" : "没猜中，再多了解Ta一点吧");
            return;
        }
        b.question.setVisibility(View.VISIBLE);
        b.questionTitle.setText("默契测试结果");
        b.questionTv.setText(question.optString("question"));
        b.questionTip.setVisibility(View.GONE);
        b.recyclerView.setVisibility(View.GONE);
        b.questionMine.setVisibility(View.VISIBLE);
        b.questionYou.setText("我的选择：" + question.optString("select"));
        b.questionTa.setText("Ta的猜测：" + ans.getSelect());
        // Same comparison as on the answerer's side, shown to the asker along with both choices.
        b.questionTvAns.setText(ans.getSelect().equals(question.optString("select")) ? "默契满分" : "还需要多了解");
        b.questionAgain.setVisibility(View.VISIBLE);
        b.questionAgain.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClickAgain(v, position);
        });
    }

    /**
     * Text that is not a JSON object is wrapped as an object whose "question" key holds the raw
     * text, so callers can always read that key.
     */
    private JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            JSONObject object = new JSONObject();
            try {
                object.put("question", json);
            } catch (Exception ignored) {
            }
            return object;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Keeping the generated binding lets binding reach every view without findViewById.
         */
        ItemConversationBinding binding;

        public MyHolder(ItemConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Every callback fires only on a tap and only when a listener is set. Positions passed here
     * are display positions, not list indexes.
     */
    public interface OnItemClickListener {
        void onItemClickVoice(View view, int position, String audioUrl);

        void onItemClickVideo(View view, int position, String videoUrl);

        void onItemClickImg(View view, int position, String imgUrl);

        void onItemClick(View view, int position);

        void onItemClickFit(View view, int position, String question, String select);

        void onItemClickAgain(View view, int position);

        void onItemClickLookGift(String giftSvgaUrl);

        void onItemClickUserCenter(View view);

        void onItemClickCall(View view, String type);

        void onItemClickIncome(View view);

        void onItemClickMyUserCenter(View view);

        void onItemClickGoVIP(View view, String msg);

        void onItemClickDay7(View view);

        void onItemClickLove(View view, String id, String queryId, int type);

        void onItemClickBuyImg(View view, String imgUrl, Message message, boolean buy);

        void onItemClickBuyVideo(View view, String videoUrl, Message message, boolean buy);

        void onItemClickPlayVoice();

        void onItemClickPlayVideo();
    }
}
