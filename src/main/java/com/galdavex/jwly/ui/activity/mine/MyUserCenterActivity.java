/*
 * Lists the signed-in user's own moments page by page, and lets the user delete one or post a new
 * one. onResume and pull-to-refresh set pageNo to 1 and call getData, and load-more raises pageNo.
 * The presenter answers in userPage, which replaces the adapter's list on page 1 and appends to it
 * otherwise. Confirming a delete stores the row in position before calling momentsDelete, and the
 * momentsDelete callback later removes that row. Image and video taps open viewers, with the media
 * address passed as "uri".
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.activity.commentary.DispatchActivity;
import com.galdavex.jwly.ui.activity.commentary.ImageActivity;
import com.galdavex.jwly.ui.activity.commentary.VideoActivity;
import com.galdavex.jwly.ui.adapter.commentary.CommentaryListAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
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
 * 我的动态: the user's own moments; a tap on a moment offers to delete it, "发布" posts a new one.
 */
public class MyUserCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView send;
    private LinearLayout empty_bg;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentaryListAdapter commentaryListAdapter;
    /**
     * Page to ask for next; 1 means the list is rebuilt from scratch, and higher values append to
     * it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row whose delete is in flight; -1 until a delete is confirmed, and read back in
     * momentsDelete.
     */
    private int position = -1;

    @Override
    public int setLayout() {
        return R.layout.activity_mine_commentary;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        send = findViewById(R.id.send);
        empty_bg = findViewById(R.id.empty_bg);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        setTitle("我的动态");
        commentaryListAdapter = new CommentaryListAdapter(this);
        commentaryListAdapter.setPage(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentaryListAdapter);
        // The footer only shows load-more state; whether load-more is allowed is decided on each
        // response in userPage.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void initAction() {
        send.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Restarting at page 1 makes userPage replace the list instead of appending to it.
                pageNo = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Moves to the next page; with pageSize 10, the second load-more asks for page 3,
                // which is rows 21 to 30.
                pageNo++;
                getData();
            }
        });
        commentaryListAdapter.setOnItemClickListener(new CommentaryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int pos, String userId) {
                TipDialog dialog = new TipDialog(MyUserCenterActivity.this, "提示", "是否删除该动态？", "删除", "取消");
                dialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        // Stored before the request because momentsDelete receives only the
                        // result, not which row was deleted.
                        position = pos;
                        DialogShow();
                        // The moment is deleted on the server by its id; the local list changes
                        // only when momentsDelete answers.
                        presenter.momentsDelete(((CommentaryListBean.DataBean) commentaryListAdapter.list.get(pos)).getId());
                    }

                    @Override
                    public void close() {

                    }
                });
                dialog.show();
            }

            @Override
            public void onItemClickLike(View v, int pos) {

            }

            @Override
            public void onItemClickPic(View v, int pos, int post) {
                // pos selects the moment and post selects which of its media entries was tapped.
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(pos);
                Map<String, String> map = new HashMap<>();
                map.put("uri", bean.getAppMomentsMediaDOList().get(post).getMediaUrl());
                goActivity(ImageActivity.class, map);
            }

            @Override
            public void onItemClickVideo(View v, int post) {
                // Here the single int is the row, and the video shown is the moment's first media
                // entry.
                CommentaryListBean.DataBean bean = (CommentaryListBean.DataBean) commentaryListAdapter.list.get(post);
                Map<String, String> map = new HashMap<>();
                map.put("uri", bean.getAppMomentsMediaDOList().get(0).getMediaUrl());
                goActivity(VideoActivity.class, map);
            }

            @Override
            public void onItemSendMessage(View v, int pos, String userId) {

            }
        });
    }

    private void getData() {
        // Nothing is requested without a loaded user, so the list keeps whatever it showed before.
        if (MyApp.getInstance().isUserInfo()) {
            presenter.userPage(MyApp.userInfoBean.getData().getUserId(), pageNo, pageSize);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send) {
            goActivity(DispatchActivity.class);
        }
    }

    @Override
    public void userPage(final CommentaryListBean bean) {
        super.userPage(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both are finished because this one callback answers refreshes and load-mores
                // alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A response with no data yields a null list, which also turns load-more off
                // below.
                List list = bean.getData() == null ? null : bean.getData().getList();
                if (pageNo == 1) {
                    commentaryListAdapter.setList(list);
                } else {
                    commentaryListAdapter.addList(list);
                }
                commentaryListAdapter.notifyDataSetChanged();
                // Load-more stays on only while fewer rows are held than the server total. With a
                // total of 25, the list holds 25 after pages 1 to 3, and paging stops.
                refreshLayout.setEnableLoadMore(list != null && commentaryListAdapter.list.size() < bean.getData().getTotal());
                empty_bg.setVisibility(commentaryListAdapter.list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void momentsDelete(ResultBean bean) {
        super.momentsDelete(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("删除成功");
                // The range check keeps a stale or unset position from throwing, for instance when
                // a refresh has shrunk the list since the delete was confirmed.
                if (position >= 0 && position < commentaryListAdapter.list.size()) {
                    commentaryListAdapter.list.remove(position);
                    commentaryListAdapter.notifyDataSetChanged();
                }
                empty_bg.setVisibility(commentaryListAdapter.list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // Coming back from posting shows the new moment.
        pageNo = 1;
        // This is also the first load, since no other step fetches the list when the screen opens.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter release the players it holds once the screen is gone.
        commentaryListAdapter.releasePlayers();
    }

    @Override
    public void reloadData() {

    }
}
