/*
 * Base activity that gives default handlers for the MainPresenter.MainView callbacks, so a
 * subclass overrides only the results it needs. onCreate builds a MainPresenter and passes this
 * activity for both arguments; requests made through it report back through these methods. Most
 * defaults do nothing. A few store results in static MyApp fields for other screens to read, and
 * the user info and login token are also written through SpUtils. fail shows the server message as
 * a toast on the UI thread unless the code is 500 or 200.
 */
package com.galdavex.jwly.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavex.jwly.bean.AliPayBean;
import com.galdavex.jwly.bean.BackpackListBean;
import com.galdavex.jwly.bean.BannedInfoBean;
import com.galdavex.jwly.bean.BlockListBean;
import com.galdavex.jwly.bean.ChatPriceBean;
import com.galdavex.jwly.bean.ChatPricesListBean;
import com.galdavex.jwly.bean.CoinBean;
import com.galdavex.jwly.bean.CoinDetailsListBean;
import com.galdavex.jwly.bean.ComboListBean;
import com.galdavex.jwly.bean.CommentaryListBean;
import com.galdavex.jwly.bean.CommonListBean;
import com.galdavex.jwly.bean.ConfigPriceBean;
import com.galdavex.jwly.bean.CouponListBean;
import com.galdavex.jwly.bean.FindAlipayAccountBean;
import com.galdavex.jwly.bean.FindConfigInitializationBean;
import com.galdavex.jwly.bean.FitBean;
import com.galdavex.jwly.bean.GiftBean;
import com.galdavex.jwly.bean.GiftListBean;
import com.galdavex.jwly.bean.GirlDataBean;
import com.galdavex.jwly.bean.GoldRechargeDetailsListBean;
import com.galdavex.jwly.bean.HitOnListBean;
import com.galdavex.jwly.bean.HomePayBean;
import com.galdavex.jwly.bean.IntimacyListBean;
import com.galdavex.jwly.bean.InvitationListBean;
import com.galdavex.jwly.bean.LabelListBean;
import com.galdavex.jwly.bean.LikesListBean;
import com.galdavex.jwly.bean.LoveLetterBean;
import com.galdavex.jwly.bean.LoveLetterReviceBean;
import com.galdavex.jwly.bean.LoveLetterSendBean;
import com.galdavex.jwly.bean.MatchHeadListBean;
import com.galdavex.jwly.bean.MatchRequestBean;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.bean.PayMethodsListBean;
import com.galdavex.jwly.bean.PickupListBean;
import com.galdavex.jwly.bean.PointChangeDetailsListBean;
import com.galdavex.jwly.bean.PrivilegeBean;
import com.galdavex.jwly.bean.PublishBean;
import com.galdavex.jwly.bean.RechargeListBean;
import com.galdavex.jwly.bean.RedRainListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.SimulatedBean;
import com.galdavex.jwly.bean.SuperPushDetailsBean;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.bean.UserInfoListBean;
import com.galdavex.jwly.bean.ViewersGroupedListBean;
import com.galdavex.jwly.bean.WechatBean;
import com.galdavex.jwly.bean.WithdrawalRecordsListBean;
import com.galdavex.jwly.presenter.MainPresenter;
import com.galdavex.jwly.ui.dialog.message.LookWeChatDialog;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.ToastUtil;

public abstract class NetActivity extends AppCompatActivity implements MainPresenter.MainView {

