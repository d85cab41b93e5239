/*
 * Shows the blocked users page by page and lets each one be unblocked. presenter.blockedlist is
 * called at setup, on pull-to-refresh with page 1, and on load-more with the next page; the
 * blockedlist callback turns each entry into a MineListAdapter row and hands it to
 * adapter.showPage. A row's action button asks for confirmation, keeps the row's index in position
 * and calls presenter.unblock; the unblock callback then removes that row locally without
 * reloading the list.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BlockListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users I blocked (blockedlist), each removable (unblock).
 */
public class BlockActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout empty_bg;
    private MineListAdapter adapter;
    /**
     * Page numbers start at 1; refresh resets to 1 and load-more adds 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Index of the row whose unblock is waiting for its reply; -1 means none yet. It is set in the
     * dialog's sure() and read in the unblock callback, and it is not reset afterwards.
     */
    private int position = -1;

    @Override
    public int setLayout() {
        return R.layout.activity_mine_list;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty_bg = findViewById(R.id.empty_bg);
    }

    @Override
    public void initAttr() {
        setTitle("黑名单");
        adapter = new MineListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        presenter.blockedlist(pageNo, pageSize);
    }

    @Override
    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageNo = 1;
                presenter.blockedlist(pageNo, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Incremented before the request so the reply is shown as the new page: after page
                // 1 (20 rows), a pull-up asks for page 2.
                pageNo++;
                presenter.blockedlist(pageNo, pageSize);
            }
        });
        adapter.setOnItemClickListener(new MineListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, MineListAdapter.Row row) {
            }

            @Override
            public void onAction(View view, int pos, MineListAdapter.Row row) {
                TipDialog tipDialog = new TipDialog(BlockActivity.this, "提示", "确定将" + row.title + "移出黑名单？", "确定", "取消");
                tipDialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        // Saved here, not in the click, so a dialog that is cancelled leaves the
                        // pending index unchanged.
                        position = pos;
                        DialogShow();
                        presenter.unblock(row.id);
                    }

                    @Override
                    public void close() {
                    }
                });
                tipDialog.show();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void blockedlist(BlockListBean bean) {
        super.blockedlist(bean);
        // The rows are built on the calling thread; only the view work below is posted to the UI
        // thread.
        List<MineListAdapter.Row> rows = new ArrayList<>();
        for (BlockListBean.DataBean item : bean.getData().getList()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            row.id = item.getUserId();
            row.avatar = item.getUserAvatar();
            row.title = item.getUserNick();
            // Every row gets the same action label, and its click goes to onAction, which opens
            // the unblock dialog.
            row.action = "移除";
            rows.add(row);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Passes the current pageNo and the server's total with the refresh layout and the
                // empty view; the adapter decides how the rows are merged and what is shown.
                adapter.showPage(rows, pageNo, bean.getData().getTotal(), refreshLayout, empty_bg);
            }
        });
    }

    @Override
    public void unblock(ResultBean bean) {
        super.unblock(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("已移出黑名单");
                // The bounds check stops a stale index from throwing if the list shrank, for
                // example after a refresh, between confirming and the reply. Example: rows [A, B,
                // C], unblock B at index 1, leaves [A, C].
                if (position >= 0 && position < adapter.list.size()) {
                    adapter.list.remove(position);
                    adapter.notifyDataSetChanged();
                }
                // Checked after every unblock so that removing the last row shows the empty view.
                empty_bg.setVisibility(adapter.list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
