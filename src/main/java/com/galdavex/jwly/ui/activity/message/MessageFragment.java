/*
 * Shows the message tab in two views. Tab 1 reads the private conversation list from the IM client
 * and sends "user_0" and "user_1" to the fixed customer and system rows. Every other target
 * becomes an adapter row, reused by id so it keeps its earlier name, avatar and online state, and
 * checkOnlineStatus then refreshes those fields. Tab 2 asks the presenter for the user's follows
 * and rebuilds friendAdapter in followingFollowers. The tab field decides what setReceiveMessage,
 * onResume and onHiddenChanged reload, and targetIds, rebuilt on each conversation load, drives
 * the clear dialog.
 */
package com.galdavex.jwly.ui.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.FriendListBean;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.mine.CustomerActivity;
import com.galdavex.jwly.ui.adapter.message.MessageListAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.ClearRecordDialog;
import com.galdavex.jwly.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Message tab. Tab 1 lists the IM conversations, with fixed rows for customer service ("user_0")
 * and system messages ("user_1"), unread counts and online status; tab 2 lists the mutual
 * follows. MainActivity refreshes it through setReceiveMessage().
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private TextView tab1, tab2, clear, topBt, empty;
    private TextView customerDot, systemContent, systemTime, systemDot;
    private LinearLayout messageL, customer, system;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView, recyclerView2;
    /**
     * Both lists use the same adapter class: messageAdapter holds conversations, friendAdapter
     * holds follows.
     */
    private MessageListAdapter messageAdapter, friendAdapter;
    /**
     * Every conversation of the last list, the fixed rows included, for ClearRecordDialog.
     */
    private List<String> targetIds = new ArrayList<>();
    /**
     * 1 shows the conversations and 2 the follows; every reload path reads it to choose which list
     * to fetch.
     */
    private int tab = 1;

    public MessageFragment() {
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void initView(View contentView) {
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        clear = findViewById(R.id.clear);
        topBt = findViewById(R.id.topBt);
        empty = findViewById(R.id.empty);
        customerDot = findViewById(R.id.customerDot);
        systemContent = findViewById(R.id.systemContent);
        systemTime = findViewById(R.id.systemTime);
        systemDot = findViewById(R.id.systemDot);
        messageL = findViewById(R.id.messageL);
        customer = findViewById(R.id.customer);
        system = findViewById(R.id.system);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
    }

    @Override
    public void loadData() {
        messageAdapter = new MessageListAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(messageAdapter);
        friendAdapter = new MessageListAdapter(mContext);
        recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView2.setAdapter(friendAdapter);
    }

    @Override
    public void initListener() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        clear.setOnClickListener(this);
        topBt.setOnClickListener(this);
        customer.setOnClickListener(this);
        system.setOnClickListener(this);
        // One click listener serves both lists, so a follow and a conversation open the same chat
        // screen.
        MessageListAdapter.OnItemClickListener listener = new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MessageListAdapter.Row row) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", row.userId);
                // The bare id goes alongside the full one; "user_42" gives "42".
                map.put("AppUserId", row.userId.replace("user_", ""));
                goActivity(ConversationActivity.class, map);
            }
        };
        messageAdapter.setOnItemClickListener(listener);
        friendAdapter.setOnItemClickListener(listener);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the conversation list, whichever tab is shown, and
                // ends the refresh animation at once instead of waiting for the result.
                getSystemMessage();
                refreshLayout.finishRefresh();
            }
        });
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The "top" button shows once the list is scrolled past its first screen.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 5) {
                    ((MainActivity) mContext).setMessageTopBtV();
                } else {
                    ((MainActivity) mContext).setMessageTopBtG();
                }
            }
        };
        // Both lists share one scroll listener, which casts the context to MainActivity, so this
        // fragment must be hosted by MainActivity.
        recyclerView.addOnScrollListener(onScrollListener);
        recyclerView2.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab1) {
            setTab(1);
        } else if (v.getId() == R.id.tab2) {
            setTab(2);
        } else if (v.getId() == R.id.customer) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", "user_0");
            goActivity(CustomerActivity.class, map);
        } else if (v.getId() == R.id.system) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", "user_1");
            goActivity(SystemMessageActivity.class, map);
        } else if (v.getId() == R.id.topBt) {
            // Both lists go back to the top, since the button does not record which list was
            // scrolled.
            recyclerView.scrollToPosition(0);
            recyclerView2.scrollToPosition(0);
            setMessageTopBtG();
        } else if (v.getId() == R.id.clear) {
            ClearRecordDialog dialog = new ClearRecordDialog(mContext);
            dialog.setClickListener(new ClearRecordDialog.ClickListener() {
                @Override
                public void click(int code) {
                    // 0 marks every conversation read; 1 deletes every conversation and its
                    // history. The list reloads once the last one is done.
                    final int[] left = {targetIds.size()};
                    // One callback counts down for every conversation; failures count too, so the
                    // list reloads after the last answer. With three ids, the reload runs on the
                    // third callback.
                    RongIMClient.ResultCallback<Boolean> callback = new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (--left[0] == 0) getSystemMessage();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (--left[0] == 0) getSystemMessage();
                        }
                    };
                    // A copy is iterated, so a reload that clears and refills targetIds while the
                    // loop runs cannot disturb it.
                    for (String targetId : new ArrayList<>(targetIds)) {
                        if (code == 0) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, callback);
                        } else {
                            // clearMessages gets no callback, so only removeConversation counts
                            // toward the reload.
                            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, null);
                            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, targetId, callback);
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    private void setTab(int tab) {
        this.tab = tab;
        tab1.setTextColor(getResources().getColor(tab == 1 ? R.color.black3 : R.color.black9));
        tab2.setTextColor(getResources().getColor(tab == 2 ? R.color.black3 : R.color.black9));
        messageL.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        recyclerView2.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        clear.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // The empty text stays hidden until the follows result decides it.
        empty.setVisibility(View.GONE);
        if (tab == 2) {
            getFriends();
        } else {
            getSystemMessage();
        }
    }

    private void getFriends() {
        // Nothing is requested until user info is loaded; the follows list then keeps its previous
        // rows.
        if (MyApp.getInstance().isUserInfo()) {
            presenter.followingFollowers(MyApp.userInfoBean.getData().getUserId(), 1, 100);
        }
    }

    /**
     * Reloads the conversation list from IM; the rows keep the names, avatars and online state of
     * the last checkOnlineStatus until the new one arrives.
     */
    private void getSystemMessage() {
        // Skipped before the view exists or once the context is gone.
        if (rootView == null || mContext == null) return;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A result that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showConversations(conversations);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error only the loading dialog closes, and the rows stay as they were.
                if (getActivity() != null) ((BaseActivity) mContext).DialogDismiss();
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private void showConversations(List<Conversation> conversations) {
        ((BaseActivity) mContext).DialogDismiss();
        // targetIds is rebuilt from this load and includes the fixed rows, so clearing also covers
        // customer and system messages.
        targetIds.clear();
        // Both dots are reset first, so a fixed conversation missing from this load shows no old
        // count.
        setDot(customerDot, 0);
        setDot(systemDot, 0);
        List<MessageListAdapter.Row> rows = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                String targetId = conversation.getTargetId();
                targetIds.add(targetId);
                if (targetId.equals("user_0")) {
                    setDot(customerDot, conversation.getUnreadMessageCount());
                } else if (targetId.equals("user_1")) {
                    systemContent.setText(getContent(conversation));
                    // The sent time in milliseconds is shown as month-day and hour:minute.
                    systemTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(conversation.getSentTime())));
                    setDot(systemDot, conversation.getUnreadMessageCount());
                } else {
                    // An existing row is reused so its name, avatar and online flag stay on screen
                    // until checkOnlineStatus answers; a new row has none of these yet.
                    MessageListAdapter.Row row = messageAdapter.find(targetId);
                    if (row == null) {
                        row = new MessageListAdapter.Row();
                        row.userId = targetId;
                    }
                    row.content = getContent(conversation);
                    row.time = conversation.getSentTime();
                    row.unread = conversation.getUnreadMessageCount();
                    rows.add(row);
                    ids.add(targetId);
                }
            }
        }
        // Rows keep the order of the conversation list returned by the IM client.
        messageAdapter.setList(rows);
        messageAdapter.notifyDataSetChanged();
        // Only the ordinary conversations are checked, and no request is made when there are none.
        if (!ids.isEmpty()) {
            presenter.checkOnlineStatus(ids);
        }
        ((MainActivity) mContext).getAllUnRead();
    }

    /**
     * Maps the latest message's object name to a preview. A text conversation shows its text only
     * when the latest message is a TextMessage, and otherwise falls to "[消息]"; "RC:ImgMsg" gives
     * "[图片]", and a null name gives "".
     */
    private String getContent(Conversation conversation) {
        String objectName = conversation.getObjectName();
        if (objectName == null) return "";
        if (objectName.equals("RC:TxtMsg") && conversation.getLatestMessage() instanceof TextMessage) {
            return ((TextMessage) conversation.getLatestMessage()).getContent();
        } else if (objectName.equals("RC:ImgMsg")) {
            return "[图片]";
        } else if (objectName.equals("RC:HQVCMsg")) {
            return "[语音]";
        } else if (objectName.equals("RC:SightMsg")) {
            return "[视频]";
        } else if (objectName.equals("GT:GiftMsg")) {
            return "[礼物]";
        } else if (objectName.equals("GT:Love")) {
            return "[情书]";
        }
        return "[消息]";
    }

    /**
     * Counts above 99 are capped, so 150 shows "99"; zero or less hides the dot as INVISIBLE,
     * which keeps its space in the layout.
     */
    private void setDot(TextView dot, int count) {
        if (count > 0) {
            dot.setVisibility(View.VISIBLE);
            dot.setText(count > 99 ? "99" : "" + count);
        } else {
            dot.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean bean) {
        super.checkOnlineStatus(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A response without data leaves every row unchanged.
                if (bean.getData() == null) return;
                for (OnlineStatusListBean.DataBean data : bean.getData()) {
                    // The status list uses bare ids, so the prefix is added back to find the row;
                    // ids with no matching row are skipped.
                    MessageListAdapter.Row row = messageAdapter.find("user_" + data.getUserId());
                    if (row != null) {
                        row.online = data.isOnline();
                        // A remark set by the user is shown in place of the nickname.
                        row.name = StringUtils.isEmpty(data.getRemarks()) ? data.getUserNick() : data.getRemarks();
                        row.avatar = data.getUserAvatar();
                    }
                }
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void followingFollowers(FriendListBean bean) {
        super.followingFollowers(bean);
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mContext).DialogDismiss();
                // The follow rows are built fresh each time, with no content, time or unread
                // count.
                List<MessageListAdapter.Row> rows = new ArrayList<>();
                if (bean.getData() != null && bean.getData().getList() != null) {
                    for (FriendListBean.DataBean friend : bean.getData().getList()) {
                        MessageListAdapter.Row row = new MessageListAdapter.Row();
                        row.userId = "user_" + friend.getUserId();
                        row.name = friend.getUserNick();
                        row.avatar = friend.getUserAvatar();
                        rows.add(row);
                    }
                }
                friendAdapter.setList(rows);
                friendAdapter.notifyDataSetChanged();
                // The empty text uses the tab current when the answer arrives, so a late answer
                // after switching back to tab 1 leaves it hidden.
                empty.setVisibility(tab == 2 && rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceiveMessage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the current tab, as resuming does.
        if (!hidden) {
            setReceiveMessage();
        }
    }

    /**
     * Called by MainActivity when an IM message arrives, and on resume.
     */
    public void setReceiveMessage() {
        // Calls that come before the view and presenter exist are ignored.
        if (rootView == null || presenter == null) return;
        if (tab == 2) {
            getFriends();
        } else {
            getSystemMessage();
        }
    }

    /**
     * Does nothing before initView has found the button.
     */
    public void setMessageTopBtV() {
        if (topBt != null) topBt.setVisibility(View.VISIBLE);
    }

    public void setMessageTopBtG() {
        if (topBt != null) topBt.setVisibility(View.GONE);
    }
}
