/*
 * Shows the message history of one conversation, by default the one with "user_1", in a list that
 * keeps reloading as new messages arrive. SendMessageManager does the loading, and its listener
 * callbacks fill the adapter. Three requests lead to the same history callback: the first load, a
 * pull to refresh that pages from the last loaded message, and a full reload when the peer sends a
 * message. The fields pageSize and refresh are shared across these paths. pageSize decides how
 * many messages a full reload asks for. refresh tells the callback which scroll position to
 * restore.
 */
package com.galdavex.jwly.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.ui.adapter.message.ConversationAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import java.util.List;

/**
 * The messages of the system account "user_1", read only. Pull to refresh loads older ones.
 */
public class SystemMessageActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView empty;
    private ConversationAdapter conversationAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SendMessageManager sendMessageManager;
    /**
     * Peer id from the "userId" extra. Incoming messages are matched against it by sender id.
     */
    private String userId;
    /**
     * Count asked for on each full reload. The history callback raises it to the number of items
     * shown, and each incoming message adds one.
     */
    private int pageSize = 20;
    /**
     * Set only while a pull-to-refresh request is in flight, so that the next history callback
     * keeps the reading position instead of jumping to the end.
     */
    private boolean refresh;

    @Override
    public int setLayout() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initVar() {
        userId = getIntent().getStringExtra("userId");
        if (userId == null) {
            // With no extra the screen falls back to the "user_1" conversation.
            userId = "user_1";
        }
        sendMessageManager = new SendMessageManager();
        // Unread count is cleared as soon as the screen opens, before any message has loaded.
        sendMessageManager.clearUnRead(userId);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
    }

    @Override
    public void initAttr() {
        conversationAdapter = new ConversationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(conversationAdapter);
        // Registered here and removed in onDestroy, so new messages only trigger reloads while
        // this screen exists.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }

    @Override
    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // An empty list has no message id to page from, so the pull does nothing.
                if (conversationAdapter.list.size() > 0) {
                    refresh = true;
                    // Asks for 20 messages, using the message id of the last list entry as the
                    // anchor.
                    sendMessageManager.receiveMessage(conversationAdapter.list.get(conversationAdapter.list.size() - 1).getMessageId(), 20, 0, userId);
                }
                // The spinner is closed at once and does not wait for the result.
                refreshLayout.finishRefresh();
            }
        });
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<Message> list, int start, int options) {
                // An options value of -1 replaces the whole list. Any other value appends the
                // batch to what is shown.
                if (options == -1) {
                    conversationAdapter.list.clear();
                }
                conversationAdapter.addList(list);
                conversationAdapter.notifyDataSetChanged();
                // Keeps later full reloads at least as large as the list. After two pages of 20
                // the list holds 40, so a reload asks for 40 rather than 20.
                pageSize = Math.max(conversationAdapter.list.size(), 20);
                empty.setVisibility(conversationAdapter.list.size() == 0 ? View.VISIBLE : View.GONE);
                // A normal load jumps to the final item. After a pull, the scroll goes to the
                // index equal to the batch size, for example 20 after a 20-message page.
                if (!refresh)
                    linearLayoutManager.scrollToPositionWithOffset(conversationAdapter.list.size() - 1, 0);
                else linearLayoutManager.scrollToPositionWithOffset(list.size(), 0);
                refresh = false;
            }

            @Override
            public void sendSuccess(String msg, boolean track) {

            }

            @Override
            public void sendFail(boolean balance, String msg) {

            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                // The profile can arrive after the user has left, so a finishing or destroyed
                // screen is not touched.
                if (!isFinishing() && !isDestroyed() && userProfile != null)
                    conversationAdapter.setHeadImg(userProfile.getPortraitUri());
            }

            @Override
            public void refreshMessage() {
                // Full reload with the current pageSize, so messages already paged in stay in the
                // list.
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
            }
        });
        sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
        sendMessageManager.getUserInfo(userId);
    }

    @Override
    public void reloadData() {

    }

    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            // Only messages from this conversation's peer matter. Other senders are ignored.
            if (message.getSenderUserId().equals(userId)) {
                // One more than before, so the reload also takes in the message that just arrived.
                pageSize++;
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
                // The user is looking at the conversation, so the new message does not count as
                // unread.
                sendMessageManager.clearUnRead(userId);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongCoreClient.removeOnReceiveMessageListener(onReceiveMessageWrapperListener);
    }
}
