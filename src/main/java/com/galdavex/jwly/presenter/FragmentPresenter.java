/*
 * Connects fragments to the server: each request method puts its arguments into a JSON body (a
 * multipart form for the video upload), posts it to one fixed path through the shared HttpUtils,
 * and parses the reply text with Gson into a bean class. Every reply handler follows one rule:
 * code 200 goes to the matching FragmentView method, any other code goes to fail with the server's
 * code and message, and onFailure always reports fail(500) with a fixed network-failure message.
 * Several methods capture caller arguments, such as a user id, a list position or a payment
 * method, and hand them back with the result so the view can tell which request a reply answers.
 * The presenter keeps no request state of its own; its three fields are set once in the
 * constructor and shared by all requests.
 */
package com.galdavex.jwly.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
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
import com.galdavex.jwly.net.HttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests started here are independent; nothing in this class orders, queues or cancels them, so
 * a view that fires two calls must not rely on this class to sequence their callbacks.
 */
public class FragmentPresenter {

    /**
     * Content type for every JSON body in this class; OkHttp's RequestBody.create(String,
     * MediaType) encodes the string in the charset named here, so utf-8 decides how non-ASCII
     * values such as nicknames are sent.
     */
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /**
     * Receives every result and every failure; it is used without a null check, so a live view
     * must be passed in before any request method runs.
     */
    FragmentView mainView;
    /**
     * Created once in the constructor and reused by every request and by the upload.
     */
    HttpUtils httpUtils;
    /**
     * Passed unchanged to each HttpUtils call together with the path and body.
     */
    Context context;

    /**
     * Stores the view and context and builds the HttpUtils, so request methods can be called as
     * soon as the constructor returns.
     */
    public FragmentPresenter(FragmentView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        httpUtils = new HttpUtils();

    }

    /**
     * Callback contract for the hosting fragment: one success method per request, each taking the
     * bean type that request parses into. Errors arrive through fail, inherited from BaseView,
     * with either the server's non-200 code and message or the local code 500.
     */
    public interface FragmentView extends BaseView {

        void login(ResultBean resultBean);

        void userInfo(UserInfoBean userInfoBean);

        void findUserInfo(UserInfoBean userInfoBean);

        void stats(TreeStatsBean treeStatsBean);

        void fetch(FetchBean fetchBean);

        /**
         * userId is not sent by reply; it is the value the caller passed to reply, returned
         * untouched so the view knows whose bottle was answered.
         */
        void reply(ResultBean resultBean, String userId);

        void pageRecent(CommentaryListBean commentaryListBean);

        void userPage(CommentaryListBean commentaryListBean);

        void pageHistory(CommentaryListBean commentaryListBean);

        void pageFollowed(CommentaryListBean commentaryListBean);

        void like(ResultBean resultBean);

        void unlike(ResultBean resultBean);

        void uploadVideo(ResultBean resultBean);

        /**
         * userId is the same id that was sent, so replies to checks on several users can be
         * matched to the user they concern.
         */
        void isBlockedByUser(ResultBean resultBean, String userId);

        void viewersUnreadCount(ResultBean resultBean);     //查看我的用户未读信息


        void followingPage(FriendListBean friendListBean);      //我关注的用户分页

        void followersPage(FriendListBean friendListBean);      //关注我的用户分页

        void followingFollowers(FriendListBean friendListBean);     //互相关注的用户分页

        void inviteCodeMy(InvitationListBean resultBean);       //获取我的邀请信息

        void invitationmyIncomeDetails(InvitationIncomeListBean resultBean);       //获取我的邀请信息明细


        void superPushRevenue(RevenueIncomeListBean resultBean);       //邀请的收入明细


        void wealthLevels(WealthListBean resultBean);       //等级设置列表

        void charmLevels(WealthListBean resultBean);       //等级设置列表

        void momentsLikesUnreadCount(ResultBean resultBean);        //动态未读信息数

        void systemConfigGift(GiftListBean resultBean);     //礼物信息


        void homeGiftWall(GiftWallListBean resultBean);     //礼物墙数据
        void homeRecommend(HomePageListBean resultBean);        //首页推荐
        void homeNewcomer(HomePageListBean resultBean);     //首页新人
        void homeLooks(HomePageListBean resultBean);        //首页附近的人
        void checkInList(CheckListBean resultBean);         //获取七日签到列表
        void checkInSign(ResultBean resultBean);        //签到

