/*
 * Holds the client's endpoint addresses as string constants: one absolute HTTPS base, a WebSocket
 * notification address built from a scheme and a shared host part, one absolute address on a
 * separate host, and many relative request paths grouped by feature under comment headings. The
 * class has only these constants, with no methods or mutable state, and callers read them by name.
 * Each value is a compile-time constant, so Java copies it into every class that uses it, and a
 * changed value reaches those classes only when they are recompiled.
 */
package com.galdavex.jwly.contants;

/**
 * Every member is a public static final String, so each is reached as Contast.NAME without an
 * instance.
 */
public class Contast {
    public static final String URL = "https://api.example";

    public static final String URL_CONTENT = "://api.example";
    /**
     * WebSocket secure scheme, stored without "://" because URL_CONTENT supplies it.
     */
    public static final String URL_HEAD_WWS = "wss";
    public static final String URL_HEAD_HTTPS = "https";
    public static final String CONN = URL_HEAD_WWS + URL_CONTENT + "/ws/notification/";
    /**
     * 系统相关
     */
    public static final String SYSTEM_ = "/api/system/";
    /**
     * SYSTEM_ ends with "/" and each suffix joined to it starts without one, giving here
     * "/api/system/log/error"; a suffix starting with "/" would produce a doubled slash. SYSTEM_
     * is named in later initializers, so it has to stay declared above them, since Java rejects
     * such forward references.
     */
    public static final String SYSTEM_LOG_ERROR = SYSTEM_ + "log/error";//错误日志
    /**
     * 系统初始化
     */
    public static final String SYSTEM_FINDCONFIGINITIALIZATION = SYSTEM_ + "findConfigInitialization";//系统初始化
    public static final String SYSTEM_LOVELETTERLIST = SYSTEM_ + "loveLetterList";//情书列表
    public static final String SYSTEM_PRICES_CHAT = SYSTEM_ + "prices-chat";//聊天 收费列表
    public static final String SYSTEM_PRIVILEGE = SYSTEM_ + "levels-privilege";//特权等级列表
    public static final String SYSTEM_CHARM = SYSTEM_ + "levels-charm";//魅力等级列表
    public static final String SYSTEM_WEALTH = SYSTEM_ + "levels-wealth";//财富等级列表
    public static final String SYSTEM_CONFIG_PRICE = SYSTEM_ + "config-price";//聊天 统一收费列表
    public static final String SYSTEM_MEMBER_PACKAGES = SYSTEM_ + "member-packages";//会员套餐列表
    public static final String SYSTEM_GOLD_RECHARGE_PACKAGES = SYSTEM_ + "gold-recharge-packages";//金币充值套餐列表
    /**
     * 系统banner
     */
    public static final String SYSTEM_BANNER_EFFECTIVE = SYSTEM_ + "banners/effective";//banner 有消息就跳转到消息页
    /**
     * Also built on SYSTEM_, giving "/api/system/config-gift" and "/api/system/configGiftVideo";
     * the suffixes mix hyphenated and camel-case forms, so each has to match the server path
     * exactly as written.
     */
    public static final String SYSTEM_CONFIG_GIFT = SYSTEM_ + "config-gift";//礼物列表
    public static final String SYSTEM_CONFIGGIFTVIDEO = SYSTEM_ + "configGiftVideo";//礼物赠送显示用的视频


