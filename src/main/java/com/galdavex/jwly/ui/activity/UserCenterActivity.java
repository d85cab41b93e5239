/*
 * Shows another user's profile and a paged list of their moments, with follow, report,
 * greet-or-chat and video call actions. initAttr sends two presenter requests, findUserInfo3 and
 * userPage. Their answers come back through the overridden callbacks of the same names, and those
 * callbacks apply them on the UI thread. The fields pageNo, followed, friend and likePosition
 * carry state from a user action to the callback that answers it. Follow and unfollow both end by
 * fetching the profile again, so the button text comes from the server's isFollowed value rather
 * than from a local toggle.
 */
package com.galdavex.jwly.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.commentary.ImageActivity;
import com.galdavex.jwly.ui.activity.commentary.ReportActivity;
import com.galdavex.jwly.ui.activity.commentary.VideoActivity;
import com.galdavex.jwly.ui.activity.home.HomeListFragment;
import com.galdavex.jwly.ui.activity.home.HomeListFragment2;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.adapter.commentary.CommentaryListAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.TimeUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Another user's page: profile, moments, follow, greet or chat, video call and report. Extras:
 * "userId" (bare id), and from the home lists "position" and "friend" (and "list" = "looks" from the grid).
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView headImg;
    private TextView name, info, follow, report, chat, video;
    private LinearLayout bottom, empty_bg;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentaryListAdapter commentaryListAdapter;
    /**
     * Bare id as passed in the extra. Conversation, tag and info-message calls prefix it with
     * "user_", while presenter calls use it unchanged.
     */
    private String userId;
    /**
     * True only when the "friend" extra is exactly the string "true". It picks the chat button's
     * label and action, and becomes true after a successful greet.
     */
    private boolean friend;
    /**
     * Mirrors isFollowed from the last profile response; onClick reads it to choose between follow
     * and unfollow.
     */
    private boolean followed;
    /**
     * 1-based page of moments. Refresh resets it to 1 and load-more increments it, and userPage
     * reads it to decide whether to replace or append rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Adapter row of the last like or unlike sent, since the like callbacks carry no row. It is -1
     * until a like is tapped.
     */
    private int likePosition = -1;
    private TagManager tagManager;
    private SendMessageManager sendMessageManager;

    @Override
    public int setLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    public void initVar() {
        userId = getIntent().getStringExtra("userId");
        friend = "true".equals(getIntent().getStringExtra("friend"));
        tagManager = new TagManager();
        sendMessageManager = new SendMessageManager();
    }

    @Override
    public void initView() {
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        info = findViewById(R.id.info);
        follow = findViewById(R.id.follow);
        report = findViewById(R.id.report);
        chat = findViewById(R.id.chat);
        video = findViewById(R.id.video);
        bottom = findViewById(R.id.bottom);
        empty_bg = findViewById(R.id.empty_bg);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        commentaryListAdapter = new CommentaryListAdapter(this);
        // Page 2 hides the per-row message button: this page has its own.
        commentaryListAdapter.setPage(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentaryListAdapter);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // A known friend gets the private-message label; anyone else gets the greeting label.
        chat.setText(friend ? "私信" : "打招呼");
        // Nobody greets, follows or calls themselves.
        if (MyApp.getInstance().isUserInfo() && userId != null && userId.equals(MyApp.userInfoBean.getData().getUserId())) {
            bottom.setVisibility(View.GONE);
            follow.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
        }
        // Profile and first page are requested together. The "0" type is passed on unchanged, as
        // in the follow and unfollow callbacks.
        presenter.findUserInfo3(userId, "0");
        presenter.userPage(userId, pageNo, pageSize);
    }

    @Override
    public void initAction() {
        follow.setOnClickListener(this);
        report.setOnClickListener(this);
        chat.setOnClickListener(this);
        video.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Back to page 1 so userPage replaces the rows instead of appending them.
                pageNo = 1;
                presenter.userPage(userId, pageNo, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Advanced before the request, so userPage treats the response as a later page and
                // appends it.
                pageNo++;
                presenter.userPage(userId, pageNo, pageSize);
            }
        });
        commentaryListAdapter.setOnItemClickListener(new CommentaryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String id) {

            }

            @Override
            public void onItemClickLike(View v, int position) {
                // Stored before the request so that like or unlike can update this row when the
                // answer arrives.
                likePosition = position;
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(position);
                // The row's current state chooses the call: a liked row is unliked, any other row
                // is liked.
                if (bean.isLike()) {
                    presenter.unlike(bean.getId());
                } else {
                    presenter.like(bean.getId());
                }
            }

            @Override
            public void onItemClickPic(View v, int position, int post) {
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(position);
                Map<String, String> map = new HashMap<>();
                // post is the index of the tapped picture within this moment's media list.
                map.put("uri", bean.getAppMomentsMediaDOList().get(post).getMediaUrl());
                goActivity(ImageActivity.class, map);
            }

            @Override
            public void onItemClickVideo(View v, int post) {
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(post);
                Map<String, String> map = new HashMap<>();
                // A video moment plays its first media entry.
                map.put("uri", bean.getAppMomentsMediaDOList().get(0).getMediaUrl());
                goActivity(VideoActivity.class, map);
            }

            @Override
            public void onItemSendMessage(View v, int position, String id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.follow) {
            // This progress dialog is dismissed in findUserInfo3, which the follow and unfollow
            // callbacks both request.
            DialogShow();
            if (followed) {
                presenter.unfollow(userId);
            } else {
                presenter.follow(userId);
            }
        } else if (view.getId() == R.id.report) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            goActivity(ReportActivity.class, map);
        } else if (view.getId() == R.id.chat) {
            if (friend) {
                Map<String, String> map = new HashMap<>();
                // The conversation screen gets the "user_"-prefixed id as userId and the bare id
                // as AppUserId.
                map.put("userId", "user_" + userId);
                map.put("AppUserId", userId);
                goActivity(ConversationActivity.class, map);
            } else {
                // Same greeting as a home list row: tags and an info message, then the server.
                chat.setEnabled(false);
                tagManager.getFriendAllTag("user_" + userId);
                sendMessageManager.sendInfoMessage("user_" + userId);
                presenter.chatOneClickGreet(userId);
            }
        } else if (view.getId() == R.id.video) {
            // Without both permissions this tap only makes the request and attempts no call.
            if (!PermissionUtils.hasAudioCameraPermission(this)) {
                PermissionUtils.requestAudioCameraPermission(this);
            } else {
                // BaseActivity answers chatCanWeMakeACall2: the call screen, or the recharge dialog.
                presenter.chatCanWeMakeACall2(userId, 1);
            }
        }
    }

    @Override
    public void findUserInfo3(final UserInfoBean bean, String type) {
        // super runs first so BaseActivity's own handling still applies; the view changes are then
        // posted to the UI thread.
        super.findUserInfo3(bean, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                UserInfoBean.DataBean data = bean.getData();
                ImageUtils.setImageRadius(UserCenterActivity.this, data.getUserAvatar(), headImg, 100);
                // A remark this user has set for the other person takes the place of their
                // nickname.
                name.setText(StringUtils.isEmpty(data.getFriendRemark()) ? data.getUserNick() : data.getFriendRemark());
                // With a birthday giving age 25, info reads "25岁 · " + gender + " · ID:" + id.
                // With no birthday the age part is empty, and a null gender leaves an empty slot.
                String age = StringUtils.isEmpty(data.getUserBirthday()) ? "" : TimeUtils.calculateAge(data.getUserBirthday()) + "岁 · ";
                info.setText(age + (data.getUserGender() == null ? "" : data.getUserGender()) + " · ID:" + data.getUserId());
                // followed is refreshed from every profile response, which is how a follow or
                // unfollow shows up on the button.
                followed = data.isFollowed();
                follow.setText(followed ? "已关注" : "关注");
            }
        });
    }

    @Override
    public void userPage(final CommentaryListBean bean) {
        super.userPage(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A missing data object is treated the same as a null list.
                List list = bean.getData() == null ? null : bean.getData().getList();
                if (pageNo == 1) {
                    commentaryListAdapter.setList(list);
                } else {
                    commentaryListAdapter.addList(list);
                }
                commentaryListAdapter.notifyDataSetChanged();
                // Load-more stays on only while the rows held are fewer than the server total, and
                // a null list turns it off. For example, with a total of 23 and pages of 10,
                // loading continues after 10 and 20 rows but stops at 23.
                refreshLayout.setEnableLoadMore(list != null && commentaryListAdapter.list.size() < bean.getData().getTotal());
                // The empty placeholder appears only when the adapter holds no rows after this
                // page is applied.
                empty_bg.setVisibility(commentaryListAdapter.list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void like(ResultBean bean) {
        super.like(bean);
        setLike(true);
    }

    @Override
    public void unlike(ResultBean bean) {
        super.unlike(bean);
        setLike(false);
    }

    private void setLike(final boolean like) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Applies the new like state to the row remembered when the like was tapped.
                commentaryListAdapter.setLike(likePosition, like);
            }
        });
    }

    @Override
    public void follow(ResultBean bean) {
        super.follow(bean);
        // Fetches the profile again to update followed and the button label, and to dismiss the
        // dialog opened in onClick.
        presenter.findUserInfo3(userId, "0");
    }

    @Override
    public void unfollow(ResultBean bean) {
        super.unfollow(bean);
        presenter.findUserInfo3(userId, "0");
    }

    @Override
    public void chatOneClickGreet(ResultBean bean) {
        super.chatOneClickGreet(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("搭讪成功");
                // From now on the chat button opens the conversation instead of greeting.
                friend = true;
                chat.setEnabled(true);
                chat.setText("私信");
                // The home list marks the row it opened this page from as a friend on resume.
                if ("looks".equals(getIntent().getStringExtra("list"))) {
                    HomeListFragment2.isChange = true;
                } else if (getIntent().getStringExtra("position") != null) {
                    HomeListFragment.isChange = true;
                }
            }
        });
    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failed request re-enables the chat button and stops both the refresh header
                // and the footer, whichever request failed.
                chat.setEnabled(true);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still showing when this screen comes back to the front.
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets go of the adapter's video players when the page is destroyed.
        commentaryListAdapter.releasePlayers();
    }

    @Override
    public void reloadData() {

    }
}
