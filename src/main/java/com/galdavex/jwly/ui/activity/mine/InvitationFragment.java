/*
 * Shows one paged list chosen by type. It turns each reply bean into MineListAdapter rows and
 * hands them, with the current page and the server total, to adapter.showPage. Refresh resets
 * pageNo to 1 and load-more increments it before calling load, which picks the request by type.
 * Replies are posted to the activity's UI thread and skipped when the fragment has no activity.
 * Taps act only in the per-day list, which asks the host activity for that day's details.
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
import com.galdavex.jwly.bean.InvitationIncomeListBean;
import com.galdavex.jwly.bean.InvitationListBean;
import com.galdavex.jwly.bean.RevenueIncomeListBean;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of InvitationFriendActivity: type 0 invited friends (inviteCodeMy), 1 invitation income
 * details (invitationmyIncomeDetails), 2 income per day (superPushRevenue).
 */
public class InvitationFragment extends BaseFragment {

    /**
     * 0 and 1 pick their own lists, and any other value gives the per-day list. Only the
     * one-argument constructor sets it, so the no-argument constructor leaves 0.
     */
    private int type;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout empty_bg;
    private MineListAdapter adapter;
    /**
     * Page sent with each request and passed to showPage with its reply.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public InvitationFragment() {
    }

    public InvitationFragment(int type) {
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
        // Creates and attaches the adapter, then requests the first page.
        adapter = new MineListAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        // Any type other than 0 or 1 falls through to the per-day income request.
        if (type == 0) {
            presenter.inviteCodeMy(pageNo, pageSize);
        } else if (type == 1) {
            presenter.invitationmyIncomeDetails(pageNo, pageSize);
        } else {
            presenter.superPushRevenue(pageNo, pageSize);
        }
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh starts again at page 1, and showPage then receives page 1 with the
                // reply.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                pageNo++;
                load();
            }
        });
        adapter.setOnItemClickListener(new MineListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MineListAdapter.Row row) {
                // Only per-day rows react to taps. Their id holds the date, and the cast requires
                // the host to be an InvitationFriendActivity.
                if (type == 2) {
                    ((InvitationFriendActivity) mContext).showDetails(row.id);
                }
            }

            @Override
            public void onAction(View view, int position, MineListAdapter.Row row) {
            }
        });
    }

    private void show(List<MineListAdapter.Row> rows, int total) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Paging, refresh completion and the empty view are all left to showPage, using
                // pageNo and the server total.
                adapter.showPage(rows, pageNo, total, refreshLayout, empty_bg);
            }
        });
    }

    @Override
    public void inviteCodeMy(InvitationListBean bean) {
        super.inviteCodeMy(bean);
        List<MineListAdapter.Row> rows = new ArrayList<>();
        for (InvitationListBean.DataBean item : bean.getData().getList()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            // Friend rows keep the user id and show avatar, nickname and registration time, with
            // no right-hand value.
            row.id = item.getUserId();
            row.avatar = item.getUserAvatar();
            row.title = item.getUserNick();
            row.sub = "注册时间：" + item.getRegisterTime();
            rows.add(row);
        }
        show(rows, bean.getData().getTotal());
    }

    @Override
    public void invitationmyIncomeDetails(InvitationIncomeListBean bean) {
        super.invitationmyIncomeDetails(bean);
        List<MineListAdapter.Row> rows = new ArrayList<>();
        for (InvitationIncomeListBean.DataBean item : bean.getData().getList()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            row.title = item.getTitle();
            row.sub = item.getCreatedAt();
            // Amounts get a leading plus, so 12 is shown as +12.
            row.right = "+" + item.getAmount();
            rows.add(row);
        }
        show(rows, bean.getData().getTotal());
    }

    @Override
    public void superPushRevenue(RevenueIncomeListBean bean) {
        super.superPushRevenue(bean);
        List<MineListAdapter.Row> rows = new ArrayList<>();
        for (RevenueIncomeListBean.DataBean item : bean.getData().getList()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            // The date also serves as the row id, so a tap can ask for that day's details.
            row.id = item.getDate();
            row.title = item.getDate();
            row.sub = "点击查看明细";
            row.right = "+" + item.getAmount();
            rows.add(row);
        }
        show(rows, bean.getData().getTotal());
    }
}
