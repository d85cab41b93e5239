/*
 * Shows a two-column grid of user cards loaded page by page through the presenter's homeLooks
 * request, and lets the user open a profile or greet someone. loadData builds the adapter and asks
 * for page 1. The homeRecommend, homeNewcomer and homeLooks callbacks all run the same merge on
 * the UI thread: page 1 replaces the list, later pages append, `more` drops to false once the
 * server total is reached or no list arrives, and the empty background follows the list size.
 * Greeting a non-friend marks the card as loading and sends tag, info and greet requests, and
 * chatOneClickGreet then flips that card to friend.
 */
package com.galdavex.jwly.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HomePageListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.adapter.home.HomeAdapter2;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.utils.ToastUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListFragment2 extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private HomeAdapter2 homeAdapter;
    private GridLayoutManager layoutManager;
    private SendMessageManager sendMessageManager;
    private TagManager tagManager;
    private LinearLayout empty_bg;
    private int page;
    private boolean more = true;//条目是否够一页,条目不足一页，不能上滑加载
    public static boolean loading = false;//上滑加载中...
    private int pageNo = 1;//当前页码，第1页开始
    private int pageSize = 20;//页面容量，每页显示条目数量,
    /**
     * Public and static, so it can be set from outside this instance; onResume reads and clears
     * it, then marks the card at position as a friend.
     */
    public static boolean isChange = false;
    /**
     * Optional callback, run after each reply that carried a non-null list has been merged into
     * the adapter.
     */
    public UpHight upHight;

    public interface UpHight {
        void uphight();
    }

    public HomeListFragment2() {
    }

    public HomeListFragment2(int page) {
        this.page = page;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_list2, container, false);
    }

    @Override
    public void initView(View rootView) {
        sendMessageManager = new SendMessageManager();
        recyclerView = findViewById(R.id.recyclerView);
        empty_bg = findViewById(R.id.empty_bg);
        tagManager = new TagManager();
    }

    @Override
    public void loadData() {
        homeAdapter = new HomeAdapter2(mContext);
        layoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(homeAdapter);
        presenter.homeLooks(pageNo, pageSize);
    }

    @Override
    public void initListener() {
        homeAdapter.setOnItemClickListener(new HomeAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String userId, boolean friend) {
                // Keeps the tapped row in the fragment's position field, so onResume can update
                // that same card when it comes back from the profile screen.
                HomeListFragment2.this.position = position;
                Map<String, Object> params = new HashMap<>();
                params.put("userId", userId);
                params.put("position", position + "");
                params.put("friend", friend + "");
                params.put("list", "looks");
                goActivity(UserCenterActivity.class, params);
            }

            @Override
            public void onItemHello(View view, int position, HomePageListBean.DataBean dataBean) {
                Log.e("请求", dataBean.isFriend() + "");
                // A friend opens the conversation directly. The target id gets the "user_" prefix,
                // while AppUserId carries the raw id.
                if (dataBean.isFriend()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", "user_" + dataBean.getUserId());
                    params.put("AppUserId", dataBean.getUserId());
                    goActivity(ConversationActivity.class, params);
                } else {
                    // The load flag guards against repeat taps while a greeting is in flight;
                    // chatOneClickGreet clears it when the reply arrives.
                    if (dataBean.isLoad()) {
                        return;
                    }
                    dataBean.setLoad(true);
                    tagManager.getFriendAllTag("user_" + dataBean.getUserId());
                    sendMessageManager.sendInfoMessage("user_" + dataBean.getUserId());
                    // position travels with the request so the callback can update the same card.
                    presenter.chatOneClickGreet(dataBean.getUserId(), position);
                }
            }
        });
        // Every callback here only logs or does nothing, so send results never change the list.
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void sendSuccess(String targetId, boolean track) {
                Log.e("请求", "搭讪成功");
            }

            @Override
            public void sendFail(boolean balance, String msg) {
                Log.e("请求", "发送失败" + msg);
            }

            @Override
            public void getUserInfo(UserProfile userProfile) {

            }

            @Override
            public void historyMessage(List<Message> messageList, int messageId, int options) {
            }

            @Override
            public void refreshMessage() {

            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void homeRecommend(HomePageListBean bean) {
        super.homeRecommend(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeListFragment2.loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    Log.e("请求首页数据3", more + "");
                    more = false;
                }
                // Size before the merge. With 20 shown and 20 appended, the insert starts at 20
                // with a count of 40 - 20 = 20.
                int itemCount = homeAdapter.list.size();
                // A null list also ends paging. The empty background is shown only when nothing is
                // already on screen.
                if (bean.getData().getList() == null) {
                    Log.e("请求首页数据4", more + "");
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                } else {
                    // Page 1 replaces the whole list, so a full notify is needed. Later pages
                    // notify only the appended range.
                    if (pageNo == 1) {
                        homeAdapter.setList(bean.getData().getList());
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        homeAdapter.addList(bean.getData().getList());
                        homeAdapter.notifyItemRangeInserted(itemCount, homeAdapter.list.size() - itemCount);
                    }
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    // Runs only when a list arrived, after the empty background has been updated.
                    if (upHight != null) {
                        upHight.uphight();
                    }
                }
            }
        });
    }

    @Override
    public void homeNewcomer(HomePageListBean bean) {
        super.homeNewcomer(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeListFragment2.loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    more = false;
                }
                int itemCount = homeAdapter.list.size();
                if (bean.getData().getList() == null) {
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                } else {
                    if (pageNo == 1) {
                        homeAdapter.setList(bean.getData().getList());
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        homeAdapter.addList(bean.getData().getList());
                        homeAdapter.notifyItemRangeInserted(itemCount, homeAdapter.list.size() - itemCount);
                    }
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    if (upHight != null) {
                        upHight.uphight();
                    }
                }
            }
        });
    }

    @Override
    public void homeLooks(HomePageListBean bean) {
        super.homeLooks(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeListFragment2.loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    more = false;
                }
                int itemCount = homeAdapter.list.size();
                if (bean.getData().getList() == null) {
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                } else {
                    if (pageNo == 1) {
                        homeAdapter.setList(bean.getData().getList());
                        homeAdapter.notifyDataSetChanged();
                    } else {
                        homeAdapter.addList(bean.getData().getList());
                        homeAdapter.notifyItemRangeInserted(itemCount, homeAdapter.list.size() - itemCount);
                    }
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    if (upHight != null) {
                        upHight.uphight();
                    }
                }
            }
        });
    }

    @Override
    public void chatOneClickGreet(ResultBean bean, int position) {
        super.chatOneClickGreet(bean, position);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("请求222", "搭讪结束");
                ToastUtil.showMessage("搭讪成功");
                Log.e("请求222", "开始刷新消息列表");
                ((MainActivity) mContext).refreshMessageFragment();
                // Setting friend makes the next hello tap open the conversation. Clearing load
                // lets the card respond to taps again.
                homeAdapter.list.get(position).setFriend(true);
                homeAdapter.list.get(position).setLoad(false);
                homeAdapter.notifyItemChanged(position);
            }
        });
    }

    public void refreshData() {
        // mContext is null before the fragment is attached, and no request is sent then.
        if (mContext == null) {
            return;
        }
        // Reloads from page 1, so the reply replaces the cells rather than appending a page that
        // is already shown.
        pageNo = 1;
        presenter.homeLooks(pageNo, pageSize);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("请求", hidden + "");
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Written in onItemClick and read in onResume. It is only valid while the list still has that
     * index.
     */
    private int position;

    @Override
    public void onResume() {
        super.onResume();
        if (isChange) {
            isChange = false;
            homeAdapter.list.get(position).setFriend(true);
            homeAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike refreshData, this also resets `more`, so paging can continue after a list that had
     * been exhausted.
     */
    public void onRefresh() {
        more = true;
        pageNo = 1;
        presenter.homeLooks(pageNo, pageSize);
    }

    /**
     * pageNo is raised before the request, so the reply sees pageNo > 1 and appends instead of
     * replacing.
     */
    public void onLoadMore() {
        pageNo += 1;
        presenter.homeLooks(pageNo, pageSize);
    }

    public void setUpHight(UpHight upHight) {
        this.upHight = upHight;
    }

}
