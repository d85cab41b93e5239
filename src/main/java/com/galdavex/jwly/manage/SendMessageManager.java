/*
 * Wraps the RongCloud IM and call clients for one-to-one (PRIVATE) chats. It loads history, clears
 * unread state and history, looks up a profile, records an income value on a message's expansion,
 * starts audio or video calls, and sends text, media and the app's custom message types. Every
 * outgoing message goes through send or sendMedia, which build the message, use digest as its push
 * text and report through one shared callback shape. Results reach the UI only through the single
 * listener set by setHistoryMessageListener. The pending drift-bottle fields are the only state
 * kept between calls, and sendInfoMessage consumes them.
 */
package com.galdavex.jwly.manage;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.galdavex.jwly.bean.GiftBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.StringUtils;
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
import com.google.gson.Gson;

import org.json.JSONObject;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserProfile;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 融云消息的收发：历史消息、各类自定义消息、音视频通话的发起
 */
public class SendMessageManager {
    /**
     * Every conversation here is one-to-one, so all calls share this type.
     */
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    /**
     * Only one listener is held, and setting a new one replaces the old. Every callback checks it
     * for null, so results that arrive while none is set are dropped.
     */
    private SendMessageListener listener;
    /**
     * Set by setSendTree and held until the next sendInfoMessage, which sends the bottle and then
     * clears both fields.
     */
    private String treeName;
    private String treeContent;

    public void setHistoryMessageListener(SendMessageListener listener) {
        this.listener = listener;
    }