        void chatOneClickGreet(ResultBean resultBean, int position);        //一键打招呼，带回列表位置
        void pointsMoney(PointsBean resultBean);        //获取钻石可兑换的金币数
        void pointsGold(PointsBean resultBean);     //获取金币可兑换的钻石数

        void pointsToGold(ResultBean resultBean);       //积分兑换金币

        void purchaseBackpack(BackpackListBean resultBean);        //获取用户背包

        void checkOnlineStatus(OnlineStatusListBean resultBean);        //检查在线状态


        void bannersEffective(BannerListBean resultBean);        //获取轮播图

        void goldRechargePackages(RechargeListBean resultBean);     //充值套餐
        void getUserCoin(CoinBean resultBean);     //获取用户钻金
        void purchaseGold(AliPayBean resultBean, int paymentMethod);     //充值

        void matchRandomAvatar(MatchHeadListBean resultBean);       //从视频头像列表中随机获取几个头像

        void chatCanWeMakeACall(ResultBean resultBean, String userId, int actionType);       //判断是否能发起通话

        void homeCanVideo(HomePageListBean resultBean);        //获取首页视频主播


        void paymentMethods(PayMethodsListBean resultBean);     //获取支付方式列表


        void searchForAllCouponsOfTheUser(CouponListBean resultBean);     //查询用户所有优惠券


        void fourTasks(FourTasksListBean resultBean);     //四大类型任务

        /**
         * name, num and isCoin are never sent to the server; they come straight from the
         * tasksClaimReward arguments so the view can show what was claimed without parsing the
         * reply.
         */
        void tasksClaimReward(ResultBean resultBean, String name, String num, String isCoin);     //领取任务奖励
        void tasksCompletionDetail(TaskListBean resultBean);     //获取任务完成情况

        void showNewsTask(ResultBean resultBean);     //是否显示红点
        void homeConfigGreeting(HomeConfigGreetingBean resultBean);     //批量打招呼

    }

