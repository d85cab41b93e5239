/*
 * Shows one tab of a paged user list whose feed is picked by the page index given at construction:
 * 0 requests recommended users, 1 newcomers and 2 video-capable users. The presenter's result
 * callbacks update the adapter on the UI thread. When pageNo is 1 they replace the rows, otherwise
 * they append them. They then toggle the empty view and notify the UpHight listener. Row taps open
 * the user's details, and the action button starts a checked video call, opens a chat, or sends a
 * greeting whose server reply marks the row as a friend. onRefresh, onLoadMore and refreshData
 * move pageNo and re-request the current feed.
 */
package com.galdavex.jwly.ui.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.HomePageListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.AudioManager;
import com.galdavex.jwly.manage.SendMessageManager;
import com.galdavex.jwly.manage.TagManager;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.UserCenterActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.message.VideoCallActivity;
import com.galdavex.jwly.ui.adapter.home.HomeAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.ToastUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initView and given a listener in initListener. It sends the greeting info message
     * and the video call invite.
     */
    private SendMessageManager sendMessageManager;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set to false once loaded rows reach the reported total or a page comes back with a null
     * list. Only onRefresh sets it back to true.
     */
    private boolean more = true;
    private LinearLayout empty_bg;
    /**
     * Feed selector: 0, 1 and 2 map to the three presenter calls. The no-argument constructor
     * leaves it at 0.
     */
    private int page;
    /**
     * One-based page counter. A value of 1 makes the result handlers replace the adapter list
     * instead of appending to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private TagManager tagManager;
    /**
     * Static, so it is shared by every instance. onResume reads it, marks the row at position as a
     * friend, and clears it.
     */
    public static boolean isChange;
    /**
     * Static flag that each list result handler resets to false.
     */
    public static boolean loading;
    public HomeListFragment() {
    }
    /**
     * Optional callback run after every list update that had a non-null list. A null value is
     * skipped.
     */
    private UpHight upHight;
    public void setUpHight(UpHight upHight) {
        this.upHight = upHight;
    }

    public interface UpHight {
        void uphight();
    }

    public HomeListFragment(int page) {
        this.page = page;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_list, container, false);
    }

    @Override
    public void initView(View view) {
        sendMessageManager = new SendMessageManager();
        recyclerView = findViewById(R.id.recyclerView);
        empty_bg = findViewById(R.id.empty_bg);
        tagManager = new TagManager();
    }

    @Override
    public void loadData() {
        // initListener dereferences homeAdapter, so this method must run before it. The adapter
        // also gets the page index.
        homeAdapter = new HomeAdapter(mContext);
        homeAdapter.setPage(page);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(homeAdapter);
        if (page == 0) {
            presenter.homeRecommend(pageNo, pageSize);
        } else if (page == 1) {
            presenter.homeNewcomer(pageNo, pageSize);
        } else if (page == 2) {
            presenter.homeCanVideo(pageNo, pageSize);
        }
    }

    /**
     * Index of the last tapped row. onResume uses it to apply a friend change made elsewhere.
     */
    private int position;
    @Override
    public void initListener() {
        //去用户详情页
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String userId, boolean isFriend) {
                position = pos;
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                // The map carries only strings, so the index and the friend flag are passed as
                // text.
                map.put("position", pos + "");
                map.put("friend", isFriend + "");
                goActivity(UserCenterActivity.class, map);
            }

            //打招呼  视频通话
            @Override
            public void onItemHello(View view, int position, HomePageListBean.DataBean data) {
                Log.e("请求", "" + data.isFriend());
                // On the video tab the button places a call. If permission is missing, only the
                // request is made, so the user has to tap again after granting it.
                if (page == 2) {
                    if (!PermissionUtils.hasAudioCameraPermission(getActivity())) {
                        PermissionUtils.requestAudioCameraPermission(getActivity());
                    } else {
                        presenter.chatCanWeMakeACall(data.getUserId(), 1);
                    }
                } else {
                    if (data.isFriend()) {
                        //去聊天页面
                        Map<String, String> map = new HashMap<>();
                        // The messaging id is the app user id with a "user_" prefix. The raw id is
                        // also passed as AppUserId.
                        map.put("userId", "user_" + data.getUserId());
                        map.put("AppUserId", data.getUserId());
                        goActivity(ConversationActivity.class, map);
                    } else {
                        //打招呼：先取标签并发一条消息，再调用后台接口
                        //正在打招呼时忽略重复点击
                        if (data.isLoad()) {
                            return;
                        }else {
                            data.setLoad(true);
                            tagManager.getFriendAllTag("user_"+data.getUserId());
                            sendMessageManager.sendInfoMessage("user_"+data.getUserId());
                            // The server greet call waits 500 ms, behind the tag fetch and info
                            // message just started. The Handler is bound to the looper of the
                            // thread that handles the tap.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //调用后台接口
                                    presenter.chatOneClickGreet(data.getUserId(), position);
                                }
                            },500);
                        }
                    }
                }
            }
        });

        // Every callback here only logs or does nothing. The list itself is updated by
        // chatOneClickGreet, not by these callbacks.
        sendMessageManager.setHistoryMessageListener(new SendMessageManager.SendMessageListener() {
            @Override
            public void historyMessage(List<Message> list, int messageId, int options) {

            }

            @Override
            public void sendSuccess(String userId, boolean isSuccess) {
                Log.e("请求", "搭讪成功");
            }

            @Override
            public void sendFail(boolean balance, String message) {
                Log.e("请求", "发送失败" + message);
            }

            @Override
            public void refreshMessage() {

            }

            @Override
            public void getUserInfo(UserProfile userProfile) {
            }
        });
    }

    /**
     * Example: the adapter holds 40 rows, the total is 45 and 5 new rows arrive. Since 45 <= 40 +
     * 5, more becomes false.
     */
    @Override
    public void homeRecommend(HomePageListBean bean) {
        super.homeRecommend(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    Log.e("请求首页数据3", more+"");
                    more = false;
                }
                // Taken before any insert so the range notification starts at the old end. For
                // example, 20 existing rows plus 20 added gives notifyItemRangeInserted(20, 20).
                int first = homeAdapter.list.size();
                // A null list ends paging, shows the empty view only if nothing was loaded
                // earlier, and returns before upHight is called.
                if (bean.getData().getList() == null) {
                    Log.e("请求首页数据4", more+"");
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    return;
                }
                // Page 1 swaps the whole list and redraws everything. Later pages append and
                // notify only the inserted range.
                if (pageNo == 1) {
                    homeAdapter.setList(bean.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeAdapter.addList(bean.getData().getList());
                    homeAdapter.notifyItemRangeInserted(first, homeAdapter.list.size() - first);
                }

                if (homeAdapter.list.size() == 0) {
                    empty_bg.setVisibility(View.VISIBLE);
                } else {
                    empty_bg.setVisibility(View.GONE);
                }
                // Runs only after rows were applied. The null-list path returned before reaching
                // this.
                if (upHight != null) {
                    upHight.uphight();
                }
            }
        });
    }

    /**
     * Follows the same steps as homeRecommend for the newcomer tab, without the logging.
     */
    @Override
    public void homeNewcomer(HomePageListBean bean) {
        super.homeNewcomer(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    more = false;
                }
                int first = homeAdapter.list.size();
                if (bean.getData().getList() == null) {
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    return;
                }
                if (pageNo == 1) {
                    homeAdapter.setList(bean.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeAdapter.addList(bean.getData().getList());
                    homeAdapter.notifyItemRangeInserted(first, homeAdapter.list.size() - first);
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
        });
    }

    /**
     * Follows the same steps as homeRecommend for the video tab, without the logging.
     */
    @Override
    public void homeCanVideo(HomePageListBean bean) {
        super.homeCanVideo(bean);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (bean.getData().getList() != null
                        && bean.getData().getTotal() <= homeAdapter.list.size() + bean.getData().getList().size()) {
                    more = false;
                }
                int first = homeAdapter.list.size();
                if (bean.getData().getList() == null) {
                    more = false;
                    if (homeAdapter.list.size() == 0) {
                        empty_bg.setVisibility(View.VISIBLE);
                    } else {
                        empty_bg.setVisibility(View.GONE);
                    }
                    return;
                }
                if (pageNo == 1) {
                    homeAdapter.setList(bean.getData().getList());
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeAdapter.addList(bean.getData().getList());
                    homeAdapter.notifyItemRangeInserted(first, homeAdapter.list.size() - first);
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
        });
    }


    /**
     * Handles a successful greeting for the row index passed with the request. mContext is cast to
     * MainActivity, so the fragment must be hosted there.
     */
    @Override
    public void chatOneClickGreet(ResultBean bean, int position) {
        super.chatOneClickGreet(bean, position);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("请求222","搭讪结束");
                ToastUtil.showMessage("搭讪成功");
                Log.e("请求222","开始刷新消息列表");
                //通知消息列表页更新消息
                ((MainActivity) mContext).refreshMessageFragment();
                //打招呼成功后标记为好友
                homeAdapter.list.get(position).setFriend(true);
                // Clearing the load flag lets the button work again, and notifyItemChanged redraws
                // the row in its friend state.
                homeAdapter.list.get(position).setLoad(false);
                homeAdapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * The server's answer is the data field compared with the string "true". Any other value takes
     * the refusal branch.
     */
    @Override
    public void chatCanWeMakeACall(ResultBean bean, String userId, int position) {
        super.chatCanWeMakeACall(bean, userId, position);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bean.getData().equals("true")) {
                    //允许拨打视频通话
                    AudioManager.getInstance().playAudio(false);
                    sendMessageManager.registerVideo();
                    sendMessageManager.sendVideoCall("user_" + userId, "1");
                    tagManager.addVideoTag("user_" + userId);
                    //去视频中页面等待视频连接
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", "user_" + userId);
                    goActivity(VideoCallActivity.class, map);
                } else {
                    ToastUtil.showMessage("无法拨打视频通话");
                    // The recharge dialog is offered only when user info is loaded and the gender
                    // field equals "男". mContext must be a BaseActivity for that cast.
                    if (MyApp.getInstance().isUserInfo()) {
                        if (MyApp.userInfoBean.getData().getUserGender().equals("男")) {
                            //充值弹窗
                            ((BaseActivity) mContext).showRechargeDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns early when mContext is null, so no request is made for a fragment without a context.
     * Unlike onRefresh, it leaves more as it is.
     */
    public void refreshData() {
        if (mContext == null) {
            return;
        }
        // This reloads from page 1, so the response replaces the rows rather than appending a
        // page that is already shown.
        pageNo = 1;
        if (page == 0) {
            presenter.homeRecommend(pageNo, pageSize);
        } else if (page == 1) {
            presenter.homeNewcomer(pageNo, pageSize);
        } else if (page == 2) {
            presenter.homeCanVideo(pageNo, pageSize);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the list.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size check keeps the saved index within the current list, which may have shrunk
        // after a reload.
        if (isChange && homeAdapter.list.size() > position) {
            isChange = false;
            homeAdapter.list.get(position).setFriend(true);
            homeAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Resets paging fully, both the more flag and the page counter, before asking for page 1 of
     * the current tab's feed.
     */
    public void onRefresh() {
        more = true;
        pageNo = 1;
        if (page == 0) {
            presenter.homeRecommend(pageNo, pageSize);
        } else if (page == 1) {
            presenter.homeNewcomer(pageNo, pageSize);
        } else if (page == 2) {
            presenter.homeCanVideo(pageNo, pageSize);
        }
    }

    public void onLoadMore() {
        // The counter is raised before the request, so the response appends. For example, going
        // from 1 to 2 asks for rows 21–40 at a page size of 20.
        pageNo++;
        if (page == 0) {
            presenter.homeRecommend(pageNo, pageSize);
        } else if (page == 1) {
            presenter.homeNewcomer(pageNo, pageSize);
        } else if (page == 2) {
            presenter.homeCanVideo(pageNo, pageSize);
        }
    }


    /**
     * Adds nothing to the base class teardown. The managers created in initView are not released
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * The fragment is registered as a click listener type, but clicks here do nothing, since row
     * actions go through the adapter's listener.
     */
    @Override
    public void onClick(View view) {
    }
}