    /**
     * 充值
     */
    public static final String PURCHASE_PAYMENT_METHODS = "/purchase/payment-methods";//获取支付方法 包实名认证 点
    public static final String PURCHASE_COIN_CHANGE_DETAILS = "/purchase/coin-change-details";//账单-会员根据月份获取金币变更数据
    public static final String PURCHASE_GOLD_RECHARGE_DETAILS = "/purchase/gold-recharge-details";//账单-会员金币充值订单
    public static final String PURCHASE_POINT_CHANGE_DETAILS = "/purchase/point-change-details";//账单-会员根据月份获取女生的积分变更数据
    public static final String PURCHASE_BACKPACK = "/purchase/backpack";
    public static final String PURCHASE_GOLD = "/purchase/gold";//创建金币充值支付订单
    public static final String PURCHASE_MENBER = "/purchase/member";//购买会员 积分和金币支付会员
    public static final String PURCHASE_VIRTUALCOUPLE = "/purchase/virtualCouple";//购买虚拟情侣盲盒
    public static final String PURCHASE_GIRL_DATA = "/purchase/girl-data";//查询女生积分数据
    public static final String PURCHASE_EXCHANGE_OPINTS_TO_GOLD = "/purchase/exchange-points-to-gold";//积分兑换金币
    public static final String PURCHASE_BIND_ALIPAY_ACCOUNT = "/purchase/bind-alipay-account";//（女生端）绑定支付宝账号
    public static final String PURCHASE_FIND_ALIPAY_ACCOUNT = "/purchase/find-alipay-account";//（女生端）查询绑定的支付宝账号
    public static final String PURCHASE_EXCHANGE_OPINTS_TO_MONEY = "/purchase/exchange-points-to-money";//（女生）积分兑现
    public static final String PURCHASE_WITHDRAWAL_RECORDS = "/purchase/withdrawal-records";//（女生端）获取提现记录
    /**
     * Despite the PURCHASE_ name, this and the next constant are built on SYSTEM_, giving
     * "/api/system/config-points-money" and "/api/system/config-points-gold" rather than
     * "/purchase" paths.
     */
    public static final String PURCHASE_CONFIG_OPINTS_MONEY = SYSTEM_ + "config-points-money";//（女生端）获取人民币与积分的换算比例
    public static final String PURCHASE_CONFIG_OPINTS_GOLD = SYSTEM_ + "config-points-gold";//（女生端）获取金币与积分的换算比例
    public static final String SEARCHFORALLCOUPONSOFTHEUSER = "/purchase/searchForAllCouponsOfTheUser";



    /**
     * 首页相关
     */
    public static final String HOMECANVIDEO = "/api/home/homeCanVideo";//列表
    /**
     * The home paths are plain literals sharing "/api/home/"; no prefix constant like SYSTEM_ ties
     * them together, so moving that subtree means editing each one.
     */
    public static final String HOME_HOMEFIRSTCHARGE = "/api/home/homeFirstCharge";//首页首冲
    public static final String HOMECONFIGGREETING = "/api/home/homeConfigGreeting";//列表首页打招呼信息
    public static final String HOME_GIFTWALL = "/api/home/giftWall";//首页 礼物墙
    public static final String HOME_RECOMMEND = "/api/home/homeRecommend";//首页 推荐 (大概率为男的)
    public static final String HOME_LOOKS = "/api/home/homeLooks";//首页 颜值 (大概率为男的)
    public static final String HOME_NEWCOMER = "/api/home/homeNewcomer";//首页 附近 (大概率为男的)
    public static final String HOME_HITON = "/api/home/hitOn";//首页 按城市查询点赞
    public static final String HOME_DAILYRECOMMENDEDCHAT = "/api/home/dailyRecommendedChat";//每日推荐聊天
    /**
     * Listed under the home heading, but the path belongs to the drift-bottle subtree, next to
     * DRIFTBOTTLE_SEND and the others.
     */
    public static final String DRIFTBOTTLE_MATCH_COUPLE = "/api/driftBottle/match-couple";

