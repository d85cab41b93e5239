/*
 * Shows a paged list of likes. initAttr asks the presenter for page 1 and marks the likes read.
 * Pull-to-refresh resets pageNo to 1, and load-more raises it before asking again. The likes
 * callback is posted to the UI thread; it replaces or appends rows depending on pageNo, then turns
 * load-more off once the shown count reaches the server total. Confirming the clear dialog calls
 * likesClear, whose callback empties the adapter without another request, and tapping a row opens
 * that user's profile page.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.LikesListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.adapter.commentary.LikesAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 收到的赞: the likes on the user's moments. Opening it marks them read; "清空" clears them.
 */
public class MessageDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView clear;
    private LinearLayout empty;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LikesAdapter likesAdapter;
    /**
     * The page the next likes reply belongs to: 1 means replace the rows, and anything higher
     * means append them. The refresh and load-more listeners write it, and likes reads it back.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public int setLayout() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        clear = findViewById(R.id.clear);
        empty = findViewById(R.id.empty);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        likesAdapter = new LikesAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(likesAdapter);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The list request and the read mark are sent together, and neither waits for the other.
        presenter.likes(pageNo, pageSize);
        presenter.likesRead();
    }

    @Override
    public void initAction() {
        clear.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                pageNo = 1;
                presenter.likes(pageNo, pageSize);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Raised before the request so that its reply is appended. For example, after page
                // 1 a load-more asks for page 2 with the same size of 20.
                pageNo++;
                presenter.likes(pageNo, pageSize);
            }
        });
        likesAdapter.setOnItemClickListener(new LikesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String userId) {
                // The id is passed on exactly as the adapter hands it over, under the "userId"
                // key.
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                goActivity(UserCenterActivity.class, map);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clear) {
            TipDialog dialog = new TipDialog(this, "提示", "是否清空收到的赞？", "清空", "取消");
            dialog.setTipListener(new TipDialog.TipListener() {
                @Override
                public void sure() {
                    // Only the confirm button clears; close does nothing, so dismissing the dialog
                    // keeps the list.
                    presenter.likesClear();
                }

                @Override
                public void close() {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void likes(final LikesListBean bean) {
        super.likes(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both spinners are stopped before the null check, so a reply without data still
                // ends a pending refresh or load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (bean.getData() == null) {
                    return;
                }
                // A refresh reply arrives with pageNo 1, so it drops the rows of every earlier
                // page instead of stacking on them.
                if (pageNo == 1) {
                    likesAdapter.setList(bean.getData().getList());
                } else {
                    likesAdapter.addList(bean.getData().getList());
                }
                likesAdapter.notifyDataSetChanged();
                // Load-more stays on while fewer rows are shown than the total. For example, with
                // a total of 45 and pages of 20, pages 2 and 3 can still load; once page 3 brings
                // the count to 45, load-more is turned off.
                refreshLayout.setEnableLoadMore(likesAdapter.list.size() < bean.getData().getTotal());
                empty.setVisibility(likesAdapter.list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void likesClear(ResultBean bean) {
        super.likesClear(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setList(null) is how the adapter is emptied here. The empty view is then shown
                // directly, not worked out from the list size as likes does.
                likesAdapter.setList(null);
                likesAdapter.notifyDataSetChanged();
                empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
