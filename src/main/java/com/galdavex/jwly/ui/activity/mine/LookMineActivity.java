/*
 * Lists the people who viewed this user's profile, one page at a time, in a pull-to-refresh list.
 * initAttr asks for the first page and marks the views read in the same pass. Refresh and
 * load-more change the shared pageNo before each request. viewersGrouped reads pageNo again when
 * the answer arrives, to decide whether to replace or extend the adapter's rows. onResume
 * recomputes the VIP tip from the profile cached in MyApp and rebinds the rows, so the screen
 * follows VIP changes made elsewhere.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ViewersGroupedListBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.adapter.mine.LookMineAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 谁看过我: visitors grouped by person (viewersGrouped), all marked read on opening. Men without
 * VIP see blurred rows (LookMineAdapter) and an entry to the VIP centre.
 */
public class LookMineActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout empty_bg;
    private TextView tip;
    private LookMineAdapter lookMineAdapter;
    /**
     * Page to request next; 1 means the answer replaces the list, and any higher page is appended
     * by viewersGrouped.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; load-more stays enabled while fewer rows than the server's total
     * are shown.
     */
    private int pageSize = 20;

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
        tip = findViewById(R.id.tip);
    }

    @Override
    public void initAttr() {
        setTitle("谁看过我");
        lookMineAdapter = new LookMineAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lookMineAdapter);
        // First page is requested here rather than in initVar, because the adapter must be
        // attached before the answer can fill it.
        presenter.viewersGrouped(pageNo, pageSize);
        presenter.viewersMarkAsRead();
    }

    @Override
    public void initAction() {
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is only visible to non-VIP men (see onResume), so this is their way to
                // the VIP centre.
                goActivity(VipCenterActivity.class);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Resetting to 1 before the request makes viewersGrouped replace the rows instead
                // of appending to the old ones.
                pageNo = 1;
                presenter.viewersGrouped(pageNo, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // pageNo moves forward before the request, so the answer path sees a page above 1
                // and appends.
                pageNo++;
                presenter.viewersGrouped(pageNo, pageSize);
            }
        });
        lookMineAdapter.setOnItemClickListener(new LookMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String id) {
                Map<String, String> map = new HashMap<>();
                // The clicked row's id is passed on under "userId" to open that person's profile.
                map.put("userId", id);
                goActivity(UserCenterActivity.class, map);
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void viewersGrouped(ViewersGroupedListBean bean) {
        super.viewersGrouped(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both finish calls run on every answer, so the pull or load-more spinner stops
                // whichever gesture started the request.
                DialogDismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNo == 1) {
                    lookMineAdapter.setList(bean.getData().getList());
                } else {
                    lookMineAdapter.addList(bean.getData().getList());
                }
                lookMineAdapter.notifyDataSetChanged();
                // Example: with total 45 and pageSize 20, pages 1 and 2 leave 20 and 40 rows and
                // keep load-more on. Page 3 brings 5 rows, and 45 < 45 is false, so paging stops.
                refreshLayout.setEnableLoadMore(lookMineAdapter.list.size() < bean.getData().getTotal());
                // The empty background depends on the adapter's whole list, not on the page just
                // received.
                empty_bg.setVisibility(lookMineAdapter.list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // The tip shows only when a cached profile exists, its VIP level is 0 and the gender is
        // "男"; in every other case it is hidden.
        boolean blurred = MyApp.getInstance().isUserInfo() && MyApp.userInfoBean.getData().getVipLevel() == 0
                && "男".equals(MyApp.userInfoBean.getData().getUserGender());
        tip.setVisibility(blurred ? View.VISIBLE : View.GONE);
        // Rebinds every row after a return, for example from the VIP centre the tip opens, so the
        // rows are drawn again with the current profile state.
        lookMineAdapter.notifyDataSetChanged();
    }
}
