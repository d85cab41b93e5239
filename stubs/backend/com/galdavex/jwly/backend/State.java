package com.galdavex.jwly.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;

/**
 * Stand-in backend: the in-memory world (users, money, social graph, chat, orders...) and the rules
 * shared by the handlers. Every public field may be read by tests; lock on this object to change it.
 * Seed data (gifts, packages, labels, tasks, config) is built in code.
 */
public class State {
    static final Gson G = new Gson();
    public static final String MAN = "男", WOMAN = "女";

    public String base = "";
    /** Added to the wall clock, so tests can move time forward (daily limits, VIP expiry...). */
    public long clockOffset;
    final Random rnd = new Random(7);
    int seq = 1000;

    // ---- users
    public static class User {
        public final String id, phone;
        public String token, rongToken, inviteCode, upUserId = "";
        public String nick = "", avatar = "", gender = "", birthday = "", signature = "", video = "", gif = "",
                height = "", job = "", income = "", marital = "", hometown = "", education = "", tags = "";
        public List<String> album = new ArrayList<>();
        public boolean acceptVoice = true, acceptVideo = true, face, real;
        public String realName = "", idCard = "", hideCharm = "0", hideWealth = "0", hideGiftWall = "0";
        public int coins, points, msgPrice = 10, voicePrice = 60, videoPrice = 100, wealth, charm;
        public long vipUntil, registerTime, bannedUntil, onlineMs, onlineSince;
        public String banReason = "";
        public String alipayName = "", alipayAccount = "";
        public String weChat, imgMy, imgInfo, imgQr, weChatReview = "";
        public final Set<String> following = new HashSet<>(), blocked = new HashSet<>(), greeted = new HashSet<>(),
                wishlist = new java.util.LinkedHashSet<>();
        public final Map<String, String> remarks = new HashMap<>();
        public final Map<String, Integer> backpack = new LinkedHashMap<>();
        public final List<JsonObject> pickups = new ArrayList<>();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        public String key() {
            return "user_" + id;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Set<String> bannedDevices = new HashSet<>();
    /** deviceId → the account last logging in on it (bannedInfo answers a refused login, which has no token). */
    public final Map<String, String> deviceUsers = new HashMap<>();
    /** Device tokens the risk check calls risky (besides tokens starting with "risk"). */
    public final Set<String> riskyTokens = new HashSet<>();

    // ---- social
    public static class Moment {
        public String id, userId, content, createdAt;
        public JsonArray media = new JsonArray();
        public final Set<String> likes = new java.util.LinkedHashSet<>();
    }

    public static class Note {   // a like on a moment, or a profile visit
        public String id, fromId, toId, momentId, time;
        public boolean read;
    }

    public final List<Moment> moments = new ArrayList<>();
    public final List<Note> likeNotes = new ArrayList<>(), visits = new ArrayList<>();

    public static class Bottle {
        public String id, userId, content, imageUrl, time;
        public final Set<String> seenBy = new HashSet<>();
    }

    public final List<Bottle> bottles = new ArrayList<>();
    public final Map<String, Integer> counters = new HashMap<>();
    public final Map<String, Integer> intimacy = new HashMap<>();
    /** pair key -> couple start (ms). */
    public final Map<String, Long> couples = new HashMap<>();

    public static class Letter {
        public String id, fromId, toId, senderPhone, senderTxt, recipientPhone = "", recipientTxt = "";
        public long time;
        public boolean replied, refunded;
    }

    public final Map<String, Letter> letters = new LinkedHashMap<>();
    /** Paid photo messages (uId) already bought. */
    public final Set<String> bought = new HashSet<>();

    // ---- money
    public static class Order {
        public String no, userId, kind, packageId, partnerId = "", couponCode = "", paymentMethod;
        public int amount, gold;
        public long time;
        public boolean paid, rained;   // rained: an unpaid order's envelope was made
    }

    public final Map<String, Order> orders = new LinkedHashMap<>();

    public static class Coupon {
        public String id, userId, code, title, kind;
        public int amount, minPrice;
        public long expires;
        public boolean claimed, used;   // claimed: a red-rain envelope turned into a usable coupon
    }

    public final List<Coupon> coupons = new ArrayList<>();

    public static class Log {
        public String userId, kind, note, time;
        public int amount;
        public boolean points;
    }

    public final List<Log> logs = new ArrayList<>();
    /** Gift-wall records, newest first. */
    public final List<JsonObject> giftWall = new ArrayList<>();
    public final Map<String, String> taskState = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>(), errors = new ArrayList<>(), adEvents = new ArrayList<>();

    // ---- calls and match
    public static class Room {
        public String id, callerId, calleeId, payerId, earnerId;
        public boolean video, active = true;
        public int price, minutesPaid;
        public long start, end;
    }

    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<String, Integer> matchPool = new LinkedHashMap<>();
    public final Map<String, String> coupleWait = new LinkedHashMap<>();

    // ---- IM relay
    public static class Msg {
        public long id, time;
        public String uId, from, to, objectName, content, pushContent, extra = "";
        public boolean read, rejected, delivered;
        public final Set<String> deletedFor = new HashSet<>();
        public int price;
    }

    public final List<Msg> messages = new ArrayList<>();
    /** "user_<id>" -> peers whose conversation was removed (until a new message). */
    public final Map<String, Set<String>> removed = new HashMap<>();

    public static class Call {
        public String id, from, to, mediaType, extra;
        public boolean connected, ended;
    }

    public final Map<String, Call> calls = new LinkedHashMap<>();
    public final Map<String, List<WebSocket>> pushSockets = new HashMap<>(), imSockets = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();

    // ---- seed
    public final List<JsonObject> gifts = new ArrayList<>(), goldPackages = new ArrayList<>(), memberPackages = new ArrayList<>(),
            labels = new ArrayList<>(), tasks = new ArrayList<>(), privilegeLevels = new ArrayList<>();
    public final JsonObject firstCharge, config, configPrice;
    public int coupleDay = 7, coupleProportion = 50, virtualCouplePrice = 9900, lovePrice = 52, loveMin = 30, manPhotos = 20;
    static final String[] NICK_A = {"晴天", "月光", "清风", "小鹿", "星河", "甜橙", "海盐", "青柠"};
    static final String[] NICK_B = {"少女", "旅人", "猫咪", "诗人", "汽水", "布丁", "微光", "白云"};

    State() {
        User service = new User("0", "");   // customer service (user_0)
        service.nick = "在线客服";
        service.rongToken = "rt-service";
        service.registerTime = now();
        users.put("0", service);
        User sys = new User("1", "");   // system messages (user_1)
        sys.nick = "系统消息";
        sys.rongToken = "rt-system";
        sys.registerTime = now();
        users.put("1", sys);
        String[][] g = {{"1", "玫瑰", "10", "false"}, {"2", "爱心", "52", "false"}, {"3", "跑车", "520", "false"},
                {"4", "情侣戒指", "1314", "true"}, {"5", "热气球", "99", "false"}};
        for (String[] x : g)
            gifts.add(o("id", x[0], "name", x[1], "price", Integer.parseInt(x[2]), "isExclusive", Boolean.parseBoolean(x[3]),
                    "icon", "/files/gift" + x[0] + ".png", "animation", "/files/gift" + x[0] + ".svga"));
        goldPackages.add(pkg("g1", 600, 60, 0, "", false));
        goldPackages.add(pkg("g2", 3000, 300, 30, "热门", true));
        goldPackages.add(pkg("g3", 9800, 980, 150, "超值", false));
        firstCharge = pkg("f1", 100, 60, 60, "首充", false);
        memberPackages.add(o("id", "v1", "name", "月卡会员", "duration", 30, "price", 3800, "originalPrice", 6800, "isDefault", true));
        memberPackages.add(o("id", "v2", "name", "季卡会员", "duration", 90, "price", 9800, "originalPrice", 20400, "isDefault", false));
        labels.add(o("name", "性格", "list", new String[]{"温柔", "开朗", "幽默", "安静", "直率"}));
        labels.add(o("name", "爱好", "list", new String[]{"旅行", "美食", "电影", "音乐", "摄影"}));
        labels.add(o("name", "运动", "list", new String[]{"健身", "跑步", "瑜伽", "游泳"}));
        // id, name, taskTypeId (1 newbie / 2 daily), reward (1 coin 2 points 3 chat card 4 video card), number, jump, event
        String[][] t = {{"1", "每日签到", "2", "1", "10", "2", "sign"}, {"2", "观看视频", "2", "1", "5", "6", "ad"},
                {"3", "发送一条私信", "2", "2", "10", "0", "msg"}, {"4", "送出一个礼物", "2", "3", "1", "0", "gift"},
                {"5", "发布一条动态", "2", "1", "5", "3", "moment"},
                {"11", "完善个人资料", "1", "1", "20", "1", "profile"}, {"12", "完成真人认证", "1", "4", "1", "4", "face"},
                {"13", "邀请一位好友", "1", "1", "50", "5", "invite"}};
        for (String[] x : t)
            tasks.add(o("taskId", x[0], "taskName", x[1], "taskTypeId", x[2], "reward", x[3], "rewardNumber", x[4], "jump", x[5], "event", x[6]));
        privilegeLevels.add(o("level", "1", "privilegeValue", 0, "isPermission", "text,voice,video"));
        privilegeLevels.add(o("level", "2", "privilegeValue", 10, "isPermission", "gift"));
        privilegeLevels.add(o("level", "3", "privilegeValue", 30, "isPermission", "wechat"));
        config = o("configVersion", o("versionNumber", 2308, "versionName", "2.3.0.8", "downloadUrl", "", "updateContent", ""),
                "vipVideoCoupon", "3", "vipTextCoupon", "30", "firstVideoCoupon", "1", "firstTextCoupon", "10", "videoComments", 120,
                "customerWechat", "kefu_0001", "womanText", "女用户请联系客服微信：", "fraudPreventionReminder", "请勿相信任何转账、刷单、投资等要求，谨防诈骗。",
                "activityUles", "活动期间充值即可参与红包雨，优惠券限本人使用。", "isWeChat", true);
        configPrice = o("configMemberPackageDO", memberPackages.get(0), "coupleDay", coupleDay, "coupleProportion", coupleProportion,
                "loveMin", loveMin, "lovePrice", lovePrice, "manPhotos", manPhotos, "virtualCouplePrices", virtualCouplePrice);
    }

    static JsonObject pkg(String id, int price, int base, int gift, String tag, boolean def) {
        return o("id", id, "price", price, "baseGold", base, "giftGold", gift, "packageTag", tag, "isDefault", def);
    }

    // ---- helpers
    public static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : G.toJsonTree(kv[i + 1]));
        return j;
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    public String nowText() {
        return time(now());
    }