    /**
     * 聊天相关
     */
    public static final String MATCH_RANDOMAVATAR = "/api/chat/match/randomAvatar";
    public static final String CHAT_PUBLISH = "/api/chat/publish";
    public static final String CHAT_COMMON_PHRASES = "/api/chat/common-phrases";//常用语
    public static final String CHAT_ONE_CLICK_GREET = "/api/chat/one-click-greet";//一键打招呼
    public static final String CHAT_PICKUP_SETTINGS = "/api/chat/pickup-settings";//搭讪设置 age city voicePickup
    /**
     * Sub-paths of CHAT_PICKUP_SETTINGS, written out in full rather than built from it, so a
     * change to that base path does not carry over to these two.
     */
    public static final String CHAT_PICKUP_SETTINGS_BATCH = "/api/chat/pickup-settings/batch";//搭讪设置 city
    public static final String CHAT_PICKUP_SETTINGS_AAD = "/api/chat/pickup-settings/add";//搭讪设置 age
    public static final String CHAT_PRICE = "/api/chat/chat-price";//聊天价格
    public static final String CHAT_PRIVILEGE_LEVEL = "/api/chat/privilege-level";//获取用户身份等级
    public static final String CHAT_TACIT_TEST = "/api/chat/tacit-test/random";
    public static final String CHAT_CANWEMAKEACALL = "/api/chat/canWeMakeACall";//是否可以进行通话
    public static final String CHAT_CREATEACALLROOM = "/api/chat/createACallRoom";//创建通话房间
    public static final String SIMULATED_CHAT_RANDOM = "/api/chat/simulated-chat/random";//内容模拟发言

    /**
     * The random-match paths share "/api/matchCall/match/", not "/api/chat/", although their names
     * start with CHAT_.
     */
    public static final String CHAT_MATCH_JOINPOOL = "/api/matchCall/match/join-pool";//加入随机匹配池
    public static final String CHAT_MATCH_LEAVEPOOL = "/api/matchCall/match/leave-pool";//从随机匹配池离开
    public static final String CHAT_MATCH_REQUEST = "/api/matchCall/match/request";//发起随机匹配
    public static final String CHAT_MATCH_RESPOND = "/api/matchCall/match/respond";//应答随机匹配
    public static final String CHAT_MATCH_CANCEL = "/api/matchCall/match/cancel-and-return-to-public";//取消随机匹配


    /**
     * 朋友圈
     */
    public static final String MOMENTS_SENDMOMENTS = "/api/moments/sendMoments";//发送动态
    public static final String MOMENTS_PAGE_HISTORY = "/api/moments/page/history";//历史
    public static final String MOMENTS_PAGE_RECENT = "/api/moments/page/recent";//最近
    public static final String MOMENTS_USER_PAGE = "/api/moments/user/page";//根据用户查询
    public static final String MOMENTS_FOLLOWED_PAGE = "/api/moments/followed/page";//已关注
    public static final String MOMENTS_LIKE = "/api/moments/like";//点赞
    public static final String MOMENTS_UNLIKE = "/api/moments/unlike";//取消点赞
    public static final String MOMENTS_DELETE = "/api/moments/delete";//删除
    /**
     * The like-related paths add a "likes" level under "/api/moments/", separate from the
     * single-moment like and unlike paths above.
     */
    public static final String MOMENTS_LIKES_MY_PAGE = "/api/moments/likes/my/page";
    public static final String MOMENTS_LIKES_UNREAD_COUNT = "/api/moments/likes/unread/count";
    public static final String MOMENTS_LIKES_READ = "/api/moments/likes/read";
    public static final String MOMENTS_LIKES_CLEAR = "/api/moments/likes/clear";

    /**
     * 漂流瓶
     */
    public static final String DRIFTBOTTLE_SEND = "/api/driftBottle/send";//扔漂流瓶
    public static final String DRIFTBOTTLE_FETCH = "/api/driftBottle/fetch";//捞漂流瓶
    public static final String DRIFTBOTTLE_REPLY = "/api/driftBottle/reply";
    public static final String DRIFTBOTTLE_STATS= "/api/driftBottle/stats";

