/*
 * Shows one paged list of users for the signed-in account. load picks the presenter call by type.
 * show converts each reply into MineListAdapter rows, and showPage applies them on the UI thread
 * together with pageNo and the total. Pull-down resets pageNo to 1 and load-more increments it,
 * and both then call load.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.FriendListBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of FriendActivity: 0 friends (followingFollowers), 1 follows (followingPage), 2 fans
 * (followersPage). A row opens that user's page.
 */
public class FriendListFragment extends BaseFragment {

    private int type;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout empty_bg;
    private MineListAdapter adapter;
    /**
     * Page index starting at 1. Refresh resets it, load-more advances it, and showPage receives it
     * with each batch.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public FriendListFragment() {
    }

    public FriendListFragment(int type) {
        this.type = type;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_list, container, false);
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty_bg = findViewById(R.id.empty_bg);
    }

    @Override
    public void loadData() {
        // The adapter is created here, so initListener, which sets the adapter's click listener,
        // relies on loadData having run first.
        adapter = new MineListAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        // With no signed-in user nothing is requested and the list stays as it is.
        if (!MyApp.getInstance().isUserInfo()) return;
        String userId = MyApp.userInfoBean.getData().getUserId();
        if (type == 0) {
            presenter.followingFollowers(userId, pageNo, pageSize);
        } else if (type == 1) {
            presenter.followingPage(userId, pageNo, pageSize);
        } else {
            presenter.followersPage(userId, pageNo, pageSize);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Example: after the first page, load-more asks for page 2 with 20 rows per page.
                pageNo++;
                load();
            }
        });
        adapter.setOnItemClickListener(new MineListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MineListAdapter.Row row) {
                Map<String, String> map = new HashMap<>();
                // The row's id is the listed user's id, passed as "userId" to that user's page.
                map.put("userId", row.id);
                goActivity(UserCenterActivity.class, map);
            }

            @Override
            public void onAction(View view, int position, MineListAdapter.Row row) {
            }
        });
    }

    private void show(FriendListBean bean) {
        List<MineListAdapter.Row> rows = new ArrayList<>();
        // Each item keeps only its id, avatar and nick, and the nick becomes the row title.
        for (FriendListBean.DataBean item : bean.getData().getList()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            row.id = item.getUserId();
            row.avatar = item.getUserAvatar();
            row.title = item.getUserNick();
            rows.add(row);
        }
        // The rows are built first; if the fragment has lost its activity, the batch is discarded.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.showPage(rows, pageNo, bean.getData().getTotal(), refreshLayout, empty_bg);
            }
        });
    }

    @Override
    public void followingFollowers(FriendListBean bean) {
        super.followingFollowers(bean);
        show(bean);
    }

    @Override
    public void followingPage(FriendListBean bean) {
        super.followingPage(bean);
        show(bean);
    }

    @Override
    public void followersPage(FriendListBean bean) {
        super.followersPage(bean);
        show(bean);
    }
}