    public String today() {
        return nowText().substring(0, 10);
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    public int count(String uid, String what) {
        return counters.getOrDefault(uid + "|" + today() + "|" + what, 0);
    }

    void inc(String uid, String what) {
        counters.merge(uid + "|" + today() + "|" + what, 1, Integer::sum);
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id.replace("user_", ""));
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byRong(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.rongToken)) return u;
        return null;
    }

    public boolean vip(User u) {
        return u.vipUntil > now();
    }

    public boolean online(User u) {
        return pushSockets.containsKey(u.id) || imSockets.containsKey(u.key());
    }

    boolean visible(User u, User viewer) {
        return !staff(u) && u != viewer && !u.nick.isEmpty() && u.bannedUntil < now()
                && (viewer == null || (!viewer.blocked.contains(u.id) && !u.blocked.contains(viewer.id)));
    }

    /** Customer service (user_0) and system messages (user_1): no profile lists, no intimacy. */
    static boolean staff(User u) {
        return u.id.equals("0") || u.id.equals("1");
    }

    boolean opposite(User u, User viewer) {
        return viewer == null || viewer.gender.isEmpty() || u.gender.isEmpty() || !u.gender.equals(viewer.gender);
    }

    User newUser(String phone) {
        User u = new User(String.valueOf(99999 + users.size()), phone);
        u.rongToken = "rt-" + Long.toHexString(rnd.nextLong());
        u.inviteCode = Integer.toString(Integer.parseInt(u.id) * 7 + 13, 36).toUpperCase(Locale.ROOT);
        u.registerTime = now();
        users.put(u.id, u);
        return u;
    }