    /**
     * 用户相关
     */
    public static final String USER_CHECKONLINESTATUS = "/api/users/checkOnlineStatus";//判断是否在线
    /**
     * Shares its comment with USERS_FINDUSERINFO, but the two are distinct paths, "userInfo" and
     * "findUserInfo".
     */
    public static final String USERS_USERINFO = "/api/users/userInfo";//查看用户信息
    public static final String USERS_FINDUSERINFO = "/api/users/findUserInfo";//查看用户信息
    public static final String USERS_FOLLOW = "/api/users/follow";//关注
    public static final String USERS_UNFOLLOW = "/api/users/unfollow";//取消关注
    public static final String USERS_BLOCK = "/api/users/block";//拉黑
    public static final String USERS_UNBLOCK = "/api/users/unblock";//取消拉黑
    public static final String USERS_BLOCK_LIST = "/api/users/blocked/list";//拉黑列表
    public static final String USERS_FOLLOWING_PAGE = "/api/users/following/page";//关注列表(我关注的)
    public static final String USERS_FOLLOWERS_PAGE = "/api/users/followers/page";//粉丝列表(关注我的)
    public static final String USERS_FOLLOWING_FOLLOWERS_PAGE = "/api/users/following-followers/page";
    public static final String USERS_ISBLOCKEDBYUSER = "/api/users/isBlockedByUser";//是否被屏蔽
    public static final String USERS_GROUPEDBYTYPES = "/api/users/groupedByTypes";//分类
    public static final String USERS_VIEWERS_GROUPED = "/api/users/viewers/grouped";
    public static final String USERS_VIEWERS_UNREADCOUNT = "/api/users/viewers/unreadCount";
    public static final String USERS_VIEWERS_MARKASREAD = "/api/users/viewers/markAsRead";
    public static final String USERS_GETUSERCOIN = "/api/users/getUserCoin";//获取金币
    /**
     * Distinct from MATCH_RANDOMAVATAR, which is "/api/chat/match/randomAvatar"; the two names
     * point at different paths.
     */
    public static final String USERS_RANDOMAVATAR = "/api/users/randomAvatar";//随机头像
    public static final String USERS_INVITECODE = "/api/users/inviteCode";
    public static final String USERS_RANDOMNICK = "/api/users/randomNick";//随机昵称
    public static final String USERS_LOGIN = "/api/users/login";//登录请求
    public static final String USERS_SMSCAPTCHA = "/api/users/smsCaptcha";//登录验证码发送
    public static final String USERS_UPDATEUSERALLINFO = "/api/users/updateUserAllInfo";//修改用户完整信息
    public static final String USERS_BANNEDINFO = "/api/users/bannedInfo";//查看被禁信息
    public static final String USERS_SETFRIENDREMARK = "/api/users/setFriendRemark";//设置好友备注
    public static final String USERS_INVITECODE_QUERY = "/api/users/inviteCode/query";//查询个人邀请码
    /**
     * This and the next three constants carry USERS_ names but point under "/api/invitation/", not
     * "/api/users/".
     */
    public static final String USERS_INVITECODE_MY = "/api/invitation/my-invitations";//查询我邀请的人
    public static final String USERS_INVITECODE_SUPERPUSHREVENUE = "/api/invitation/superPushRevenue";//查询总的超推收益
    public static final String USERS_INVITECODE_SUPERPUSHREVENUEDETAILS = "/api/invitation/superPushRevenueDetails";//超推收益列表
    public static final String USERS_INVITECODE_MY_INCOMEDETAILS = "/api/invitation/my-incomeDetails";//我的收益明细

    public static final String USERS_UPDATEUSERINFO = "/api/users/updateUserInfo";//修改用户信息

    /**
     * 上传文件
     */
    public static final String USERS_UPLOADIMAGES = "/api/upload/uploadImages";//图片1~9张
    public static final String USERS_UPLOADAUDIO = "/api/upload/uploadAudio";//发送音频URL

    /**
     * Lacks the USERS_ prefix its neighbours use, yet sits in the same "/api/upload/" subtree.
     */
    public static final String UPLOADVIDEO = "/api/upload/uploadVideos";



    /**
     * 广告
     */
    public static final String AD_LOADADVERTISEMENTID = "/ad/loadAdvertisementId";//广告模块加载广告ID
    /**
     * Ad paths, like the purchase ones, start at "/ad" with no "/api" segment.
     */
    public static final String AD_ADCALLBACK = "/ad/adCallback";//   广告回调