    /**
     * Null until onCreate has run, so subclasses must call super.onCreate before they make any
     * request.
     */
    protected MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainPresenter(this, this);
    }

    /**
     * Caches the user in the static MyApp.userInfoBean and also writes it through SpUtils under
     * the "UserInfoBean" key, so the field and the stored copy match.
     */
    @Override
    public void userInfo(UserInfoBean userInfoBean) {
        MyApp.userInfoBean = userInfoBean;
        SpUtils.putObject(NetActivity.this, "UserInfoBean", MyApp.userInfoBean);
    }

    /**
     * Writes the login result's data string through SpUtils under the "TOKEN" key; nothing is kept
     * in memory here.
     */
    @Override
    public void login(ResultBean resultBean) {
        SpUtils.putString(NetActivity.this, "TOKEN", resultBean.getData());
    }

    /**
     * Empty defaults like this one, here and further down, ignore the result; a subclass that
     * makes the matching request overrides the method to react.
     */
    @Override
    public void chatPrivilegeLevel(PrivilegeBean privilegeBean, int type) {

    }

    @Override
    public void chatPickupSettings(PickupListBean pickupListBean) {

    }

    @Override
    public void chatPickupSettingsBatch(ResultBean resultBean) {

    }

    @Override
    public void chatPickupSettingsAdd(ResultBean resultBean) {

    }

    @Override
    public void tasksCompletionDetail(TaskListBean taskListBean) {

    }

    @Override
    public void userPage(CommentaryListBean commentaryListBean) {

    }

    @Override
    public void isBlockedByUser(ResultBean resultBean) {

    }

    @Override
    public void likes(LikesListBean likesListBean) {

    }

    @Override
    public void likesClear(ResultBean resultBean) {

    }

    @Override
    public void momentsLikesUnreadCount(ResultBean resultBean) {

    }

    @Override
    public void momentsDelete(ResultBean resultBean) {

    }

    @Override
    public void likesRead(ResultBean resultBean) {

    }

    /**
     * Replaces the static MyApp.giftListBean with the latest gift list.
     */
    @Override
    public void systemConfigGift(GiftListBean giftListBean) {
        MyApp.giftListBean = giftListBean;
    }

    @Override
    public void searchWishlist(GiftListBean giftListBean) {

    }

    @Override
    public void addWishlist(ResultBean resultBean) {

    }

    /**
     * Uses the same storage as userInfo: both the static field and the "UserInfoBean" entry are
     * overwritten, so whichever call returns last wins.
     */
    @Override
    public void findUserInfo(UserInfoBean userInfoBean) {
        MyApp.userInfoBean = userInfoBean;
        SpUtils.putObject(NetActivity.this, "UserInfoBean", MyApp.userInfoBean);
    }

    /**
     * Unlike findUserInfo, these variants store nothing by default.
     */
    @Override
    public void findUserInfo2(UserInfoBean userInfoBean) {

    }

    @Override
    public void findUserInfo3(UserInfoBean userInfoBean, String payload) {

    }

    @Override
    public void viewersUnreadCount(ResultBean resultBean) {

    }

    @Override
    public void girlData(GirlDataBean girlDataBean) {

    }

    @Override
    public void coinChangeDetails(CoinDetailsListBean coinDetailsListBean) {

    }

    @Override
    public void findWeChatIsFillIn(ResultBean resultBean) {

    }

    /**
     * Receives the dialog that made the request along with the result, so an override can update
     * that dialog; the default ignores both.
     */
    @Override
    public void findWeChat(WechatBean wechatBean, LookWeChatDialog lookWeChatDialog) {

    }

    @Override
    public void addWeChat(ResultBean resultBean) {

    }

    @Override
    public void viewersGrouped(ViewersGroupedListBean viewersGroupedListBean) {

    }

    @Override
    public void sendMoments(ResultBean resultBean) {

    }

    @Override
    public void publish(PublishBean publishBean) {

    }

    @Override
    public void updateUserInfo(ResultBean resultBean) {

    }

    @Override
    public void updateUserAllInfo(ResultBean resultBean, int position) {

    }

    @Override
    public void loveLetterList(LoveLetterBean loveLetterBean, int type, String phone) {

    }

    @Override
    public void paidPhotos(ResultBean resultBean, String payload) {

    }

    @Override
    public void systemMemberPackages(ComboListBean comboListBean) {

    }

    @Override
    public void paymentMethods(PayMethodsListBean payMethodsListBean) {

    }

    @Override
    public void reply(ResultBean resultBean) {

    }

    @Override
    public void tasksClaimReward(ResultBean resultBean, String taskName, String rewardNumber) {

    }

    /**
     * The tasksClaimReward overloads differ only in the extra reward string; a subclass that needs
     * both must override each one.
     */
    @Override
    public void tasksClaimReward(ResultBean resultBean, String taskName, String rewardNumber, String reward) {

    }

    @Override
    public void sendALoveLetter(LoveLetterSendBean loveLetterSendBean) {

    }

    @Override
    public void replyALoveLetter(ResultBean resultBean, String senderUserId) {

    }

    @Override
    public void bindAlipayAccount(ResultBean resultBean) {

    }

    @Override
    public void getRisk(ResultBean resultBean) {

    }

    @Override
    public void rechargeRedEnvelopeRain(RedRainListBean redRainListBean) {

    }

    @Override
    public void receiveRedEnvelopeRain(ResultBean resultBean) {

    }

    @Override
    public void pointsToGold(ResultBean resultBean) {

    }

    @Override
    public void hangUpTheCall(ResultBean resultBean) {

    }

    /**
     * Replaces the static MyApp.configPriceBean with the latest price configuration.
     */
    @Override
    public void configPrice(ConfigPriceBean configPriceBean) {
        MyApp.configPriceBean = configPriceBean;
    }

    @Override
    public void inviteCodeQuery(UserInfoBean userInfoBean) {

    }

    @Override
    public void inviteCode(ResultBean resultBean) {

    }

    @Override
    public void inviteCodeMy(InvitationListBean invitationListBean) {

    }

    @Override
    public void pointsToMoney(ResultBean resultBean) {

    }

    @Override
    public void report(ResultBean resultBean) {

    }

    @Override
    public void customerService(ResultBean resultBean) {

    }

    @Override
    public void findALoveLetter(LoveLetterReviceBean loveLetterReviceBean, int type) {

    }

    @Override
    public void groupedByTypes(LabelListBean labelListBean) {

    }

    /**
     * Replaces the static MyApp.findConfigInitializationBean; as with the other stored results, a
     * later call overwrites an earlier one.
     */
    @Override
    public void findConfigInitialization(FindConfigInitializationBean findConfigInitializationBean) {
        MyApp.findConfigInitializationBean = findConfigInitializationBean;
    }

    @Override
    public void superPushRevenueDetails(SuperPushDetailsBean superPushDetailsBean) {

    }

    @Override
    public void pointChangeDetails(PointChangeDetailsListBean pointChangeDetailsListBean) {

    }

    @Override
    public void setFriendRemark(ResultBean resultBean) {

    }

    /**
     * Carries the task name, reward number and reward strings with the result for an override to
     * use; the default drops them.
     */
    @Override
    public void receiveIncentives(ResultBean resultBean, String taskName, String rewardNumber, String reward) {

    }

    @Override
    public void configGiftVideo(GiftBean giftBean) {

    }

    @Override
    public void smsCaptcha(ResultBean resultBean) {

    }

    @Override
    public void bannedInfo(BannedInfoBean bannedInfoBean) {

    }

    @Override
    public void uploadImg(ResultBean resultBean, int position) {

    }

    /**
     * The two virtualCouple overloads take different result types, and the default for each does
     * nothing.
     */
    @Override
    public void virtualCouple(AliPayBean aliPayBean, String gsonToString) {

    }

    @Override
    public void virtualCouple(ResultBean reault) {

    }

    /**
     * Both call-check callbacks return the user id and action type with the result, so an override
     * can tell which request an answer belongs to.
     */
    @Override
    public void chatCanWeMakeACall(ResultBean resultBean, String userId, int actionType) {

    }

    @Override
    public void chatCanWeMakeACall2(ResultBean resultBean, String userId, int actionType) {

    }

    /**
     * Also receives the UserInfoBean the check was made for, alongside the result.
     */
    @Override
    public void isThereACall(ResultBean resultBean, UserInfoBean infoBean) {

    }

    @Override
    public void chatCommonPhrases(CommonListBean commonListBean) {

    }

    @Override
    public void findAlipayAccount(FindAlipayAccountBean findAlipayAccountBean) {

    }

    @Override
    public void chatOneClickGreet(ResultBean resultBean) {

    }

    @Override
    public void simulatedChatRandom(SimulatedBean simulatedBean) {

    }

    @Override
    public void systemPricesChat(ChatPricesListBean chatPricesListBean) {

    }

    @Override
    public void chatPrice(ChatPriceBean chatPriceBean) {

    }

    @Override
    public void chatTacitTest(FitBean fitBean) {

    }

    @Override
    public void callEnded(ResultBean resultBean) {

    }

    @Override
    public void hitOn(ResultBean resultBean) {

    }

    @Override
    public void chatCreateACallRoom(ResultBean resultBean, String userId, String callType) {

    }

    @Override
    public void blockedlist(BlockListBean blockListBean) {

    }

    @Override
    public void withdrawalRecords(WithdrawalRecordsListBean withdrawalRecordsListBean) {

    }

    @Override
    public void follow(ResultBean resultBean) {

    }

    @Override
    public void unfollow(ResultBean resultBean) {

    }

    @Override
    public void uploadVideo(ResultBean resultBean) {

    }

    @Override
    public void uploadImg(ResultBean resultBean) {

    }

    @Override
    public void uploadAudio(ResultBean resultBean) {

    }

    @Override
    public void block(ResultBean resultBean) {

    }

    @Override
    public void unblock(ResultBean resultBean) {

    }

    @Override
    public void uploadAvatar(ResultBean resultBean) {

    }

    @Override
    public void driftBottleMatchCouple(ResultBean resultBean) {

    }

    @Override
    public void randomVideo(UserInfoBean bean) {

    }

    @Override
    public void realNameAuthentication(ResultBean resultBean) {

    }

    @Override
    public void matchRequest(MatchRequestBean matchRequestBean) {

    }

    @Override
    public void matchLeavePool(ResultBean resultBean) {

    }

    @Override
    public void matchJoinPool(ResultBean resultBean) {

    }

    @Override
    public void matchRespond(ResultBean resultBean) {

    }

    @Override
    public void randomNick(ResultBean resultBean) {

    }

    @Override
    public void dailyRecommendedChat(HitOnListBean hitOnListBean) {

    }

    /**
     * dailyRecommendedChat is overloaded on HitOnListBean and UserInfoListBean; the overload
     * called depends on the argument's static type at the call site.
     */
    @Override
    public void dailyRecommendedChat(UserInfoListBean userInfoListBean) {

    }

    @Override
    public void matchRandomAvatar(MatchHeadListBean matchHeadListBean) {

    }

    @Override
    public void matchCancel(ResultBean resultBean) {

    }

    @Override
    public void homeFirstCharge(HomePayBean homePayBean) {

    }

    /**
     * Stores the system info result in the static MyApp.systemInfoBean.
     */
    @Override
    public void loadAdvertisementId(SystemInfoBean systemInfoBean) {
        MyApp.systemInfoBean = systemInfoBean;
    }

    @Override
    public void viewersMarkAsRead(ResultBean resultBean) {

    }

    @Override
    public void uploadMoments(ResultBean resultBean, int position) {

    }

    @Override
    public void realPersonAuthentication(ResultBean resultBean) {

    }

    @Override
    public void adCallback(ResultBean resultBean) {

    }

    @Override
    public void redEnvelopeRain(RedRainListBean redRainListBean) {

    }

    @Override
    public void uploadDriftBottle(ResultBean resultBean) {

    }

    @Override
    public void randomAvatar(ResultBean resultBean) {

    }

    @Override
    public void checkOnlineStatus(OnlineStatusListBean onlineStatusListBean) {

    }

    @Override
    public void goldRechargeDetails(GoldRechargeDetailsListBean goldRechargeDetailsListBean) {

    }

    @Override
    public void like(ResultBean resultBean) {

    }

    @Override
    public void unlike(ResultBean resultBean) {

    }

    @Override
    public void send(ResultBean resultBean) {

    }

    /**
     * The recharge-related defaults here (packages, coins, purchase, coupons) are empty; an
     * activity that runs a recharge flow must override them to receive the results.
     */
    @Override
    public void goldRechargePackages(RechargeListBean rechargeListBean) {

    }

    /**
     * Stores the privilege level list in the static MyApp.intimacyListBean.
     */
    @Override
    public void privilegeLevels(IntimacyListBean intimacyListBean) {
        MyApp.intimacyListBean = intimacyListBean;
    }

    @Override
    public void getUserCoin(CoinBean coinBean) {

    }

    /**
     * The tag passed with the purchase result is ignored by default.
     */
    @Override
    public void purchaseGold(AliPayBean alipayBean, int tag) {

    }

    @Override
    public void purchaseBackpack(BackpackListBean listBean) {

    }

    @Override
    public void purchaseMember(AliPayBean alipayBean, String billId) {

    }

    @Override
    public void searchForAllCouponsOfTheUser(CouponListBean couponListBean) {

    }

    /**
     * Posted with runOnUiThread so the toast is shown on the main thread even when the failure is
     * reported from another thread.
     */
    @Override
    public void fail(int code, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes 500 and 200 show nothing; any other code shows msg, so code 1 with msg
                // "busy" shows the toast "busy".
                if (code == 500 || code == 200) {

                } else {
                    ToastUtil.showMessage(msg);
                }
            }
        });
    }
}
