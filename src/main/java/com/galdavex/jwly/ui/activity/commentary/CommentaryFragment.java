/*
 * Shows the moments feed in three tabs (recent, followed and history) inside a pull-to-refresh
 * list. Row taps go to profiles, media viewers and chat. setTab and the refresh and load-more
 * listeners set type and pageNo, and getData picks the presenter call for the current type. Each
 * page callback passes its own tab number to setData, which drops replies for a tab no longer
 * selected. Likes go through likePosition, which is set on tap and read when like or unlike
 * answers. The row message button first asks whether the other user has blocked this one, and
 * opens the conversation only if not.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.adapter.commentary.CommentaryListAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态 tab: recent, followed and history feeds, the likes entry with its dot, and posting.
 */
public class CommentaryFragment extends BaseFragment implements View.OnClickListener {

    private TextView recent, followed, history, dot;
    private LinearLayout likes, empty_bg;
    private ImageView send, topBt;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the scroll listener can ask for the first visible and first fully visible
     * rows.
     */
    private LinearLayoutManager linearLayoutManager;
    private CommentaryListAdapter commentaryListAdapter;
    /**
     * 0 recent, 1 followed, 2 history.
     */
    private int type = 0;
    /**
     * 1-based; setData reads it to choose between replacing and appending rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row whose like or unlike is under way; the like callbacks carry no moment id.
     */
    private int likePosition = -1;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentary, container, false);
    }

    @Override
    public void initView(View rootView) {
        recent = findViewById(R.id.recent);
        followed = findViewById(R.id.followed);
        history = findViewById(R.id.history);
        dot = findViewById(R.id.dot);
        likes = findViewById(R.id.likes);
        empty_bg = findViewById(R.id.empty_bg);
        send = findViewById(R.id.send);
        topBt = findViewById(R.id.topBt);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void loadData() {
        commentaryListAdapter = new CommentaryListAdapter(mContext);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentaryListAdapter);
        // Selecting tab 0 on first load also fetches its page 1.
        setTab(0);
    }

    @Override
    public void initListener() {
        recent.setOnClickListener(this);
        followed.setOnClickListener(this);
        history.setOnClickListener(this);
        likes.setOnClickListener(this);
        send.setOnClickListener(this);
        topBt.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Back to page 1 so setData replaces the current tab's rows.
                pageNo = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Advanced before the request, so setData appends the reply.
                pageNo++;
                getData();
            }
        });
        // The first fully visible row becomes the one whose video plays; the "top" button shows
        // once the feed is scrolled past its first screen, as in the message tab.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Scrolling more than five rows down asks MainActivity to show the top button;
                // otherwise it is hidden. The cast means the host activity must be MainActivity.
                if (linearLayoutManager.findFirstVisibleItemPosition() > 5) {
                    ((MainActivity) mContext).setCommentTopBtV();
                } else {
                    ((MainActivity) mContext).setCommentTopBtG();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 (RecyclerView.NO_POSITION) when no row is fully visible, for
                    // example a row taller than the list; the playing row then stays as it was.
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        commentaryListAdapter.setPlayingPosition(position);
                    }
                }
            }
        });
        commentaryListAdapter.setOnItemClickListener(new CommentaryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String userId) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                goActivity(UserCenterActivity.class, map);
            }

            @Override
            public void onItemClickLike(View v, int position) {
                likePosition = position;
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(position);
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
                map.put("uri", bean.getAppMomentsMediaDOList().get(post).getMediaUrl());
                goActivity(ImageActivity.class, map);
            }

            @Override
            public void onItemClickVideo(View v, int post) {
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(post);
                Map<String, String> map = new HashMap<>();
                map.put("uri", bean.getAppMomentsMediaDOList().get(0).getMediaUrl());
                goActivity(VideoActivity.class, map);
            }

            @Override
            public void onItemSendMessage(View v, int position, String userId) {
                // The answer arrives in isBlockedByUser together with the same userId.
                presenter.isBlockedByUser(userId);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recent) {
            setTab(0);
        } else if (view.getId() == R.id.followed) {
            setTab(1);
        } else if (view.getId() == R.id.history) {
            setTab(2);
        } else if (view.getId() == R.id.likes) {
            goActivity(MessageDetailsActivity.class);
        } else if (view.getId() == R.id.send) {
            goActivity(DispatchActivity.class);
        } else if (view.getId() == R.id.topBt) {
            // Jumps to the first row and hides the top button directly.
            recyclerView.scrollToPosition(0);
            setCommentTopBtG();
        }
    }

    private void setTab(int type) {
        // type is set before the request, so setData accepts only this tab's reply.
        this.type = type;
        // The tab number doubles as the adapter's page mode, so history rows use mode 2, the same
        // mode as a user's own page.
        commentaryListAdapter.setPage(type);
        TextView[] tabs = {recent, followed, history};
        for (int i = 0; i < tabs.length; i++) {
            // Selected tab is dark at 18sp, and the others are grey at 15sp.
            tabs[i].setTextColor(Color.parseColor(i == type ? "#111111" : "#999999"));
            tabs[i].setTextSize(i == type ? 18 : 15);
        }
        // Every tab switch, even to the current tab, starts again from page 1.
        pageNo = 1;
        getData();
    }

    private void getData() {
        // Any type other than 0 or 1 fetches history.
        if (type == 0) {
            presenter.pageRecent(pageNo, pageSize);
        } else if (type == 1) {
            presenter.pageFollowed(pageNo, pageSize);
        } else {
            presenter.pageHistory(pageNo, pageSize);
        }
    }

    @Override
    public void pageRecent(CommentaryListBean bean) {
        super.pageRecent(bean);
        setData(bean, 0);
    }

    @Override
    public void pageFollowed(CommentaryListBean bean) {
        super.pageFollowed(bean);
        setData(bean, 1);
    }

    @Override
    public void pageHistory(CommentaryListBean bean) {
        super.pageHistory(bean);
        setData(bean, 2);
    }

    /**
     * Page 1 replaces the rows and later pages append. A reply for a tab no longer shown is
     * dropped.
     */
    private void setData(final CommentaryListBean bean, final int from) {
        // Skips the update when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mContext).DialogDismiss();
                // Header and footer stop even for a reply that is then dropped, so neither keeps
                // spinning after a tab switch.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (from != type) {
                    return;
                }
                List list = bean.getData() == null ? null : bean.getData().getList();
                if (pageNo == 1) {
                    commentaryListAdapter.setList(list);
                } else {
                    commentaryListAdapter.addList(list);
                }
                commentaryListAdapter.notifyDataSetChanged();
                // For example, with a total of 15, page 1 leaves 10 < 15 so load-more stays on;
                // page 2 brings 15 rows and turns it off. A null list also turns it off.
                refreshLayout.setEnableLoadMore(list != null && commentaryListAdapter.list.size() < bean.getData().getTotal());
                // The placeholder shows only when the current tab holds no rows.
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
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Applies the new state to the row remembered in likePosition.
                commentaryListAdapter.setLike(likePosition, like);
            }
        });
    }

    @Override
    public void isBlockedByUser(final ResultBean bean, final String userId) {
        super.isBlockedByUser(bean, userId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "2" means the other side has blocked this user, as in ConversationActivity.
                if ("2".equals(bean.getData())) {
                    ToastUtil.showMessage("对方已将你拉黑");
                } else {
                    Map<String, String> map = new HashMap<>();
                    // Same extras as the chat button on UserCenterActivity: the prefixed id, plus
                    // the bare id as AppUserId.
                    map.put("userId", "user_" + userId);
                    map.put("AppUserId", userId);
                    goActivity(ConversationActivity.class, map);
                }
            }
        });
    }

    /**
     * Likes-received count from MainActivity.momentsLikesUnreadCount.
     */
    public void setDot(String data) {
        // A null dot means the views are not bound yet, so the count is ignored.
        if (dot == null) {
            return;
        }
        // The count string is parsed as an integer, and zero hides the badge.
        if (Integer.valueOf(data) == 0) {
            dot.setVisibility(View.GONE);
        } else {
            dot.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99" (150 becomes "99"); smaller counts show the string as
            // given.
            dot.setText(Integer.valueOf(data) > 99 ? "99" : data);
        }
    }

    /**
     * Called when the tree-hole tab opens: the feed's videos let go of their players.
     */
    public void refreshData2() {
        // The adapter is null until loadData runs.
        if (commentaryListAdapter != null) {
            commentaryListAdapter.releasePlayers();
            commentaryListAdapter.refreshData();
        }
    }

    public void setCommentTopBtV() {
        if (topBt != null) {
            topBt.setVisibility(View.VISIBLE);
        }
    }

    public void setCommentTopBtG() {
        if (topBt != null) {
            topBt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (commentaryListAdapter == null) {
            return;
        }
        // When hidden, the players are released and the adapter data refreshed. When shown again,
        // page 1 of the current tab is fetched.
        if (hidden) {
            commentaryListAdapter.releasePlayers();
            commentaryListAdapter.refreshData();
        } else {
            commentaryListAdapter.setRefresh(false);
            pageNo = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a fragment destroyed before loadData created the adapter.
        if (commentaryListAdapter != null) {
            commentaryListAdapter.releasePlayers();
        }
    }
}