    /** The user card every list shows (home, moments, follows, visitors...), seen by viewer. */
    public JsonObject card(User u, User viewer) {
        boolean vip = vip(u);
        String remark = viewer == null ? "" : viewer.remarks.getOrDefault(u.id, "");
        boolean friend = viewer != null && (viewer.greeted.contains(u.id) || talked(viewer, u));
        return o("userId", u.id, "userNick", u.nick, "userAvatar", url(u.avatar), "userGender", u.gender, "userBirthday", u.birthday,
                "userHeight", u.height, "userJob", u.job, "userSignature", u.signature, "userGif", url(u.gif), "userVideo", url(u.video),
                "presenceStatus", online(u) ? "0" : "1", "remarks", remark, "friendRemark", remark, "vipLevel", vip ? 1 : 0,
                "isVip", vip, "isFace", u.face, "isReal", u.real,
                "isFriend", friend, "userWealth", o("level", level(u.wealth)), "userCharm", o("level", level(u.charm)),
                "videoPrice", u.videoPrice, "voicePrice", u.voicePrice, "msgPrice", u.msgPrice,
                "isVoice", u.acceptVoice, "isVideo", u.acceptVideo,
                "registerTime", time(u.registerTime));
    }

    public JsonObject info(User u, User viewer) {
        JsonObject j = card(u, viewer);
        boolean followed = viewer != null && viewer.following.contains(u.id), blocked = viewer != null && viewer.blocked.contains(u.id);
        j.add("isFollowed", G.toJsonTree(followed));
        j.add("isBlocked", G.toJsonTree(blocked));
        JsonArray album = new JsonArray();
        for (String a : u.album) album.add(o("imageUrl", url(a)));
        j.add("appUsersAlbumsDOList", album);
        for (String[] f : new String[][]{{"monthlyIncome", u.income}, {"maritalStatus", u.marital}, {"hometown", u.hometown},
                {"userEducation", u.education}, {"userTags", u.tags}})
            j.addProperty(f[0], f[1]);
        j.addProperty("followCount", u.following.size());
        j.addProperty("fansCount", followers(u).size());
        if (viewer == u) {
            j.addProperty("rongToken", u.rongToken);
            j.addProperty("phone", u.phone);
            j.addProperty("inviteCode", u.inviteCode);
            j.addProperty("userInviteCodeUrl", base + "/invite?code=" + u.inviteCode);
            j.addProperty("upUserId", u.upUserId);
            j.addProperty("userCoin", String.valueOf(u.coins));
            j.addProperty("userPoints", String.valueOf(u.points));
            j.addProperty("vipExpireTime", u.vipUntil > 0 ? time(u.vipUntil) : "");
            j.addProperty("hideCharm", u.hideCharm);
            j.addProperty("hideWealth", u.hideWealth);
            j.addProperty("hideGiftWall", u.hideGiftWall);
        }
        return j;
    }