    /**
     * 功能
     */
    public static final String RANDOMFLOATINGSCREEN = "/api/function/randomFloatingScreen";//随机弹幕
    public static final String RANDOMVIDEO = "/api/function/randomVideo";//随机视屏
    public static final String PAIDPHOTOS = "/api/function/paidPhotos";//付费相册
    public static final String SENDALOVELETTER = "/api/function/sendALoveLetter";//发送情书
    public static final String REPLYALOVELETTER = "/api/function/replyALoveLetter";//回复情书
    public static final String FINDALOVELETTER = "/api/function/findALoveLetter";//查询收到的情书
    public static final String ADDWISHLIST = "/api/function/addWishlist";//添加收藏
    public static final String SEARCHWISHLIST = "/api/function/searchWishlist";//查询已收藏的列表数据
    public static final String ADDWECHAT = "/api/function/addWeChat";//添加/修改微信号
    public static final String FINDWECHAT = "/api/function/findWeChat";//查询微信号信息
    public static final String FINDWECHATISFILLIN = "/api/function/findWeChatIsFillIn";//是否填写微信号
    public static final String REDENBELOPERAIN = "/api/function/redEnvelopeRain";//查询红包雨
    public static final String RECEIVEREDENBELOPERAIN = "/api/function/receiveRedEnvelopeRain";//领取红包
    public static final String RECHARGEREDENBELOPERAIN = "/api/function/rechargeRedEnvelopeRain";//充值玩法 红包雨 红包
    public static final String FUNCTION_VIRTUALCOUPLE = "/api/function/virtualCouple";//虚拟情侣查询
    /**
     * 聊天
     */
    public static final String CALL_CALLENDED = "/api/rongcloud/call/callEnded";//结束通话 并上传通话时长
    /**
     * The three call paths share one subtree under "/api/" and differ only in the last segment;
     * only the first uses a CALL_ name.
     */
    public static final String HANGUPTHECALL = "/api/rongcloud/call/hangUpTheCall";//结束通话 挂了电话
    public static final String ISTHEREACALL = "/api/rongcloud/call/isThereACall";//是否有电话来
    /**
     * 签到
     */
    public static final String CHECKIN_LIST = "/api/tasks/list";//签到列表
    /**
     * Check-in constants resolve into "/api/tasks/", the same subtree as the task paths that
     * follow.
     */
    public static final String CHECKIN_SIGN = "/api/tasks/sign";//签到
    public static final String FOURTASKS = "/api/tasks/fourTasks";//四个任务
    public static final String RECEIVEINCENTIVES = "/api/tasks/receiveIncentives";//领取激励
    public static final String TASKS_COMPLETION_DETAIL = "/api/tasks/completion/detail";//任务详情
    public static final String TASKS_CLAIM_REWARD = "/api/tasks/claim-reward";//领取任务奖励 签到 转发
    public static final String TASKS_SHOWNEWSTASK = "/api/tasks/showNewsTask";



    /**
     * Verification and report paths sit under "/api/users/" even though they are declared apart
     * from the user section.
     */
    public static final String USER_REALNAMEAUTHENTICATION = "/api/users/realNameAuthentication";//实名认证
    public static final String USER_REALPERSONAUTHENTICATION = "/api/users/realPersonAuthentication";//个人认证
    public static final String USER_REPORT = "/api/users/report";//举报 女生删除图片视频
    /**
     * Written as a literal, yet equal to SYSTEM_ + "user/customerService", so a change to SYSTEM_
     * does not reach it.
     */
    public static final String USER_CUSTOMERSERVICE = "/api/system/user/customerService";//客服列表


    /**
     * Absolute address with its own scheme and a host other than URL's; joining it to URL or any
     * base would produce a malformed address, so it is used as it stands.
     */
    public static final String RISK_URL = "https://admin.example/houtai/riskUserIdentification";




}
