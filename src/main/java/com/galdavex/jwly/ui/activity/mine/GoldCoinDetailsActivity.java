/*
 * Shows one of two paged record lists as plain text lines, and picks which of four presenter
 * requests to make from the points flag and the selected tab. setTab resets the page, the month
 * marker and the rows, then calls load. Load-more increments pageNo and calls load again, so lines
 * from all pages build up. Each reply callback moves to the UI thread and drops its result unless
 * it matches the current mode and tab. It then appends lines through addRow and settles the
 * refresh state in showRows.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CoinDetailsListBean;
import com.galdavex.jwly.bean.GoldRechargeDetailsListBean;
import com.galdavex.jwly.bean.PointChangeDetailsListBean;
import com.galdavex.jwly.bean.WithdrawalRecordsListBean;
import com.galdavex.jwly.ui.adapter.message.ConversationItemAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two paged record lists. Default: coin changes grouped by month (coinChangeDetails) and recharge
 * orders (goldRechargeDetails). With extra type "points" (from MineIncomeActivity): point changes
 * (pointChangeDetails) and withdrawals (withdrawalRecords); extra "tab" "1" opens the second list.
 */
public class GoldCoinDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tab1, tab2, empty;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConversationItemAdapter adapter;
    /**
     * True only when the launching intent carries type "points"; it is fixed after initVar and
     * picks which pair of requests load makes.
     */
    private boolean points;
    /**
     * Selected tab, 1 or 2. Starts at 1, becomes 2 in initVar when the tab extra is "1", and is
     * changed afterwards only by setTab.
     */
    private int tab = 1;
    /**
     * Page sent with each request; setTab resets it to 1 and load-more increments it.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Display lines in order, with month headers mixed in. This instance is the one given to the
     * adapter in initAttr, and afterwards it is only cleared or appended to, never reassigned.
     */
    private List<String> rows = new ArrayList<>();
    /**
     * First seven characters of the last grouped record's time; setTab clears it so a fresh list
     * starts with a header.
     */
    private String month = "";

    @Override
    public int setLayout() {
        return R.layout.activity_gold_coin_details;
    }

    @Override
    public void initVar() {
        points = "points".equals(getIntent().getStringExtra("type"));
        // Only the exact value "1" selects the second list; a missing or different extra keeps tab
        // 1.
        if ("1".equals(getIntent().getStringExtra("tab"))) tab = 2;
    }

    @Override
    public void initView() {
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        empty = findViewById(R.id.empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        // Only points mode relabels; the default mode keeps the layout's own title and tab texts.
        if (points) {
            setTitle("收益明细");
            tab1.setText("积分明细");
            tab2.setText("兑换记录");
        }
        adapter = new ConversationItemAdapter(this);
        adapter.setList(rows);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // First request of the screen; going through setTab means the initial load gets the same
        // reset as a tab switch.
        setTab(tab);
    }

    @Override
    public void initAction() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current tab from page 1 by reusing setTab's full
                // reset.
                setTab(tab);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before load, so the request asks for the next page while
                // earlier rows stay.
                pageNo++;
                load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab1) {
            setTab(1);
        } else if (v.getId() == R.id.tab2) {
            setTab(2);
        }
    }

    /**
     * Also used to reload the same tab. It recolors both labels, discards all rows and paging
     * state, redraws the emptied list, then requests page 1.
     */
    private void setTab(int tab) {
        this.tab = tab;
        tab1.setTextColor(getResources().getColor(tab == 1 ? R.color.main : R.color.black9));
        tab2.setTextColor(getResources().getColor(tab == 2 ? R.color.main : R.color.black9));
        pageNo = 1;
        month = "";
        rows.clear();
        // Redraws before the request, so the old list's lines disappear at once instead of when
        // the reply arrives.
        adapter.notifyDataSetChanged();
        load();
    }

    /**
     * The four requests all use the current pageNo and PAGE_SIZE; each reply arrives in the
     * matching callback below.
     */
    private void load() {
        if (points) {
            if (tab == 1) presenter.pointChangeDetails(pageNo, PAGE_SIZE);
            else presenter.withdrawalRecords(pageNo, PAGE_SIZE);
        } else {
            if (tab == 1) presenter.coinChangeDetails(pageNo, PAGE_SIZE);
            else presenter.goldRechargeDetails(pageNo, PAGE_SIZE);
        }
    }

    /**
     * Adds one record line; with a month header ("2024-05") when groupByMonth and the month of
     * the record's time differs from the last one.
     */
    private void addRow(String title, String amount, String status, String createdAt, boolean groupByMonth) {
        // A header is added only when grouping is on and the time's first seven characters differ
        // from month. For example, records whose prefixes read A, A, B get headers before the
        // first and the third only. A null time, or one shorter than seven characters, never
        // starts a header.
        if (groupByMonth && createdAt != null && createdAt.length() >= 7 && !createdAt.substring(0, 7).equals(month)) {
            month = createdAt.substring(0, 7);
            rows.add("—— " + month + " ——");
        }
        // Line layout: title, amount and, when status is non-null, the status, each separated by
        // four spaces, then the time on a second line. Java string concatenation prints a null
        // time as "null".
        rows.add(title + "    " + amount + (status == null ? "" : "    " + status) + "\n" + createdAt);
    }

    /**
     * Ends the loading dialog and both refresh animations, then keeps load-more on only for a full
     * page. With PAGE_SIZE 20, a page of 20 items allows another load, while 19 or fewer turns it
     * off.
     */
    private void showRows(int size) {
        DialogDismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(size >= PAGE_SIZE);
        adapter.notifyDataSetChanged();
        // The empty view depends on all the lines gathered so far, so an empty later page keeps
        // earlier lines visible.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void coinChangeDetails(CoinDetailsListBean bean) {
        super.coinChangeDetails(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply for a list that is no longer shown, such as after a tab switch while the
                // request was in flight, is dropped without touching rows or the refresh state.
                if (points || tab != 1) return;
                for (CoinDetailsListBean.DataBean item : bean.getData().getList()) {
                    // Only coin changes are grouped by month, and they carry no status.
                    addRow(item.getTitle(), item.getAmount(), null, item.getCreatedAt(), true);
                }
                // Passes the item count of this page, not rows.size(), because month headers would
                // inflate the full-page check.
                showRows(bean.getData().getList().size());
            }
        });
    }

    @Override
    public void goldRechargeDetails(GoldRechargeDetailsListBean bean) {
        super.goldRechargeDetails(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (points || tab != 2) return;
                for (GoldRechargeDetailsListBean.DataBean item : bean.getData().getList()) {
                    // Recharge orders show a status and are not grouped.
                    addRow(item.getTitle(), item.getAmount(), item.getStatus(), item.getCreatedAt(), false);
                }
                showRows(bean.getData().getList().size());
            }
        });
    }

    @Override
    public void pointChangeDetails(PointChangeDetailsListBean bean) {
        super.pointChangeDetails(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!points || tab != 1) return;
                for (PointChangeDetailsListBean.DataBean item : bean.getData().getList()) {
                    addRow(item.getTitle(), item.getAmount(), null, item.getCreatedAt(), false);
                }
                showRows(bean.getData().getList().size());
            }
        });
    }

    @Override
    public void withdrawalRecords(WithdrawalRecordsListBean bean) {
        super.withdrawalRecords(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!points || tab != 2) return;
                for (WithdrawalRecordsListBean.DataBean item : bean.getData().getList()) {
                    // Withdrawals, like recharges, show a status and are not grouped.
                    addRow(item.getTitle(), item.getAmount(), item.getStatus(), item.getCreatedAt(), false);
                }
                showRows(bean.getData().getList().size());
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back to the foreground.
        DialogDismiss();
    }
}