    //登录
    public void login(String phone, String captcha, String id) {

        // Body fields are phone, captcha and deviceId; with Android's org.json a null argument
        // removes its key, so a null phone produces a body without that field instead of a JSON
        // null.
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("captcha", captcha);
            json.put("deviceId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Serialises the object to text and tags it application/json; the same two steps appear in
        // every JSON request below.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        // The anonymous callback captures nothing from this method, so its result depends only on
        // the response text HttpUtils hands to networkSuccess.
        httpUtils.networkRequest(context, "/api/users/login", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Gson returns null for an empty body and throws on malformed JSON; both end
                    // in the catch below, so neither login nor fail reaches the view in those
                    // cases.
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    // Only 200 counts as success; for example a reply with code 401 and a message
                    // goes to fail(401, message) and login is not called.
                    if (resultBean.getCode() == 200) {
                        mainView.login(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                // 500 here is a local code, not one read from a reply, so the view sees the same
                // code for a transport failure and for a server reply whose code is 500.
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取用户信息
    public void userInfo() {

        // The body is just {}; no user id is sent, so which user's details come back is not chosen
        // by this method.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        // 发起网络请求
        httpUtils.networkRequest(context, "/api/users/userInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Same parse-and-branch as login, only with UserInfoBean as the target.
                    UserInfoBean resultBean = new Gson().fromJson(result, UserInfoBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.userInfo(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //根据用户ID获取用户信息
    public void findUserInfo(String findId) {

        JSONObject json = new JSONObject();
        try {
            // The only field is userId; a null findId drops the key and the body becomes {}.
            json.put("userId", findId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        // 发起网络请求
        httpUtils.networkRequest(context, "/api/users/findUserInfo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    UserInfoBean resultBean = new Gson().fromJson(result, UserInfoBean.class);
                    if (resultBean.getCode() == 200) {
                        // Success goes to findUserInfo rather than userInfo, so a view that loads
                        // its own details and someone else's can keep the two results apart.
                        mainView.findUserInfo(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //漂流瓶详情
    public void stats() {

        // No parameters; the body is {} and the reply is read as TreeStatsBean.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        // 发起网络请求
        httpUtils.networkRequest(context, "/api/driftBottle/stats", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    TreeStatsBean resultBean = new Gson().fromJson(result, TreeStatsBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.stats(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //捡瓶子
    public void fetch(String fetchId) {

        JSONObject json = new JSONObject();
        try {
            // fetchId is forwarded as given, as a string field named fetchId.
            json.put("fetchId", fetchId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/driftBottle/fetch", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FetchBean resultBean = new Gson().fromJson(result, FetchBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.fetch(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //回复漂流瓶
    public void reply(String id, String userId) {

        JSONObject json = new JSONObject();
        try {
            // Only id is put in the body; userId stays in the closure and is returned with the
            // result.
            json.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/driftBottle/reply", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // userId here is the captured method argument, not a value read from the
                        // reply.
                        mainView.reply(resultBean, userId);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //最新列表评论
    public void pageRecent(int page, int size) {

        JSONObject json = new JSONObject();
        try {
            // page and size go out as JSON numbers, e.g. page 2 and size 20 give
            // {"page":2,"size":20}; nothing checks their range, so 0 or negative values reach the
            // server unchanged.
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the request body at error level under this tag before sending.
        Log.e("请求jsonRecent", json.toString());

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/page/recent", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Success goes to pageRecent; the other moment lists below use the same
                    // CommentaryListBean but their own callbacks.
                    CommentaryListBean commentaryListBean = new Gson().fromJson(result, CommentaryListBean.class);
                    if (commentaryListBean.getCode() == 200) {
                        mainView.pageRecent(commentaryListBean);
                    } else {
                        mainView.fail(commentaryListBean.getCode(), commentaryListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    /**
     * Sends the pageRecent paging fields plus userId, for example userId "8", page 1, size 10; the
     * reply goes to userPage.
     */
    public void userPage(String userId, int page, int size) {

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/user/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CommentaryListBean commentaryListBean = new Gson().fromJson(result, CommentaryListBean.class);
                    if (commentaryListBean.getCode() == 200) {
                        mainView.userPage(commentaryListBean);
                    } else {
                        mainView.fail(commentaryListBean.getCode(), commentaryListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same body as pageRecent but a different path and callback, so recent and history lists never
     * overwrite each other through a shared callback.
     */
    public void pageHistory(int page, int size) {

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the body under its own tag, distinct from the recent-list tag.
        Log.e("请求jsonHistory", json.toString());

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/page/history", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CommentaryListBean commentaryListBean = new Gson().fromJson(result, CommentaryListBean.class);
                    if (commentaryListBean.getCode() == 200) {
                        mainView.pageHistory(commentaryListBean);
                    } else {
                        mainView.fail(commentaryListBean.getCode(), commentaryListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    /**
     * Same page and size body as the other moment lists; results go to pageFollowed.
     */
    public void pageFollowed(int page, int size) {

        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag here is the generic one, not the list-specific tags used by pageRecent and
        // pageHistory.
        Log.e("请求json", json.toString());

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/followed/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CommentaryListBean commentaryListBean = new Gson().fromJson(result, CommentaryListBean.class);
                    if (commentaryListBean.getCode() == 200) {
                        mainView.pageFollowed(commentaryListBean);
                    } else {
                        mainView.fail(commentaryListBean.getCode(), commentaryListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //点赞动态
    public void like(String momentId) {

        // The body has a single momentId field; unlike sends the same body to a different path.
        JSONObject json = new JSONObject();
        try {
            json.put("momentId", momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/like", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Success goes to like; a server refusal comes back through fail with its own
                    // code.
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.like(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //取消点赞
    public void unlike(String momentId) {

        // Identical body to like; only the path and the callback differ, so a view toggling a like
        // must call the matching method itself.
        JSONObject json = new JSONObject();
        try {
            json.put("momentId", momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/unlike", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // Success is reported through unlike, separate from like, so the view
                        // knows which action completed.
                        mainView.unlike(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //上传视频接口
    public void uploadVideo(File file) {

        RequestBody requestFile = RequestBody.create(file, MediaType.parse("video/*"));

        // A single form part named file, carrying the file's own name as its filename, e.g.
        // clip.mp4 for a file at cache/clip.mp4.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestFile)
                .build();

        // Goes through uploadImg instead of networkRequest because this body is multipart, not
        // JSON; the reply handling is the same as for the JSON calls.
        httpUtils.uploadImg(context, "/api/upload/uploadVideos", multipartBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.uploadVideo(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    public void isBlockedByUser(String userId) {

        JSONObject json = new JSONObject();
        try {
            // A null userId removes the key, so the check is sent with an empty body.
            json.put("userId", userId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/isBlockedByUser", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // The captured userId is returned with the result, matching what was sent.
                        mainView.isBlockedByUser(resultBean, userId);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //查看我的用户未读信息
    public void viewersUnreadCount() {

        // No fields are sent; the reply is a plain ResultBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/viewers/unreadCount", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.viewersUnreadCount(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //我关注的用户分页
    public void followingPage(String userId, int page, int size) {

        // Body fields are userId, page and size, e.g. {"userId":"5","page":1,"size":20};
        // followersPage and followingFollowers send the same shape.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/following/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // All three friend-list methods parse into FriendListBean; only the path and
                    // the callback tell them apart.
                    FriendListBean friendListBean = new Gson().fromJson(result, FriendListBean.class);
                    if (friendListBean.getCode() == 200) {
                        mainView.followingPage(friendListBean);
                    } else {
                        mainView.fail(friendListBean.getCode(), friendListBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //关注我的用户分页
    public void followersPage(String userId, int page, int size) {

        // Same body as followingPage, sent to the followers path.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/followers/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FriendListBean friendListBean = new Gson().fromJson(result, FriendListBean.class);
                    if (friendListBean.getCode() == 200) {
                        // Goes to followersPage so it never mixes with the following list in the
                        // view.
                        mainView.followersPage(friendListBean);
                    } else {
                        mainView.fail(friendListBean.getCode(), friendListBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //互相关注的用户分页
    public void followingFollowers(String userId, int page, int size) {

        // Same body again, for the path that lists users who follow each other.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/following-followers/page", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    FriendListBean friendListBean = new Gson().fromJson(result, FriendListBean.class);
                    if (friendListBean.getCode() == 200) {
                        // Reported through its own callback, distinct from the two one-way lists.
                        mainView.followingFollowers(friendListBean);
                    } else {
                        mainView.fail(friendListBean.getCode(), friendListBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //获取我的邀请信息
    public void inviteCodeMy(int page, int size) {

        // Paged with page and size only; no user id is sent.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/invitation/my-invitations", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Parsed as InvitationListBean, a type used only by this request.
                    InvitationListBean resultBean = new Gson().fromJson(result, InvitationListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.inviteCodeMy(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取我的邀请信息明细
    public void invitationmyIncomeDetails(int page, int size) {

        // Same page and size body as inviteCodeMy, sent to the income-details path.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/invitation/my-incomeDetails", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // Parsed as InvitationIncomeListBean; the callback name keeps the lowercase
                    // spelling used in FragmentView.
                    InvitationIncomeListBean resultBean = new Gson().fromJson(result, InvitationIncomeListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.invitationmyIncomeDetails(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //邀请的收入明细
    public void superPushRevenue(int page, int size) {

        // Same paging body, for the revenue path; its reply is read as RevenueIncomeListBean.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/invitation/superPushRevenue", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    RevenueIncomeListBean resultBean = new Gson().fromJson(result, RevenueIncomeListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.superPushRevenue(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }


                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //等级设置列表
    public void wealthLevels() {

        // No fields sent; the reply is a list of levels read as WealthListBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/levels-wealth", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    WealthListBean resultBean = new Gson().fromJson(result, WealthListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.wealthLevels(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //等级设置列表
    public void charmLevels() {

        // Uses the same bean type as wealthLevels but its own path and callback, so the view tells
        // the two level tables apart by which method is called.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/levels-charm", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    WealthListBean resultBean = new Gson().fromJson(result, WealthListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.charmLevels(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //动态未读信息数
    public void momentsLikesUnreadCount() {

        // Empty body; the count arrives inside a plain ResultBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/moments/likes/unread/count", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.momentsLikesUnreadCount(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //礼物信息
    public void systemConfigGift() {

        // Empty body; the reply is the gift list as GiftListBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/config-gift", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GiftListBean resultBean = new Gson().fromJson(result, GiftListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.systemConfigGift(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取礼物墙数据
    public void homeGiftWall() {

        // Empty body; the reply is read as GiftWallListBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/giftWall", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    GiftWallListBean resultBean = new Gson().fromJson(result, GiftWallListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.homeGiftWall(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取首页推荐
    public void homeRecommend(int page, int size) {
        // Logs page and size joined by dashes, e.g. page 1 and size 20 log as 1------------20.
        Log.e("请求", page + "------------" + size);
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/homeRecommend", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    // homeNewcomer, homeLooks and homeCanVideo parse into the same
                    // HomePageListBean; only the callback identifies the tab.
                    HomePageListBean homePageListBean = new Gson().fromJson(result, HomePageListBean.class);
                    if (homePageListBean.getCode() == 200) {
                        mainView.homeRecommend(homePageListBean);
                    } else {
                        mainView.fail(homePageListBean.getCode(), homePageListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取首页新人
    public void homeNewcomer(int page, int size) {

        // Same page and size body as homeRecommend, sent to the newcomer path.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/homeNewcomer", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    HomePageListBean homePageListBean = new Gson().fromJson(result, HomePageListBean.class);
                    if (homePageListBean.getCode() == 200) {
                        // Reported through homeNewcomer so the recommend and newcomer lists stay
                        // separate.
                        mainView.homeNewcomer(homePageListBean);
                    } else {
                        mainView.fail(homePageListBean.getCode(), homePageListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取首页附近的人
    public void homeLooks(int page, int size) {

        // Same paging body again, for the nearby-people path.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/homeLooks", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    HomePageListBean homePageListBean = new Gson().fromJson(result, HomePageListBean.class);
                    if (homePageListBean.getCode() == 200) {
                        // Reported through homeLooks.
                        mainView.homeLooks(homePageListBean);
                    } else {
                        mainView.fail(homePageListBean.getCode(), homePageListBean.getMessage());
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //获取七日签到列表
    public void checkInList() {

        // Empty body sent to the general task list path; the reply is read as the check-in list
        // bean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/list", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CheckListBean resultBean = new Gson().fromJson(result, CheckListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.checkInList(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //签到
    public void checkInSign() {

        // No fields; nothing here stops a second call from sending a second identical sign
        // request.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/sign", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // Success goes to checkInSign; a refused sign arrives through fail with
                        // the server's code and message.
                        mainView.checkInSign(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //一键打招呼
    public void chatOneClickGreet(String userId, int position) {

        JSONObject json = new JSONObject();
        try {
            // Only userId is sent; position never leaves the device.
            json.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/one-click-greet", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // position is the list index the caller passed in, returned so the view
                        // can update that one row.
                        mainView.chatOneClickGreet(resultBean, position);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取钻石可兑换的金币数
    public void pointsMoney() {

        // Empty body; the reply is read as PointsBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/config-points-money", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PointsBean resultBean = new Gson().fromJson(result, PointsBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.pointsMoney(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取金币可兑换的钻石数
    public void pointsGold() {

        // Same bean type as pointsMoney but its own path and callback.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/config-points-gold", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PointsBean resultBean = new Gson().fromJson(result, PointsBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.pointsGold(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //积分兑换金币（钻石提现）
    public void pointsToGold(String configId) {

        JSONObject json = new JSONObject();
        try {
            // configId is the only field; a null value drops it from the body.
            json.put("configId", configId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/exchange-points-to-gold", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        // Success goes to pointsToGold; the reply is a plain ResultBean.
                        mainView.pointsToGold(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取用户背包
    public void purchaseBackpack() {

        // Empty body; the backpack contents arrive as BackpackListBean.
        JSONObject json = new JSONObject();
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/backpack", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    BackpackListBean resultBean = new Gson().fromJson(result, BackpackListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.purchaseBackpack(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    /**
     * Turns ids such as user_12 into numbers: replace strips user_ to give 12, and Integer.valueOf
     * makes it an Integer, so [user_12, user_7] is sent as {"userId":[12,7]}.
     */
    public void checkOnlineStatus(List<String> mUserIDList) {

        // The build and send share one try: an id that is not numeric after stripping, such as
        // user_ab, or a null list throws before networkRequest, so no request is sent and no
        // callback reaches the view.
        try {
            JSONObject json = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mUserIDList.size(); i++) {
                // Integer.valueOf also throws for values above 2147483647, which takes the same
                // silent path as a non-numeric id; an empty list sends an empty array.
                jsonArray.put(Integer.valueOf(mUserIDList.get(i).replace("user_", "")));
            }

            // Unlike the single-id requests, userId here holds a JSON array.
            json.put("userId", jsonArray);
            // Logs the finished body, array included, before it is sent.
            Log.e("请求：", json.toString());

            RequestBody body = RequestBody.create(json.toString(), JSON);
            httpUtils.networkRequest(context, "/api/users/checkOnlineStatus", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        OnlineStatusListBean resultBean = new Gson().fromJson(result, OnlineStatusListBean.class);
                        if (resultBean.getCode() == 200) {
                            // The reply for all ids in the batch arrives together as one
                            // OnlineStatusListBean.
                            mainView.checkOnlineStatus(resultBean);
                        } else {
                            mainView.fail(resultBean.getCode(), resultBean.getMessage());
                        }

                    } catch (Exception e) {


                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //获取轮播图
    public void bannersEffective() {

        // The outer try covers only building the empty body and handing it to HttpUtils; the reply
        // itself is handled inside the callback.
        try {
            JSONObject json = new JSONObject();

            RequestBody body = RequestBody.create(json.toString(), JSON);
            httpUtils.networkRequest(context, "/api/system/banners/effective", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        // Parsed as BannerListBean; success goes to bannersEffective.
                        BannerListBean resultBean = new Gson().fromJson(result, BannerListBean.class);
                        if (resultBean.getCode() == 200) {
                            mainView.bannersEffective(resultBean);
                        } else {
                            mainView.fail(resultBean.getCode(), resultBean.getMessage());
                        }

                    } catch (Exception e) {


                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //获取钻石信息
    public void goldRechargePackages() {

        // Empty body; the package list arrives as RechargeListBean.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/system/gold-recharge-packages", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    RechargeListBean resultBean = new Gson().fromJson(result, RechargeListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.goldRechargePackages(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取用户钻金
    public void getUserCoin() {

        // Empty body; the balances arrive as CoinBean.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/users/getUserCoin", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    CoinBean resultBean = new Gson().fromJson(result, CoinBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.getUserCoin(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //充值
    public void purchaseGold(String packageId, int paymentMethod, String couponCode) {

        JSONObject json = new JSONObject();
        try {
            // packageId picks the package; paymentMethod is sent as a number and couponCode as
            // given, and a null couponCode drops that key so the order is sent without a coupon
            // field.
            json.put("packageId", packageId);

            json.put("paymentMethod", paymentMethod);
            json.put("couponCode", couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/gold", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    AliPayBean resultBean = new Gson().fromJson(result, AliPayBean.class);
                    if (resultBean.getCode() == 200) {
                        // paymentMethod is the captured argument, returned with the AliPayBean so
                        // the view knows which method this order reply belongs to.
                        mainView.purchaseGold(resultBean, paymentMethod);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    public void matchRandomAvatar() {

        // Empty body; the avatars arrive as MatchHeadListBean.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/match/randomAvatar", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    MatchHeadListBean resultBean = new Gson().fromJson(result, MatchHeadListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.matchRandomAvatar(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //判断是否能发起通话
    public void chatCanWeMakeACall(String userId, int actionType) {

        // userId and actionType are both sent; actionType goes out as a JSON number.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);

            json.put("actionType", actionType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/chat/canWeMakeACall", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {

                        // Both sent values are returned with the result so the view can go on with
                        // the same user and action it asked about.
                        mainView.chatCanWeMakeACall(resultBean, userId, actionType);

                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取首页视频主播
    public void homeCanVideo(int page, int size) {

        // Same page and size body as the other home lists.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("size", size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the body before sending, under the short shared tag.
        Log.e("请求", json.toString());
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/homeCanVideo", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    HomePageListBean resultBean = new Gson().fromJson(result, HomePageListBean.class);
                    if (resultBean.getCode() == 200) {
                        // Reported through homeCanVideo even though the bean type matches the
                        // other home lists.
                        mainView.homeCanVideo(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //获取支付方式列表
    public void paymentMethods() {

        // Empty body; the method list arrives as PayMethodsListBean.
        JSONObject json = new JSONObject();

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/purchase/payment-methods", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    PayMethodsListBean resultBean = new Gson().fromJson(result, PayMethodsListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.paymentMethods(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }


    //查询用户所有优惠券
    public void searchForAllCouponsOfTheUser() {

        try {
            JSONObject json = new JSONObject();
            // With an empty object this always logs {}.
            Log.e("请求数据：", json.toString());
            RequestBody body = RequestBody.create(json.toString(), JSON);
            httpUtils.networkRequest(context, "/purchase/searchForAllCouponsOfTheUser", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        // Parsed as CouponListBean; success goes to searchForAllCouponsOfTheUser.
                        CouponListBean resultBean = new Gson().fromJson(result, CouponListBean.class);
                        if (resultBean.getCode() == 200) {
                            mainView.searchForAllCouponsOfTheUser(resultBean);
                        } else {
                            mainView.fail(resultBean.getCode(), resultBean.getMessage());
                        }

                    } catch (Exception e) {


                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //获取任务列表
    public void fourTasks() {

        try {
            JSONObject json = new JSONObject();
            // Logs the empty body, so this line always prints {}.
            Log.e("请求数据：", json.toString());
            RequestBody body = RequestBody.create(json.toString(), JSON);
            httpUtils.networkRequest(context, "/api/tasks/fourTasks", body, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String result) {
                    try {
                        // Parsed as FourTasksListBean; success goes to fourTasks.
                        FourTasksListBean resultBean = new Gson().fromJson(result, FourTasksListBean.class);
                        if (resultBean.getCode() == 200) {
                            mainView.fourTasks(resultBean);
                        } else {
                            mainView.fail(resultBean.getCode(), resultBean.getMessage());
                        }

                    } catch (Exception e) {


                    }
                }

                @Override
                public void onFailure() {
                    mainView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //领取任务奖励
    public void tasksClaimReward(String taskId, String taskType, String name, String num, String isCoin) {

        JSONObject json = new JSONObject();
        try {
            // Only taskId and taskType are sent; name, num and isCoin stay in the closure for the
            // callback.
            json.put("taskId", taskId);

            json.put("taskType", taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/claim-reward", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {

                        // Hands back the three captured display values unchanged alongside the
                        // reply.
                        mainView.tasksClaimReward(resultBean, name, num, isCoin);

                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {


                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //获取任务完成情况
    public void tasksCompletionDetail() {

        JSONObject json = new JSONObject();

        // Empty body; the reply is read as TaskListBean.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/completion/detail", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    TaskListBean resultBean = new Gson().fromJson(result, TaskListBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.tasksCompletionDetail(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {
                    // Unlike most handlers above, this catch prints the stack trace, so a parse
                    // failure shows in the log; the view still gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });


    }

    //是否有新手任务
    public void showNewsTask() {

        JSONObject json = new JSONObject();

        // Empty body; the answer arrives as a plain ResultBean.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/tasks/showNewsTask", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.showNewsTask(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {
                    // Prints the trace on a parse failure, as in tasksCompletionDetail.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });


    }

    //批量打招呼
    public void homeConfigGreeting() {

        JSONObject json = new JSONObject();

        // Empty body; the greeting setup arrives as HomeConfigGreetingBean.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        httpUtils.networkRequest(context, "/api/home/homeConfigGreeting", body, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String result) {
                try {
                    HomeConfigGreetingBean resultBean = new Gson().fromJson(result, HomeConfigGreetingBean.class);
                    if (resultBean.getCode() == 200) {
                        mainView.homeConfigGreeting(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }

                } catch (Exception e) {
                    // Prints the trace on a parse failure; neither homeConfigGreeting nor fail is
                    // called in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                mainView.fail(500, "网络请求失败");
            }
        });


    }

}