    /** Cents as yuan text: 600 -> "6", 990 -> "9.9". */
    static String yuan(int cents) {
        return java.math.BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    static int level(int value) {
        return value < 100 ? 1 : value < 1000 ? 2 : value < 10000 ? 3 : 4;
    }

    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base + path;
    }

    List<User> followers(User u) {
        List<User> r = new ArrayList<>();
        for (User x : users.values()) if (x.following.contains(u.id)) r.add(x);
        return r;
    }

    boolean talked(User a, User b) {
        for (Msg m : messages)
            if ((m.from.equals(a.key()) && m.to.equals(b.key())) || (m.from.equals(b.key()) && m.to.equals(a.key()))) return true;
        return false;
    }

    // ---- money
    void coins(User u, int amount, String note) {
        u.coins += amount;
        log(u, amount, note, false);
        if (amount < 0) u.wealth -= amount;
    }

    void points(User u, int amount, String kind, String note) {
        u.points += amount;
        Log l = log(u, amount, note, true);
        l.kind = kind;
        if (amount > 0 && !kind.equals("exchange")) u.charm += amount;
    }

    private Log log(User u, int amount, String note, boolean points) {
        Log l = new Log();
        l.userId = u.id;
        l.amount = amount;
        l.note = note;
        l.kind = note;
        l.points = points;
        l.time = nowText();
        logs.add(l);
        return l;
    }

    /** Who pays between two users: a man pays a woman, nobody pays otherwise. */
    static boolean pays(User payer, User earner) {
        return MAN.equals(payer.gender) && WOMAN.equals(earner.gender);
    }

    boolean useItem(User u, String item) {
        Integer n = u.backpack.get(item);
        if (n == null || n <= 0) return false;
        if (n == 1) u.backpack.remove(item);
        else u.backpack.put(item, n - 1);
        return true;
    }