    // 消息摘要，用于推送和顶部通知
    public static String digest(MessageContent content) {
        // The checks run in order and the first matching type wins. Text-like types return their
        // own text, media and custom cards return a bracketed label, and anything unmatched,
        // including null, falls through to the generic label.
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof KFTxtContent) {
            return ((KFTxtContent) content).getContent();
        } else if (content instanceof ImageMessage || content instanceof BuyImgContent || content instanceof KFPicContent) {
            return "[图片]";
        } else if (content instanceof HQVoiceMessage) {
            return "[语音]";
        } else if (content instanceof SightMessage || content instanceof KFVideoContent) {
            return "[视频]";
        } else if (content instanceof GiftContent) {
            return "[礼物]";
        } else if (content instanceof CallContent) {
            return "[通话]";
        } else if (content instanceof LoveContent) {
            return "[情书]";
        } else if (content instanceof InfoContent) {
            return ((InfoContent) content).getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof TreeContent) {
            return "[漂流瓶]";
        } else if (content instanceof QueContent || content instanceof AnsContent) {
            return "[默契测试]";
        } else if (content instanceof VIPContent) {
            return ((VIPContent) content).getContent();
        } else if (content instanceof Day7Content) {
            return ((Day7Content) content).getContent();
        }
        return "[新消息]";
    }

    /**
     * A new callback is built for each send and captures targetId, so sendSuccess can report which
     * chat the message went to. Attach, progress and cancel events are ignored.
     */
    private IRongCallback.ISendMediaMessageCallback callback(String targetId) {
        return new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (listener != null) {
                    // The second argument is always true from this class.
                    listener.sendSuccess(targetId, true);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (listener == null) {
                    return;
                }
                // Only a short balance reports balance=true, so the listener can tell a payment
                // problem from a network or generic failure, which both pass false.
                if (errorCode == RongIMClient.ErrorCode.BALANCE_SHORT) {
                    listener.sendFail(true, "余额不足");
                } else if (errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE) {
                    listener.sendFail(false, "网络连接失败");
                } else {
                    listener.sendFail(false, "发送失败");
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
            }

            @Override
            public void onCanceled(Message message) {
            }
        };
    }

    /**
     * Plain send for content that carries no local file. digest(content) becomes the push text,
     * and no push data is given.
     */
    private void send(String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, PRIVATE, content);
        RongIMClient.getInstance().sendMessage(message, digest(content), null, callback(targetId));
    }

    /**
     * Media path: the SDK's sendMediaMessage uploads the local file behind the Uri-based content
     * (voice, image, video) before delivery. It uses the same push text and callback as send.
     */
    private void sendMedia(String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, PRIVATE, content);
        RongIMClient.getInstance().sendMediaMessage(message, digest(content), null, callback(targetId));
    }

    /**
     * 拉取历史消息（新的在前）
     *
     * @param messageId 从这条之前取，-1 取最新的；为 -1 时回调 options 为 -1，表示替换整个列表
     */
    public void receiveMessage(int messageId, int count, int option, String userId) {
        // Asks for up to count messages older than messageId in this private chat. Errors are
        // dropped silently, so the listener hears nothing on failure.
        RongIMClient.getInstance().getHistoryMessages(PRIVATE, userId, messageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (listener != null) {
                    // Passing -1 whenever messageId is -1 marks the newest page, whatever option
                    // the caller gave. For example, receiveMessage(-1, 20, 1, id) reports options
                    // -1, while receiveMessage(345, 20, 1, id) reports 1.
                    listener.historyMessage(messages, messageId, messageId == -1 ? -1 : option);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    public void clearUnRead(String userId) {
        // No callback is given, so success or failure is not reported.
        RongIMClient.getInstance().clearMessagesUnreadStatus(PRIVATE, userId, null);
    }

    public void clearHistory(String userId) {
        // Deletes the local messages of this chat. The listener refreshes its list only on
        // success.
        RongIMClient.getInstance().clearMessages(PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (listener != null) {
                    listener.refreshMessage();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    public void getUserInfo(String userId) {
        RongCoreClient.getInstance().getUserProfiles(Collections.singletonList(userId), new IRongCoreCallback.ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> profiles) {
                // Only the first profile is used, and an empty list produces no callback.
                if (listener != null && !profiles.isEmpty()) {
                    listener.getUserInfo(profiles.get(0));
                }
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
            }
        });
    }

    // 把对方消息的收益记在消息扩展 income 上，最后一条处理完刷新列表
    public void queryIncome(String messageUId, String receivePrice, boolean last) {
        HashMap<String, String> map = new HashMap<>();
        map.put("income", receivePrice);
        // The update is addressed by message UID, and the value is stored under the "income" key
        // of that message's expansion.
        RongIMClient.getInstance().updateMessageExpansion(map, messageUId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Only the call marked last triggers a refresh, so a batch of updates refreshes
                // the list once. If that last update fails, no refresh happens.
                if (last && listener != null) {
                    listener.refreshMessage();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    // 美颜 SDK 就绪时把通话视频帧交给美颜处理（美颜面板调的也是这一个）
    public void registerVideo() {
        // Does nothing until MyApp's beauty init flag is set, so calling it earlier has no effect.
        if (!MyApp.csyInitSuccess) {
            return;
        }
        // Every call video frame is handed to MyApp.beautifierManager.setVideoFrame.
        RongCallClient.getInstance().registerVideoFrameObserver(MyApp.beautifierManager::setVideoFrame);
    }

    private static String callExtra(String type) {
        // Builds the call extra, e.g. type "2" gives {"type":"2"}. If put throws, the empty object
        // is returned and the call still starts.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 发起视频通话
     *
     * @param type 通话来源，写进 extra：1 普通，2 匹配（对方直接接通）
     */
    public void sendVideoCall(String targetId, String type) {
        // targetId serves both as the conversation target and as the only callee in the list.
        RongCallClient.getInstance().startCall(PRIVATE, targetId, Collections.singletonList(targetId), null,
                RongCallCommon.CallMediaType.VIDEO, callExtra(type));
    }

    public void sendVoiceCall(String targetId, String type) {
        // Same as sendVideoCall but audio only, carrying the same type extra.
        RongCallClient.getInstance().startCall(PRIVATE, targetId, Collections.singletonList(targetId), null,
                RongCallCommon.CallMediaType.AUDIO, callExtra(type));
    }

    // 通话记录，json 形如 {"reason":"4","mediaType":"1"}
    public void sendCallMessage(String targetId, String json) {
        try {
            // optString gives "" for missing keys, so the example above, which has no duration,
            // sends a CallContent with duration "". Unparsable json is caught and nothing is sent.
            JSONObject object = new JSONObject(json);
            send(targetId, new CallContent(object.optString("reason"), object.optString("mediaType"), object.optString("duration")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 捡到漂流瓶后回复时，先把瓶子内容发过去
    public void setSendTree(String name, String content) {
        this.treeName = name;
        this.treeContent = content;
    }

    public void sendInfoMessage(String targetId) {
        // A pending bottle goes out first and is then cleared, so it is sent once, ahead of the
        // friend notice. Without a pending bottle only the notice is sent.
        if (!StringUtils.isEmpty(treeContent)) {
            send(targetId, new TreeContent(treeName, treeContent));
            treeName = null;
            treeContent = null;
        }
        send(targetId, new InfoContent("我们已经是好友了，快来聊天吧"));
    }

    public void sendMessage(String targetId, String text) {
        send(targetId, TextMessage.obtain(text));
    }

    public void sendGiftMessage(String targetId, GiftListBean.GiftBean gift) {
        // Price is sent in its string form, e.g. 99 becomes "99".
        send(targetId, new GiftContent(gift.getId(), gift.getName(), gift.getIcon(), gift.getAnimation(), String.valueOf(gift.getPrice())));
    }

    public void sendGiftMessage(String targetId, GiftBean gift) {
        // This overload fills only icon and animation. Id, name and price go out as empty strings.
        send(targetId, new GiftContent("", "", gift.getData().getIcon(), gift.getData().getAnimation(), ""));
    }

    public void sendVipMessage(String targetId) {
        // Own user id without its "user_" prefix, e.g. "user_123" becomes "123". It is empty when
        // no user info is loaded.
        String myId = MyApp.getInstance().isUserInfo() ? MyApp.userInfoBean.getData().getUserId().replace("user_", "") : "";
        send(targetId, new VIPContent("邀请你开通会员", myId));
    }

    public void sendDay7Message(String targetId) {
        send(targetId, new Day7Content("邀请你开通虚拟情侣"));
    }

    public void sendAudioMessage(String targetId, Uri uri, int duration) {
        sendMedia(targetId, HQVoiceMessage.obtain(uri, duration));
    }

    public void sendPicMessage(String targetId, Uri uri) {
        sendMedia(targetId, ImageMessage.obtain(uri, uri));
    }

    public void sendVideoMessage(String targetId, Uri uri) {
        // Duration stays 0 if the retriever cannot read the file or reports no duration, and the
        // video is still sent.
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MyApp.getInstance(), uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata duration is in milliseconds and is truncated to whole seconds, e.g.
            // "12500" gives 12.
            duration = ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release is wrapped on its own so a failure there cannot stop the send below.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        sendMedia(targetId, SightMessage.obtain(uri, duration));
    }

    // 私密图片(type "0")/视频(type "1")，对方付费后查看
    public void sendBuyImgMessage(String targetId, String type, String url) {
        send(targetId, new BuyImgContent(type, url));
    }

    public void sendBuyVideoMessage(String targetId, String type, String url) {
        // Builds the same BuyImgContent as sendBuyImgMessage, so the type argument alone tells
        // image from video.
        send(targetId, new BuyImgContent(type, url));
    }

    public void sendAnsMessage(String targetId, String question, String select) {
        send(targetId, new AnsContent(question, select));
    }

    // 默契测试题：题目数据原样转成 JSON
    public void sendQueMessage(String targetId, String value, Object question) {
        // question may be any object. Gson serialises it to JSON, and value is passed alongside
        // unchanged.
        send(targetId, new QueContent(new Gson().toJson(question), value));
    }

    public void sendJzqlMessage(String targetId, String background, String target) {
        send(targetId, new JzqlContent(background, target));
    }

    public void sendLoveMessage(String targetId, String text, String id) {
        send(targetId, new LoveContent(text, id));
    }

    public interface SendMessageListener {
        /**
         * @param options -1 表示这是最新的一页，替换原列表；其他值追加
         */
        void historyMessage(List<Message> list, int messageId, int options);

        void sendSuccess(String targetId, boolean track);

        /**
         * balance is true only for the short-balance error code.
         */
        void sendFail(boolean balance, String msg);

        void refreshMessage();

        void getUserInfo(UserProfile userProfile);
    }
}
