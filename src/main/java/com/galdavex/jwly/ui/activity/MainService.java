/*
 * Bound service that listens for RongCloud messages and incoming calls for as long as it lives,
 * registering both in onCreate and removing them in onDestroy. For each received message it may
 * tag the sender as a friend, then recomputes the unread badge and asks the bound DataListener to
 * refresh. When that chat is not open and overlay permission is granted, it also asks the
 * presenter for the sender's status. The presenter answers in checkOnlineStatus, which picks a
 * title and shows a top banner. Incoming calls and permission checks go straight to the
 * DataListener.
 */
package com.galdavex.jwly.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.manage.TopNotificationManager;
import com.galdavex.jwly.presenter.ServicePresenter;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;

import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import java.util.Collections;
import java.util.List;

/**
 * 融云连接后常驻：收消息（未读数、刷新消息和我的页面、顶部通知），收来电交给 MainActivity
 */
public class MainService extends Service implements ServicePresenter.ServiceView {
    /**
     * Returned from onBind so a bound client can reach this instance through getService.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * Set by the bound client. Every use checks for null, so UI updates are dropped while none is
     * set.
     */
    private DataListener dataListener;
    private ServicePresenter servicePresenter;
    private TagManager tagManager;

    public class LocalBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        servicePresenter = new ServicePresenter(this, this);
        tagManager = new TagManager();
        RongCoreClient.addOnReceiveMessageListener(receiveListener);
        RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {
            @Override
            public void onReceivedCall(RongCallSession session) {
                if (dataListener != null) {
                    dataListener.call(session);
                }
            }

            @Override
            public void onCheckPermission(RongCallSession session) {
                if (dataListener != null) {
                    dataListener.permission();
                }
            }
        });
    }

    private final OnReceiveMessageWrapperListener receiveListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            String sender = message.getSenderUserId();
            // 客服和系统消息有固定入口，其余发消息的人进好友标签，才会出现在消息列表和未读数里
            if (!"user_0".equals(sender) && !"user_1".equals(sender)) {
                tagManager.addFriendTag(sender);
            }
            refreshUnread();
            if (dataListener != null) {
                dataListener.onrefreshFragment();
                dataListener.onrefreshMine();
            }
            // Shows a banner only when the sender's chat is not the top screen and the app may
            // draw overlays.
            if (!isChatOpen(sender) && PermissionUtils.hasOverlayPermission(MainService.this)) {
                servicePresenter.checkOnlineStatus(Collections.singletonList(sender), message, SendMessageManager.digest(message.getContent()));
            }
        }
    };

    // 正在和这个人聊天时不弹顶部通知
    private boolean isChatOpen(String userId) {
        if (MyApp.activityList.isEmpty()) {
            return false;
        }
        // The last entry of MyApp.activityList is taken as the top screen; an empty list means no
        // chat is open.
        BaseActivity top = MyApp.activityList.get(MyApp.activityList.size() - 1);
        return top instanceof ConversationActivity && userId.equals(((ConversationActivity) top).userId);
    }

    // 未读数：系统消息 + 好友标签下的会话（与 MainActivity 角标同一规则）
    private void refreshUnread() {
        // Two nested queries: first the unread count of the system chat "user_1", then the count
        // for the friend tag. Their sum, e.g. 2 + 5 = 7, goes to messageDot. An error at either
        // step leaves the badge as it was.
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "user_1", new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer system) {
                RongCoreClient.getInstance().getUnreadCountByTag(TagManager.FRIEND, false, new IRongCoreCallback.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer friends) {
                        if (dataListener != null) {
                            dataListener.messageDot(system + friends);
                        }
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean bean, Message message, String messageStr) {
        String userId = message.getSenderUserId();
        // Remarks come from the first entry of the status list, and a non-empty remark wins over
        // every other title.
        String remarks = bean.getData() != null && !bean.getData().isEmpty() ? bean.getData().get(0).getRemarks() : null;
        if (!StringUtils.isEmpty(remarks)) {
            showBanner(remarks, messageStr, userId);
            return;
        }
        // Fixed titles for user_0 and user_1 skip the profile lookup.
        if ("user_0".equals(userId) || "user_1".equals(userId)) {
            showBanner("user_0".equals(userId) ? "客服" : "系统消息", messageStr, userId);
            return;
        }
        RongCoreClient.getInstance().getUserProfiles(Collections.singletonList(userId), new IRongCoreCallback.ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> profiles) {
                // The profile name is used when present. An empty list, an empty name or a lookup
                // error gives the generic "新消息" title.
                String name = profiles.isEmpty() ? null : profiles.get(0).getName();
                showBanner(StringUtils.isEmpty(name) ? "新消息" : name, messageStr, userId);
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                showBanner("新消息", messageStr, userId);
            }
        });
    }

    // 网络回调在子线程，切回主线程显示
    private void showBanner(String title, String text, String userId) {
        MyApp.getInstance().handler.post(() ->
                TopNotificationManager.getInstance(MyApp.getInstance()).showTopNotification(title, text, userId, 3000));
    }

    @Override
    public void fail(int code, String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops this destroyed instance from getting messages and calls, and
        // clearing dataListener drops the bound client's reference.
        RongCoreClient.removeOnReceiveMessageListener(receiveListener);
        RongCallClient.setReceivedCallListener(null);
        dataListener = null;
    }

    /**
     * Receives the refresh requests, the summed unread count, and incoming call sessions and
     * permission checks forwarded by the service.
     */
    public interface DataListener {
        void onrefreshFragment();

        void onrefreshMine();

        void messageDot(int totalCount);

        void call(RongCallSession callSession);

        void permission();
    }
}