    /** A payment-provider notification: the only way an order gets paid (tests call it, or POST /pay/notify). */
    public synchronized boolean payOrder(String orderNo) {
        Order od = orders.get(orderNo);
        if (od == null || od.paid) return false;
        od.paid = true;
        User u = users.get(od.userId);
        for (Coupon c : coupons) if (c.code.equals(od.couponCode) && c.userId.equals(u.id)) c.used = true;
        if (od.kind.equals("gold")) {
            coins(u, od.gold, "充值");
            User up = users.get(u.upUserId);
            if (up != null) points(up, od.amount / 100, "invite", "邀请收益");
            push(u.id, o("type", "coinRecharge"));
            Coupon env = envelope(u, "recharge", 500, 3000);
            push(u.id, o("type", "redEnvelopeRain", "data", rain(env).toString()));
        } else if (od.kind.equals("member")) {
            int days = 30;
            for (JsonObject p : memberPackages) if (p.get("id").getAsString().equals(od.packageId)) days = p.get("duration").getAsInt();
            u.vipUntil = Math.max(u.vipUntil, now()) + days * 86400000L;
            push(u.id, o("type", "vipRecharge"));
        } else {
            openCouple(u, users.get(od.partnerId));
        }
        return true;
    }

    void openCouple(User payer, User partner) {
        couples.put(pair(payer.id, partner.id), now());
        points(partner, coupleProportion * virtualCouplePrice / 1000, "other", "虚拟情侣奖励");
        push(payer.id, o("type", "virtualCouple"));
        push(partner.id, o("type", "virtualCouple"));
    }

    /** "0" never, "-1" expired, else the day of the couple (1..coupleDay). */
    public String relationship(User a, User b) {
        Long start = couples.get(pair(a.id, b.id));
        if (start == null) return "0";
        long day = (now() - start) / 86400000L + 1;
        return day > coupleDay ? "-1" : String.valueOf(day);
    }

    boolean couple(User a, User b) {
        String r = relationship(a, b);
        return !r.equals("0") && !r.equals("-1");
    }

