/*
 * Fills the home tab from six presenter requests issued by getData. They are sent on load, on
 * pull-to-refresh and whenever the fragment is shown again, and each callback posts its view
 * update to the UI thread. The four list fragments share the outer refresh layout: refresh and
 * load-more are forwarded to whichever one the pager shows, guarded by static loading flags. Each
 * list's height callback clears those flags, stops the spinners and resizes the pager. Two tab
 * rows drive the pager: the one wired by TabLayoutMediator, and a pinned copy kept in step by a
 * page listener and a tab listener.
 */
package com.galdavex.jwly.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.BannerListBean;
import com.galdavex.jwly.bean.FourTasksListBean;
import com.galdavex.jwly.bean.GiftWallListBean;
import com.galdavex.jwly.bean.HomeConfigGreetingBean;
import com.galdavex.jwly.bean.MatchHeadListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.commentary.DispatchActivity;
import com.galdavex.jwly.ui.activity.mine.CertificationActivity;
import com.galdavex.jwly.ui.activity.mine.EditorialMaterialActivity;
import com.galdavex.jwly.ui.activity.mine.InvitationFriendActivity;
import com.galdavex.jwly.ui.activity.mine.TaskActivity;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.adapter.home.BannerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TaskDialog;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PixelUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 tab: banner, newbie tasks, the video/voice match entries, batch greeting, gift wall, the
 * four task cards, and the user lists (HomeListFragment 0/1/2 and HomeListFragment2) in a
 * ViewPager2 whose height follows the shown list.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private NestedScrollView nestedScrollView;
    private ViewPager2 banner;
    private LinearLayout notification, notification1, video_arrangement, voice_arrangement, headImgL, tabLayoutL2;
    private ImageView tiaotiao, tiaoying, holleImg;
    private TextView holleText, holleContent;
    private ImageView giftImg1, giftImg2, headImg11, headImg12, headImg21, headImg22;
    private TextView giftName1, giftName2, name11, name12, name21, name22;
    /**
     * Index i of both arrays matches item i of fourTasksListBean's data. A tap is mapped back to a
     * task by looking up its position here.
     */
    private CardView[] cardViews;
    private ImageView[] cardImgs;
    private TabLayout tabLayout, tabLayout2;
    private ViewPager2 viewPager;
    private BannerAdapter bannerAdapter;
    /**
     * The order set in loadData is three HomeListFragment instances and then one
     * HomeListFragment2. Positions in this list, in titles and in both tab rows all refer to the
     * same pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per fragment. Both the mediator and the manually filled tabLayout2 read them by
     * position, so the count must match fragments.
     */
    private String[] titles = {"推荐", "新人", "视频", "颜值"};
    /**
     * Kept so that a later task reply can update an open dialog instead of opening a second one.
     */
    private TaskDialog taskDialog;
    /**
     * Null until fourTasks answers with data; card taps check it before jumping.
     */
    private FourTasksListBean fourTasksListBean;
    /**
     * Set by homeConfigGreeting and cleared after a batch greeting. A second tap therefore sends
     * nothing until the config is loaded again.
     */
    private HomeConfigGreetingBean homeConfigGreetingBean;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initView(View rootView) {
        refreshLayout = findViewById(R.id.refreshLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        banner = findViewById(R.id.banner);
        notification = findViewById(R.id.notification);
        notification1 = findViewById(R.id.notification1);
        video_arrangement = findViewById(R.id.video_arrangement);
        voice_arrangement = findViewById(R.id.voice_arrangement);
        headImgL = findViewById(R.id.headImgL);
        tabLayoutL2 = findViewById(R.id.tabLayoutL2);
        tiaotiao = findViewById(R.id.tiaotiao);
        tiaoying = findViewById(R.id.tiaoying);
        holleImg = findViewById(R.id.holleImg);
        holleText = findViewById(R.id.holleText);
        holleContent = findViewById(R.id.holleContent);
        giftImg1 = findViewById(R.id.giftImg1);
        giftImg2 = findViewById(R.id.giftImg2);
        headImg11 = findViewById(R.id.headImg11);
        headImg12 = findViewById(R.id.headImg12);
        headImg21 = findViewById(R.id.headImg21);
        headImg22 = findViewById(R.id.headImg22);
        giftName1 = findViewById(R.id.giftName1);
        giftName2 = findViewById(R.id.giftName2);
        name11 = findViewById(R.id.name11);
        name12 = findViewById(R.id.name12);
        name21 = findViewById(R.id.name21);
        name22 = findViewById(R.id.name22);
        cardViews = new CardView[]{findViewById(R.id.cardView1), findViewById(R.id.cardView2), findViewById(R.id.cardView3), findViewById(R.id.cardView4)};
        cardImgs = new ImageView[]{findViewById(R.id.cardImg1), findViewById(R.id.cardImg2), findViewById(R.id.cardImg3), findViewById(R.id.cardImg4)};
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout2 = findViewById(R.id.tabLayout2);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void loadData() {
        bannerAdapter = new BannerAdapter(mContext);
        // The adapter is attached empty; bannersEffective fills it later.
        banner.setAdapter(bannerAdapter);
        fragments.add(new HomeListFragment(0));
        fragments.add(new HomeListFragment(1));
        fragments.add(new HomeListFragment(2));
        fragments.add(new HomeListFragment2());
        // Each list reports when it has rows, and the pager then takes the shown list's height.
        for (Fragment fragment : fragments) {
            // Only these two types are ever added, so anything that is not a HomeListFragment is
            // cast to HomeListFragment2.
            if (fragment instanceof HomeListFragment) {
                ((HomeListFragment) fragment).setUpHight(new HomeListFragment.UpHight() {
                    @Override
                    public void uphight() {
                        upHeight();
                    }
                });
            } else {
                ((HomeListFragment2) fragment).setUpHight(new HomeListFragment2.UpHight() {
                    @Override
                    public void uphight() {
                        upHeight();
                    }
                });
            }
        }
        // Child fragments go through getChildFragmentManager, so they belong to this fragment
        // rather than to the hosting activity.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments));
        // attach creates tabLayout's tabs from titles and links them to the pager. tabLayout2 is
        // not attached and gets its tabs in the loop below.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
        for (String title : titles) {
            tabLayout2.addTab(tabLayout2.newTab().setText(title));
        }
        // Runs after the adapters exist, because the callbacks write into them.
        getData();
    }

    private void getData() {
        // The six requests are independent and are sent without waiting. Each reply updates only
        // its own views, so they may arrive in any order.
        presenter.bannersEffective();
        presenter.showNewsTask();
        presenter.matchRandomAvatar();
        presenter.homeConfigGreeting();
        presenter.homeGiftWall();
        presenter.fourTasks();
    }

    private void upHeight() {
        // The flags are static, so clearing them here lets the next load-more go through for every
        // instance of either list class.
        HomeListFragment.loading = false;
        HomeListFragment2.loading = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Sized for the page shown now, which may not be the list that reported.
        updateHeight(fragments, viewPager, viewPager.getCurrentItem());
    }

    @Override
    public void initListener() {
        notification1.setOnClickListener(this);
        video_arrangement.setOnClickListener(this);
        voice_arrangement.setOnClickListener(this);
        holleText.setOnClickListener(this);
        for (CardView cardView : cardViews) {
            cardView.setOnClickListener(this);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The check stops tabLayout2's listener from calling setCurrentItem for the page
                // that is already current.
                if (tabLayout2.getSelectedTabPosition() != position) {
                    tabLayout2.selectTab(tabLayout2.getTabAt(position));
                }
                // Each page change resizes the pager to the newly shown list.
                updateHeight(fragments, viewPager, position);
            }
        });
        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The pinned tab copy shows once the real tabs have scrolled out of sight.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares the scroll offset with the real tab row's top inside its parent. Once
                // scrollY reaches that value, the copy becomes visible, and it hides again when
                // the user scrolls back above it.
                tabLayoutL2.setVisibility(scrollY >= tabLayout.getTop() ? View.VISIBLE : View.GONE);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh reloads all header data but only the list that is on screen; the other
                // lists keep their rows.
                getData();
                Fragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment instanceof HomeListFragment) {
                    ((HomeListFragment) fragment).onRefresh();
                } else {
                    ((HomeListFragment2) fragment).onRefresh();
                }
                // The spinner is stopped after 2000 ms even if the list never calls back; upHeight
                // can stop it earlier.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                Fragment fragment = fragments.get(viewPager.getCurrentItem());
                if (fragment instanceof HomeListFragment) {
                    // While a load is pending, further pulls only reset the spinner. The flag is
                    // cleared in upHeight once the list reports.
                    if (!HomeListFragment.loading) {
                        HomeListFragment.loading = true;
                        ((HomeListFragment) fragment).onLoadMore();
                    }
                } else if (!HomeListFragment2.loading) {
                    HomeListFragment2.loading = true;
                    ((HomeListFragment2) fragment).onLoadMore();
                }
                // The same 2000 ms limit as refresh, so the footer never spins without end.
                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.notification1) {
            // The reply comes to tasksCompletionDetail, which opens the task dialog or updates the
            // open one.
            presenter.tasksCompletionDetail();
        } else if (view.getId() == R.id.video_arrangement || view.getId() == R.id.voice_arrangement) {
            Map<String, String> map = new HashMap<>();
            // "1" for video and "0" for voice, the values ArrangementActivity reads from "type".
            map.put("type", view.getId() == R.id.video_arrangement ? "1" : "0");
            goActivity(ArrangementActivity.class, map);
        } else if (view.getId() == R.id.holleText) {
            // 批量打招呼: the same greeting as a list row, for every user of the greeting config.
            if (homeConfigGreetingBean != null && homeConfigGreetingBean.getData().getList() != null) {
                // New managers are made on each tap and are used only within this loop.
                TagManager tagManager = new TagManager();
                SendMessageManager sendMessageManager = new SendMessageManager();
                for (HomeConfigGreetingBean.DataBean.ListBean user : homeConfigGreetingBean.getData().getList()) {
                    tagManager.getFriendAllTag("user_" + user.getUserId());
                    sendMessageManager.sendInfoMessage("user_" + user.getUserId());
                    // Every user is greeted through the same call as a list row's greeting, with
                    // -1 as the position. Each reply shows its own toast, so three users give
                    // three toasts.
                    presenter.chatOneClickGreet(user.getUserId(), -1);
                }
                // The label changes as soon as the requests are sent, not when their replies
                // arrive.
                homeConfigGreetingBean = null;
                holleText.setText("已打招呼");
            }
        } else {
            for (int i = 0; i < cardViews.length; i++) {
                // The size check skips cards without a task. For example, with 3 tasks loaded, a
                // tap on the fourth card does nothing.
                if (view == cardViews[i] && fourTasksListBean != null && fourTasksListBean.getData().size() > i) {
                    goJump(fourTasksListBean.getData().get(i).getJump());
                }
            }
        }
    }

    /**
     * Task jump codes as TaskActivity reads them; "0" is this page, anything else opens the task
     * list.
     */
    private void goJump(String jump) {
        if ("0".equals(jump)) {
            return;
        } else if ("1".equals(jump)) {
            goActivity(EditorialMaterialActivity.class);
        } else if ("3".equals(jump)) {
            goActivity(DispatchActivity.class);
        } else if ("4".equals(jump)) {
            goActivity(CertificationActivity.class);
        } else if ("5".equals(jump)) {
            goActivity(InvitationFriendActivity.class);
        } else {
            // Code "2", and any code not listed, lands here.
            goActivity(TaskActivity.class);
        }
    }

    @Override
    public void bannersEffective(final BannerListBean bean) {
        super.bannersEffective(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) mContext).DialogDismiss();
                bannerAdapter.setList(bean.getData());
                bannerAdapter.notifyDataSetChanged();
                // With no banners, the whole pager is hidden so that it takes no space.
                banner.setVisibility(bannerAdapter.list.size() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void showNewsTask(final ResultBean bean) {
        super.showNewsTask(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "true" shows the newbie task bar.
                notification.setVisibility("true".equals(bean.getData()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void tasksCompletionDetail(final TaskListBean bean) {
        super.tasksCompletionDetail(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is reached again after a reward claim, since tasksClaimReward asks for the
                // detail anew. The open dialog then gets the new data in place.
                if (taskDialog != null && taskDialog.isShowing()) {
                    taskDialog.setData(bean);
                    return;
                }
                taskDialog = new TaskDialog(mContext, bean);
                taskDialog.setTipListener(new TaskDialog.TipListener() {
                    @Override
                    public void onItemClickGoTask(View view, int position, String jump) {
                        // The dialog is dismissed before jumping, so it is not left open over the
                        // next screen.
                        taskDialog.dismiss();
                        goJump(jump);
                    }

                    @Override
                    public void onItemClick(View view, int position, TaskListBean.DailyTasks dailyTasks) {
                        // The task name, the reward number and the reward code come back in
                        // tasksClaimReward's arguments, where they build the reward message.
                        presenter.tasksClaimReward(dailyTasks.getTaskId(), "newbie", dailyTasks.getTaskName(), dailyTasks.getRewardNumber(), dailyTasks.getReward());
                    }

                    @Override
                    public void close() {

                    }
                });
                taskDialog.show();
            }
        });
    }

    @Override
    public void tasksClaimReward(ResultBean bean, final String name, final String num, final String isCoin) {
        super.tasksClaimReward(bean, name, num, isCoin);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Maps the reward code to its unit. For example, code "1" with num "10" shows
                // "金币+10", while an unknown code leaves the unit empty and shows "+10".
                String sj = "";
                if ("1".equals(isCoin)) {
                    sj = "金币";
                } else if ("2".equals(isCoin)) {
                    sj = "积分";
                } else if ("3".equals(isCoin)) {
                    sj = "聊天卡";
                } else if ("4".equals(isCoin)) {
                    sj = "视频卡";
                }
                new TaskRewardDialog(mContext, "—— " + name + " ——", sj + "+" + num, "任务奖励").show();
                // The dialog and the newbie bar are refreshed so that the claimed task shows its
                // new state.
                presenter.tasksCompletionDetail();
                presenter.showNewsTask();
            }
        });
    }

    @Override
    public void matchRandomAvatar(final MatchHeadListBean bean) {
        super.matchRandomAvatar(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both match entries need an avatar, so fewer than two leaves both images
                // unchanged.
                if (bean.getData() != null && bean.getData().size() > 1) {
                    ImageUtils.setImageRadius(mContext, bean.getData().get(0), tiaotiao, 100);
                    ImageUtils.setImageRadius(mContext, bean.getData().get(1), tiaoying, 100);
                }
            }
        });
    }

    @Override
    public void homeConfigGreeting(final HomeConfigGreetingBean bean) {
        super.homeConfigGreeting(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply without data keeps the earlier greeting state, including a cleared one
                // and the "已打招呼" label.
                if (bean.getData() == null) {
                    return;
                }
                homeConfigGreetingBean = bean;
                holleText.setText("一键打招呼");
                holleContent.setText(bean.getData().getContent());
                // Cleared first so that reloading does not stack avatars. The loop then adds at
                // most three, each 24 dp square.
                headImgL.removeAllViews();
                if (bean.getData().getList() != null) {
                    for (int i = 0; i < bean.getData().getList().size() && i < 3; i++) {
                        ImageView img = new ImageView(mContext);
                        int size = PixelUtils.dip2px(mContext, 24);
                        headImgL.addView(img, new LinearLayout.LayoutParams(size, size));
                        ImageUtils.setImageRadius(mContext, bean.getData().getList().get(i).getUserAvatar(), img, 100);
                    }
                    // The first user's avatar also goes on the larger greeting image.
                    if (bean.getData().getList().size() > 0) {
                        ImageUtils.setImageRadius(mContext, bean.getData().getList().get(0).getUserAvatar(), holleImg, 100);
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
                ToastUtil.showMessage("搭讪成功");
                ((MainActivity) mContext).refreshMessageFragment();
            }
        });
    }

    @Override
    public void homeGiftWall(GiftWallListBean bean) {
        super.homeGiftWall(bean);
        // Stored app-wide so that this reply and the push can share it through changeGiftWall.
        MyApp.giftWallListBean = bean;
        changeGiftWall();
    }

    /**
     * Shows the two newest gift records of MyApp.giftWallListBean (also updated by the "giftWall"
     * push, which calls this from the socket thread).
     */
    public void changeGiftWall() {
        // getActivity can be null once the fragment is detached, and the push may still arrive
        // then.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApp.giftWallListBean == null || MyApp.giftWallListBean.getData() == null) {
                    return;
                }
                List<GiftWallListBean.GiftWallBean> list = MyApp.giftWallListBean.getData();
                // Slots are filled in order. With a single record only the first slot changes, and
                // the second keeps what it showed before.
                if (list.size() > 0) {
                    setGift(list.get(0), giftImg1, giftName1, headImg11, name11, headImg12, name12);
                }
                if (list.size() > 1) {
                    setGift(list.get(1), giftImg2, giftName2, headImg21, name21, headImg22, name22);
                }
            }
        });
    }

    /**
     * The first avatar and name pair is the giver's and the second is the receiver's, matching the
     * two slots of each row.
     */
    private void setGift(GiftWallListBean.GiftWallBean bean, ImageView giftImg, TextView giftName, ImageView giverImg, TextView giverName, ImageView acceptImg, TextView acceptName) {
        ImageUtils.setImage(mContext, bean.getGiftIcon(), giftImg);
        giftName.setText(bean.getGiftName());
        ImageUtils.setImageRadius(mContext, bean.getGiverAvatar(), giverImg, 100);
        giverName.setText(bean.getGiverNick());
        ImageUtils.setImageRadius(mContext, bean.getAcceptAvatar(), acceptImg, 100);
        acceptName.setText(bean.getAcceptNick());
    }

    @Override
    public void fourTasks(final FourTasksListBean bean) {
        super.fourTasks(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData() == null) {
                    return;
                }
                fourTasksListBean = bean;
                // Bounded by both lengths. For example, 3 tasks fill the first three cards and the
                // fourth keeps its previous image.
                for (int i = 0; i < cardImgs.length && i < bean.getData().size(); i++) {
                    ImageUtils.setImage(mContext, bean.getData().get(i).getImage(), cardImgs[i]);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown again, all header data is reloaded. mContext is checked so
        // that no requests go out before the fragment has a context.
        if (!hidden && mContext != null) {
            getData();
        }
    }
}
