/*
 * Base fragment that receives the results of FragmentPresenter's network calls through the
 * FragmentView callbacks and gives each one a default. Errors go to fail, which shows the server
 * message as a toast on the UI thread. The login and user-info callbacks store their results.
 * Every other callback does nothing, so a subclass overrides only the responses it needs.
 */
package com.galdavex.jwly.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.BannerListBean;
import com.galdavex.jwly.bean.CheckListBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.FetchBean;
import com.galdavex.jwly.bean.FourTasksListBean;
import com.galdavex.jwly.bean.FriendListBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.GiftWallListBean;
import com.galdavex.jwly.bean.HomeConfigGreetingBean;
import com.galdavex.jwly.bean.HomePageListBean;
import com.galdavex.jwly.bean.InvitationIncomeListBean;
import com.galdavex.jwly.bean.InvitationListBean;
import com.galdavex.jwly.bean.MatchHeadListBean;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.PointsBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.RevenueIncomeListBean;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.bean.TreeStatsBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.WealthListBean;
import com.galdavex.jwly.presenter.FragmentPresenter;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.ToastUtil;

/**
 * 网络请求框架基类继承该类
 **/
public abstract class NetFragment extends Fragment implements FragmentPresenter.FragmentView {
    /**
     * Declared for subclasses. This class neither creates nor calls it, so a subclass must assign
     * it before use.
     */
    protected FragmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Adds nothing to Fragment's default view creation, so the view is whatever Fragment
        // itself provides.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void fail(final int code, final String msg) {
        // A detached fragment has no activity to post to or to show a toast with, so the error is
        // dropped here instead of dereferencing null.
        if (getActivity() == null){
            return;
        }
        // runOnUiThread runs the toast at once when called on the main thread and posts it there
        // from any other thread, so fail may be called from a network worker.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes 500 and 200 stay silent and any other code shows msg. For example, code
                // 401 with msg "expired" shows that text, while code 500 shows nothing.
                if (code != 500 && code != 200){
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }

    /**
     * This and the other empty callbacks below are defaults. A response that a subclass does not
     * override is ignored.
     */
    @Override
    public void fetch(FetchBean fetchBean) {

    }

    @Override
    public void isBlockedByUser(ResultBean bean, final String userId) {

    }

    @Override
    public void login(ResultBean bean) {
        // Saves the token string from bean.getData() under the "TOKEN" key, replacing any earlier
        // value. The activity is used as the preference context, so the fragment must still be
        // attached.
        SpUtils.putString(getActivity(), "TOKEN", bean.getData());
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        // Updates the app-wide user object first, then stores that same object under
        // "UserInfoBean", so the copy in memory and the stored copy match.
        MyApp.userInfoBean = bean;
        SpUtils.putObject(getActivity(), "UserInfoBean", MyApp.userInfoBean);
    }

    @Override
    public void findUserInfo(UserInfoBean bean) {
        // Handled exactly like userInfo, so this response also overwrites MyApp.userInfoBean and
        // its stored copy.
        MyApp.userInfoBean = bean;
        SpUtils.putObject(getActivity(), "UserInfoBean", MyApp.userInfoBean);
    }

    @Override
    public void matchRandomAvatar(MatchHeadListBean bean) {

    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean bean) {

    }

    @Override
    public void chatCanWeMakeACall(ResultBean bean, String userId, int actionType) {

    }

    @Override
    public void bannersEffective(BannerListBean bean) {

    }

    @Override
    public void pointsMoney(PointsBean bean) {

    }

    @Override
    public void systemConfigGift(GiftListBean bean) {

    }

    @Override
    public void pageHistory(CommentaryListBean bean) {

    }

    @Override
    public void pageRecent(CommentaryListBean bean) {

    }

    @Override
    public void pageFollowed(CommentaryListBean bean) {

    }

    @Override
    public void userPage(CommentaryListBean bean) {

    }

    @Override
    public void purchaseGold(AliPayBean bean, int type) {

    }

    @Override
    public void followersPage(FriendListBean bean) {

    }

    @Override
    public void followingPage(FriendListBean bean) {

    }

    @Override
    public void followingFollowers(FriendListBean bean) {

    }

    @Override
    public void momentsLikesUnreadCount(ResultBean bean) {

    }

    @Override
    public void viewersUnreadCount(ResultBean bean) {

    }

    @Override
    public void stats(TreeStatsBean bean) {

    }

    @Override
    public void tasksClaimReward(ResultBean bean, String name, String num, String isCoin) {

    }

    @Override
    public void purchaseBackpack(BackpackListBean bean) {

    }

    @Override
    public void goldRechargePackages(RechargeListBean bean) {

    }

    @Override
    public void paymentMethods(PayMethodsListBean bean) {

    }

    @Override
    public void homeRecommend(HomePageListBean bean) {

    }

    @Override
    public void showNewsTask(ResultBean bean) {

    }

    @Override
    public void tasksCompletionDetail(TaskListBean bean) {

    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean bean) {

    }

    @Override
    public void homeNewcomer(HomePageListBean bean) {

    }

    @Override
    public void homeLooks(HomePageListBean bean) {

    }

    @Override
    public void superPushRevenue(RevenueIncomeListBean bean) {

    }

    @Override
    public void checkInSign(ResultBean bean) {

    }

    @Override
    public void checkInList(CheckListBean bean) {

    }

    @Override
    public void uploadVideo(ResultBean bean) {

    }

    @Override
    public void inviteCodeMy(InvitationListBean bean) {

    }

    @Override
    public void invitationmyIncomeDetails(InvitationIncomeListBean bean) {

    }

    @Override
    public void chatOneClickGreet(ResultBean bean, int position) {

    }

    @Override
    public void getUserCoin(CoinBean bean) {

    }

    @Override
    public void homeCanVideo(HomePageListBean bean) {

    }

    @Override
    public void homeConfigGreeting(HomeConfigGreetingBean bean) {

    }

    @Override
    public void fourTasks(FourTasksListBean bean) {

    }

    @Override
    public void homeGiftWall(GiftWallListBean bean) {

    }

    @Override
    public void pointsGold(PointsBean bean) {

    }

    @Override
    public void pointsToGold(ResultBean bean) {

    }

    @Override
    public void like(ResultBean bean) {

    }

    @Override
    public void unlike(ResultBean bean) {

    }

    @Override
    public void reply(ResultBean bean,String userId) {

    }

    @Override
    public void charmLevels(WealthListBean bean) {

    }

    @Override
    public void wealthLevels(WealthListBean bean) {

    }
}