    Coupon envelope(User u, String kind, int amount, int minPrice) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.userId = u.id;
        c.kind = kind;
        c.amount = amount;
        c.minPrice = minPrice;
        c.code = "CP" + c.id;
        c.title = "充值立减" + amount / 100 + "元";
        c.expires = now() + 7 * 86400000L;
        coupons.add(c);
        return c;
    }

    JsonObject rain(Coupon c) {
        return o("id", c.id, "title", c.title, "couponName", c.title, "amount", c.amount / 100, "minPrice", c.minPrice, "couponCode", c.code,
                "expirationTime", time(c.expires));
    }

    // ---- intimacy, tasks, push
    public int intimacy(User a, User b) {
        return intimacy.getOrDefault(pair(a.id, b.id), 0);
    }

    void addIntimacy(User a, User b, int n) {
        if (staff(a) || staff(b) || n <= 0) return;
        int v = intimacy.merge(pair(a.id, b.id), couple(a, b) ? 2 * n : n, Integer::sum);
        push(a.id, o("type", "intimacy", "userId", b.id, "data", String.valueOf(v), "isVoice", b.acceptVoice, "isVideo", b.acceptVideo));
        push(b.id, o("type", "intimacy", "userId", a.id, "data", String.valueOf(v), "isVoice", a.acceptVoice, "isVideo", a.acceptVideo));
    }

    JsonObject task(String id) {
        for (JsonObject t : tasks) if (t.get("taskId").getAsString().equals(id)) return t;
        return null;
    }

    String taskKey(User u, JsonObject t) {
        return u.id + "|" + t.get("taskId").getAsString() + (t.get("taskTypeId").getAsString().equals("2") ? "|" + today() : "");
    }

    public String taskStatus(User u, JsonObject t) {
        return taskState.getOrDefault(taskKey(u, t), "0");
    }

    /** Marks the tasks of this event done (status "1") and pushes completeTheTask for each. */
    void event(User u, String event) {
        for (JsonObject t : tasks) {
            if (!t.get("event").getAsString().equals(event) || event.equals("ad") || !taskStatus(u, t).equals("0")) continue;
            taskState.put(taskKey(u, t), "1");
            push(u.id, o("type", "completeTheTask", "data", o("id", t.get("taskId").getAsString(), "name", t.get("taskName").getAsString(),
                    "reward", t.get("reward").getAsString(), "rewardNumber", t.get("rewardNumber").getAsString(), "taskTypeId", t.get("taskTypeId").getAsString())));
        }
    }

    void reward(User u, JsonObject t) {
        int n = t.get("rewardNumber").getAsInt();
        String name = t.get("taskName").getAsString();
        switch (t.get("reward").getAsString()) {
            case "1": coins(u, n, "任务奖励:" + name); break;
            case "2": points(u, n, "other", "任务奖励:" + name); break;
            case "3": u.backpack.merge("聊天卡", n, Integer::sum); break;
            default: u.backpack.merge("视频卡", n, Integer::sum);
        }
    }

    /** Sends one push frame to every notification socket of the user. */
    public synchronized void push(String userId, JsonObject frame) {
        for (WebSocket ws : pushSockets.getOrDefault(userId, new ArrayList<>())) ws.send(frame.toString());
    }

    void pushAll(JsonObject frame) {
        for (String id : new ArrayList<>(pushSockets.keySet())) push(id, frame);
    }

    void imSend(String key, JsonObject frame) {
        for (WebSocket ws : imSockets.getOrDefault(key, new ArrayList<>())) ws.send(frame.toString());
    }

    void addSocket(Map<String, List<WebSocket>> map, String key, WebSocket ws) {
        map.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(ws);
        User u = user(key);
        if (u != null && u.onlineSince == 0) u.onlineSince = now();
    }

    void dropSocket(Map<String, List<WebSocket>> map, String key, WebSocket ws) {
        List<WebSocket> l = map.get(key);
        if (l != null && l.remove(ws) && l.isEmpty()) map.remove(key);
        User u = user(key);
        if (u != null && !online(u) && u.onlineSince > 0) {
            u.onlineMs += now() - u.onlineSince;
            u.onlineSince = 0;
        }
    }

    // ---- chat and calls (shared by the relay and the API)
    /** Stores a message from one user to another, charging what it costs; 100006 when coins run short. */
    Msg send(User from, User to, String objectName, String content, String pushContent) throws BackendServer.Fail {
        return send(from, to, objectName, content, pushContent, false);
    }

    Msg send(User from, User to, String objectName, String content, String pushContent, boolean free) throws BackendServer.Fail {
        int price = 0;
        JsonObject gift = null;
        if (objectName.equals("GT:GiftMsg")) {
            gift = giftOf(content);
            price = gift == null ? 0 : gift.get("price").getAsInt();
        } else if (objectName.matches("RC:(TxtMsg|ImgMsg|HQVCMsg|VcMsg|SightMsg)") && pays(from, to) && !couple(from, to)) {
            price = to.msgPrice;
        }
        if (free || (price > 0 && gift == null && useItem(from, "聊天卡"))) price = 0;
        if (price > from.coins) throw new BackendServer.Fail(100006, "金币不足，请充值");
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.uId = "U" + Long.toHexString(now()) + m.id;
        m.from = from.key();
        m.to = to.key();
        m.objectName = objectName;
        m.content = content;
        m.pushContent = pushContent == null ? "" : pushContent;
        m.time = now();
        m.price = price;
        m.rejected = to.blocked.contains(from.id);
        messages.add(m);
        if (price > 0) {
            coins(from, -price, gift != null ? "赠送礼物" : "私信");
            points(to, price, gift != null ? "gift" : "txt", gift != null ? "收到礼物" : "私信收益");
        }
        if (gift != null) {
            JsonObject rec = o("acceptNick", to.nick, "acceptAvatar", url(to.avatar), "giftName", gift.get("name").getAsString(),
                    "giftIcon", url(gift.get("icon").getAsString()), "giftPrice", price, "giverAvatar", url(from.avatar),
                    "giverNick", from.nick, "timestamp", m.time);
            giftWall.add(0, rec);
            pushAll(o("type", "giftWall", "giftRecord", rec));
            event(from, "gift");
            addIntimacy(from, to, Math.max(1, price / 10));
        } else if (!objectName.startsWith("RC:") || price > 0 || objectName.equals("RC:TxtMsg")) {
            event(from, "msg");
            addIntimacy(from, to, 1);
        }
        if (!m.rejected) {
            Set<String> r = removed.get(to.key());
            if (r != null) r.remove(from.key());
            m.delivered = imSockets.containsKey(to.key());   // else the relay hands it on when the user connects
            imSend(to.key(), o("kind", "message", "message", view(m, to.key())));
        }
        Set<String> r = removed.get(from.key());
        if (r != null) r.remove(to.key());
        if (to.id.equals("0") && !staff(from))   // the service's automatic answer
            send(to, from, "GT:KFTxtMsg", o("content", "已收到您的消息，客服会尽快回复您").toString(), "在线客服", true);
        return m;
    }

    /** A system message (user_1) to a user, as the operators send them. */
    public synchronized void notice(String userId, String text) {
        try {
            send(users.get("1"), user(userId), "RC:TxtMsg", o("content", text).toString(), text, true);
        } catch (BackendServer.Fail e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject giftOf(String content) {
        JsonObject c;
        try {
            c = G.fromJson(content, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (c == null) return null;
        for (String k : new String[]{"giftId", "id"})
            if (c.has(k)) for (JsonObject g : gifts) if (g.get("id").getAsString().equals(c.get(k).getAsString())) return g;
        for (String k : new String[]{"show", "animation", "giftName", "name", "icon"})
            if (c.has(k)) for (JsonObject g : gifts) {
                String v = c.get(k).getAsString();
                if (!v.isEmpty() && (url(g.get("animation").getAsString()).equals(v) || g.get("name").getAsString().equals(v) || url(g.get("icon").getAsString()).equals(v))) return g;
            }
        if (c.has("price")) return o("id", "", "name", c.has("name") ? c.get("name").getAsString() : "礼物", "icon", "", "price", c.get("price").getAsInt());
        return null;
    }

    /** A message as the reader sees it. */
    JsonObject view(Msg m, String reader) {
        boolean sent = m.from.equals(reader);
        return o("messageId", m.id, "uId", m.uId, "senderUserId", m.from, "targetId", sent ? m.to : m.from, "objectName", m.objectName,
                "content", m.content, "sentTime", m.time, "direction", sent ? "SEND" : "RECEIVE", "read", m.read, "extra", m.extra);
    }

    public Room activeRoom(User u) {
        for (Room r : rooms.values()) if (r.active && (r.callerId.equals(u.id) || r.calleeId.equals(u.id))) return r;
        return null;
    }

    /** Charges one more minute of a call; false when the payer cannot. */
    boolean chargeMinute(Room r) {
        if (r.payerId == null) return true;
        User p = users.get(r.payerId), e = users.get(r.earnerId);
        if (r.minutesPaid == 0 && r.video && useItem(p, "视频卡")) {
            r.minutesPaid++;
            return true;
        }
        if (p.coins < r.price) return false;
        coins(p, -r.price, r.video ? "视频通话" : "语音通话");
        points(e, r.price, r.video ? "video" : "voice", r.video ? "视频收益" : "语音收益");
        r.minutesPaid++;
        return true;
    }

    void endRoom(Room r, boolean noCoins) {
        if (!r.active) return;
        r.active = false;
        r.end = now();
        User a = users.get(r.callerId), b = users.get(r.calleeId);
        addIntimacy(a, b, 2 * r.minutesPaid);
        if (noCoins) {
            for (User u : new User[]{a, b}) push(u.id, o("type", "callEnd"));
            for (User u : new User[]{a, b}) imSend(u.key(), o("kind", "call", "event", "hangup", "callId", r.id, "from", (u == a ? b : a).key(),
                    "mediaType", r.video ? "VIDEO" : "AUDIO", "extra", ""));
            Call c = calls.get(r.id);
            if (c != null) c.ended = true;
            User payer = users.get(r.payerId);
            envelope(payer, "apology", 300, 600).claimed = true;
            push(payer.id, o("type", "apologizeForCoupons", "data", "通话因余额不足已结束，送您一张3元充值优惠券"));
        }
    }

    /** Once a second: bills each running call room per started minute. */
    synchronized void tick() {
        for (Room r : new ArrayList<>(rooms.values()))
            if (r.active && (now() - r.start) / 60000 + 1 > r.minutesPaid && !chargeMinute(r)) endRoom(r, true);
    }
}
