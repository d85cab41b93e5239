/*
 * Runs a one-to-one chat screen with a service account over RongCoreClient messaging. initVar
 * fixes the peer id and clears its unread count. initAttr registers the incoming-message listener
 * and asks the presenter for the service. initAction wires the input controls and the
 * SendMessageManager callbacks, then starts the first history load. Every change to the
 * conversation (an incoming message, a successful send, the customerService reply, a pull-down)
 * comes back through receiveMessage, and the history callback repaints the adapter and picks the
 * scroll position; pageSize and refresh are the state that tells it how much to fetch and where to
 * scroll.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.emojipicker.EmojiViewItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.ui.adapter.message.ConversationAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Customer-service chat with "user_0". Opening it asks the server for the service
 * (customerService), whose KF text, picture and video messages arrive through IM. The user sends
 * text, emoji and pictures.
 */
public class CustomerActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader classicsHeader;
    private RecyclerView recyclerView;
    private TextView nickName;
    private TextView tip;
    private EditText send_et;
    private TextView send;
    private ImageView emoji;
    private ImageView sendPic;
    private EmojiPickerView emojiPicker;

    /**
     * Peer of every send, load and unread reset; falls back to "user_0" when the launching intent
     * gives no non-empty "userId".
     */
    private String userId;
    /**
     * How many latest messages a reload asks for. It is kept at least as large as the loaded list
     * so a reload doesn't shrink the view, and it grows by one for each incoming message.
     */
    private int pageSize = 10;
    /**
     * True only between a pull-down request and its history callback, telling that callback to
     * scroll to the received batch instead of jumping to the end.
     */
    private boolean refresh;
    private ConversationAdapter conversationAdapter;
    private LinearLayoutManager linearLayoutManager;
    private SendMessageManager sendMessageManager;

    @Override
    public int setLayout() {
        return R.layout.activity_customer;
    }

    @Override
    public void initVar() {
        userId = getIntent().getStringExtra("userId");
        if (StringUtils.isEmpty(userId)) {
            userId = "user_0";
        }
        sendMessageManager = new SendMessageManager();
        // Runs before any view exists, so opening the chat marks the peer's messages read.
        sendMessageManager.clearUnRead(userId);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        classicsHeader = findViewById(R.id.classicsHeader);
        recyclerView = findViewById(R.id.recyclerView);
        nickName = findViewById(R.id.nickName);
        tip = findViewById(R.id.tip);
        tip.setSelected(true);
        send_et = findViewById(R.id.send_et);
        send = findViewById(R.id.send);
        emoji = findViewById(R.id.emoji);
        sendPic = findViewById(R.id.sendPic);
        emojiPicker = findViewById(R.id.emojiPicker);
    }

    @Override
    public void initAttr() {
        nickName.setText("在线客服");
        conversationAdapter = new ConversationAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(conversationAdapter);
        classicsHeader.setEnableLastTime(false);
        // Registered on RongCoreClient rather than on a view, so onDestroy must remove it or the
        // closed activity keeps receiving callbacks.
        RongCoreClient.addOnReceiveMessageListener(onReceiveMessageWrapperListener);
        // The reply arrives in customerService, which dismisses the dialog and reloads history.
        presenter.customerService();
    }

    @Override
    public void initAction() {
        send.setOnClickListener(this);
        emoji.setOnClickListener(this);
        sendPic.setOnClickListener(this);
        send_et.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With an empty list there is no message id to page from, so the pull only ends
                // the refresh animation.
                if (conversationAdapter.list.size() > 0) {
                    refresh = true;
                    // Pages 20 messages from the id of the adapter's last item; the refresh flag
                    // set just before changes how historyMessage scrolls.
                    sendMessageManager.receiveMessage(conversationAdapter.list.get(conversationAdapter.list.size() - 1).getMessageId(), 20, 0, userId);
                }
                refreshLayout.finishRefresh();
            }
        });
        emojiPicker.setOnEmojiPickedListener(new Consumer<EmojiViewItem>() {
            @Override
            public void accept(EmojiViewItem emojiViewItem) {
                // Appends the emoji at the end of the text, not at the cursor.
                send_et.setText(send_et.getText().toString() + emojiViewItem.getEmoji());
            }
        });
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<Message> list, int start, int options) {
                if (options == -1) {
                    // An options value of -1 replaces the conversation; any other value keeps the
                    // current rows and adds the batch through addList.
                    conversationAdapter.list.clear();
                }
                conversationAdapter.addList(list);
                conversationAdapter.notifyDataSetChanged();
                // Example: if the list holds 14 rows after a batch, pageSize becomes 14; with only
                // 6 rows it stays 10.
                pageSize = Math.max(conversationAdapter.list.size(), 10);
                // Normal loads jump to the last row; after a pull-down the view goes to position
                // list.size(), the number of rows just received.
                if (!refresh)
                    linearLayoutManager.scrollToPositionWithOffset(conversationAdapter.list.size() - 1, 0);
                else linearLayoutManager.scrollToPositionWithOffset(list.size(), 0);
                refresh = false;
            }

            @Override
            public void sendSuccess(String msg, boolean track) {
                // Re-enabled here and in sendFail because onClick disables the button to stop a
                // second send while one is in flight.
                send.setEnabled(true);
                send_et.setText("");
                // Asks for one more than pageSize so the message just sent fits alongside the rows
                // already shown; this reload passes options 1.
                sendMessageManager.receiveMessage(-1, pageSize + 1, 1, userId);
            }

            @Override
            public void sendFail(boolean balance, String msg) {
                send.setEnabled(true);
                if (!StringUtils.isEmpty(msg)) ToastUtil.showMessage(msg);
            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
                // Drops a profile that arrives after the activity has begun closing.
                if (!isFinishing() && !isDestroyed() && userProfile != null)
                    conversationAdapter.setHeadImg(userProfile.getPortraitUri());
            }

            @Override
            public void refreshMessage() {
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
            }
        });
        sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
        sendMessageManager.getUserInfo(userId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            // Empty text sends nothing and leaves the button enabled.
            if (StringUtils.isEmpty(send_et.getText().toString()))
                return;
            send.setEnabled(false);
            sendMessageManager.sendMessage(userId, send_et.getText().toString());
        } else if (v.getId() == R.id.emoji) {
            // Toggles the picker. Showing it also closes the soft keyboard so both are not open at
            // once.
            if (emojiPicker.getVisibility() == View.VISIBLE) {
                emojiPicker.setVisibility(View.GONE);
            } else {
                emojiPicker.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(send_et.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.send_et) {
            // Tapping the input field hides the picker so the keyboard can take its place.
            emojiPicker.setVisibility(View.GONE);
        } else if (v.getId() == R.id.sendPic) {
            // Without album permission this asks for it and stops; onRequestPermissionsResult
            // opens the picker once permission is granted.
            if (!PermissionUtils.hasAlbumPermission(this)) {
                PermissionUtils.requestAlbumPermission(this);
                return;
            }
            openMediaSelectorImg();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                openMediaSelectorImg();
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    /**
     * Lets the user pick or shoot one image and sends it as a picture message, using a file URI
     * built from its path. Cancelling does nothing.
     */
    private void openMediaSelectorImg() {
        Album.image(this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result.size() > 0) {
                            sendMessageManager.sendPicMessage(userId, Uri.fromFile(new File(result.get(0).getPath())));
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }

    @Override
    public void customerService(ResultBean bean) {
        super.customerService(bean);
        // Switches to the UI thread because dismissing the dialog and reloading touch views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
            }
        });
    }

    OnReceiveMessageWrapperListener onReceiveMessageWrapperListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile receivedProfile) {
            // Only messages sent by or to the peer count; messages from other chats are ignored.
            if (message.getSenderUserId().equals(userId) || message.getTargetId().equals(userId)) {
                // An incoming message always scrolls to the end, even if a pull-down was pending.
                refresh = false;
                // Example: with 12 rows shown pageSize is 12; the new message makes it 13 so the
                // reload includes it.
                pageSize++;
                sendMessageManager.receiveMessage(-1, pageSize, 0, userId);
                // The chat is open, so the new message is marked read at once.
                sendMessageManager.clearUnRead(userId);
            }
        }
    };

    @Override
    public void reloadData() {

    }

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
