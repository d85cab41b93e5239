package com.galdavex.jwly.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.galdavex.jwly.backend.BackendServer.Fail;
import com.galdavex.jwly.backend.BackendServer.Req;
import com.galdavex.jwly.backend.State.User;

import static com.galdavex.jwly.backend.State.o;

/**
 * Stand-in backend, money and system: config, gifts, packages and orders (left unpaid until the pay
 * provider notifies, see State.payOrder), coupons, points, tasks and sign-in, invitations, ads.
 */
class ShopApi {
    static final String[] LETTERS = {"遇见你之后，平凡的日子也有了光。", "想和你一起看遍四季的风景。", "你的笑容，是我每天最期待的晴天。"};
    static final Object[][] MONEY = {{"pm1", 1000, "10"}, {"pm2", 5000, "50"}}, GOLD = {{"pg1", 100, 10}, {"pg2", 1000, 110}};

    static void register(BackendServer b) {
        State s = b.state;
        // ---- ads and system config
        b.on("/ad/loadAdvertisementId", q -> o("appId", "ad-app-1001", "splashAd", "ad-splash-1", "bannerAd", "ad-banner-1",
                "interstitialAd", "ad-interstitial-1", "feedAd", "ad-feed-1", "rewardedVideoAd", "ad-reward-1"));
        b.on("/ad/adCallback", q -> {
            User me = s.byToken(q.r.getHeader("satoken"));
            s.adEvents.add(o("userId", me == null ? "" : me.id, "adType", q.str("adType"), "functionType", q.str("functionType"),
                    "ecpm", q.str("ecpm"), "loadId", q.str("loadId"), "behaviorRecord", q.str("behaviorRecord"), "time", s.nowText()));
            return "true";
        });
        b.on("/api/system/config-gift", q -> gifts(s));
        b.on("/api/system/configGiftVideo", q -> SocialApi.giftView(s, SocialApi.gift(s, "5")));
        b.on("/api/system/config-price", q -> s.configPrice);
        b.on("/api/system/findConfigInitialization", q -> s.config);
        b.on("/api/system/member-packages", q -> s.memberPackages);
        b.on("/api/system/levels-privilege", q -> s.privilegeLevels);
        b.on("/api/system/levels-wealth", q -> levels(s, q, true));
        b.on("/api/system/levels-charm", q -> levels(s, q, false));
        b.on("/api/system/prices-chat", q -> List.of(o("type", "msgPrice", "prices", new int[]{0, 10, 20, 50}),
                o("type", "voicePrice", "prices", new int[]{30, 60, 100}), o("type", "videoPrice", "prices", new int[]{60, 100, 200})));
        b.on("/api/system/config-points-money", q -> configs(MONEY));
        b.on("/api/system/config-points-gold", q -> configs(GOLD));
        b.on("/api/system/banners/effective", q -> List.of(o("id", "1", "title", "新人首充礼包", "imageUrl", s.url("/files/banner1.png"), "linkUrl", "")));
        b.on("/api/system/loveLetterList", q -> o("loveLetter", LETTERS[s.rnd.nextInt(LETTERS.length)]));
        b.on("/api/system/user/customerService", q -> {   // the service greets each user once: a text, a picture, a video
            User me = q.me(), kf = s.users.get("0");
            if (kf.greeted.add(me.id)) {
                s.send(kf, me, "GT:KFTxtMsg", o("content", "您好，在线客服为您服务，请问有什么可以帮您？").toString(), "在线客服", true);
                s.send(kf, me, "GT:KFPicMsg", o("url", s.url("/files/kf/guide.png")).toString(), "[图片]", true);
                s.send(kf, me, "GT:KFVideoMsg", o("url", s.url("/files/kf/guide.mp4")).toString(), "[视频]", true);
            }
            return kf.key();
        });
        b.on("/api/system/log/error", q -> {
            s.errors.add(o("errorMessage", q.str("errorMessage"), "time", s.nowText()));
            return "true";
        });
        b.on("/api/system/gold-recharge-packages", q -> {
            User me = s.byToken(q.r.getHeader("satoken"));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : s.goldPackages) {
                JsonObject j = p.deepCopy();
                State.Coupon c = me == null ? null : bestCoupon(s, me, p.get("price").getAsInt());
                j.add("detailDO", c == null ? null : o("amount", c.amount / 100, "couponCode", c.code));   // the app reads yuan here
                r.add(j);
            }
            return r;
        });
        // ---- orders and wallet
        b.on("/purchase/payment-methods", q -> List.of(o("code", "ALIPAY", "name", "支付宝", "iconUrl", s.url("/files/alipay.png"), "isDefault", true),
                o("code", "WECHAT_PAY", "name", "微信支付", "iconUrl", s.url("/files/wechat.png"), "isDefault", false)));
        b.on("/purchase/gold", q -> {
            User me = q.me();
            String id = q.str("packageId");
            JsonObject p = id.equals("f1") && s.orders.values().stream().noneMatch(od -> od.paid && od.kind.equals("gold") && od.userId.equals(me.id))
                    ? s.firstCharge : find(s.goldPackages, id);
            if (p == null) throw new Fail(100001, "套餐不存在");
            State.Order od = order(s, q, me, "gold", id, p.get("price").getAsInt());
            od.gold = p.get("baseGold").getAsInt() + p.get("giftGold").getAsInt();
            String code = q.str("couponCode");
            if (!code.isEmpty()) {
                State.Coupon c = null;
                for (State.Coupon x : s.coupons) if (x.code.equals(code) && usable(s, me, x, od.amount)) c = x;
                if (c == null) throw new Fail(100001, "优惠券不可用");
                od.couponCode = code;
                od.amount = Math.max(1, od.amount - c.amount);
            }
            return pay(s, od);
        });
        b.on("/purchase/member", q -> {
            User me = q.me();
            JsonObject p = find(s.memberPackages, q.str("packageId"));
            if (p == null) throw new Fail(100001, "套餐不存在");
            State.Order od = order(s, q, me, "member", p.get("id").getAsString(), p.get("price").getAsInt());
            od.partnerId = q.str("inviter");
            return pay(s, od);
        });
        b.on("/purchase/virtualCouple", q -> {
            User me = q.me(), u = q.other("inviter");
            if (s.couple(me, u)) throw new Fail(100001, "你们已经是虚拟情侣");
            State.Order od = order(s, q, me, "couple", "couple", s.virtualCouplePrice);
            od.partnerId = u.id;
            return pay(s, od);
        });
        b.on("/purchase/searchForAllCouponsOfTheUser", q -> {
            User me = q.me();
            JsonArray a = new JsonArray();
            for (State.Coupon c : s.coupons) if (usable(s, me, c, Integer.MAX_VALUE)) a.add(s.rain(c));
            return a;
        });
        b.on("/purchase/backpack", q -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : q.me().backpack.entrySet())
                a.add(o("title", e.getKey(), "quantity", e.getValue(), "icon", s.url(e.getKey().equals("聊天卡") ? "/files/card_chat.png" : "/files/card_video.png"), "expirationTime", ""));
            return a;
        });
        b.on("/purchase/coin-change-details", q -> logs(s, q, l -> !l.points));
        b.on("/purchase/point-change-details", q -> logs(s, q, l -> l.points));
        b.on("/purchase/withdrawal-records", q -> logs(s, q, l -> l.kind.equals("withdraw")));
        b.on("/purchase/gold-recharge-details", q -> {
            User me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (State.Order od : s.orders.values())
                if (od.paid && od.kind.equals("gold") && od.userId.equals(me.id))
                    r.add(0, o("title", "充值" + od.gold + "金币", "orderNo", od.no, "amount", State.yuan(od.amount), "gold", od.gold, "createdAt", s.time(od.time), "status", "已支付"));
            return q.page(r);
        });
        b.on("/purchase/exchange-points-to-gold", q -> {
            User me = q.me();
            Object[] c = config(GOLD, q.str("configId"));
            int cost = (Integer) c[1];
            if (me.points < cost) throw new Fail(100001, "积分不足");
            s.points(me, -cost, "exchange", "兑换金币");
            s.coins(me, (Integer) c[2], "积分兑换");
            return String.valueOf(me.coins);
        });
        b.on("/purchase/exchange-points-to-money", q -> {
            User me = q.me();
            Object[] c = config(MONEY, q.str("configId"));
            int cost = (Integer) c[1];
            if (me.alipayAccount.isEmpty()) throw new Fail(100001, "请先绑定支付宝账号");
            if (me.points < cost) throw new Fail(100001, "积分不足");
            s.points(me, -cost, "withdraw", "提现" + c[2] + "元(审核中)");
            return String.valueOf(me.points);
        });
        b.on("/purchase/bind-alipay-account", q -> {
            User me = q.me();
            if (q.str("accountName").trim().isEmpty() || q.str("alipayAccount").trim().isEmpty()) throw new Fail(100001, "请填写完整的支付宝信息");
            me.alipayName = q.str("accountName").trim();
            me.alipayAccount = q.str("alipayAccount").trim();
            return "true";
        });
        b.on("/purchase/find-alipay-account", q -> {
            User me = q.me();
            return me.alipayAccount.isEmpty() ? null : o("accountName", me.alipayName, "alipayAccount", me.alipayAccount);
        });
        b.on("/purchase/girl-data", q -> {
            User me = q.me();
            String day = q.str("findDate").isEmpty() ? s.today() : q.str("findDate");
            Map<String, Integer> rev = new LinkedHashMap<>();
            for (State.Log l : s.logs)
                if (l.points && l.amount > 0 && l.userId.equals(me.id) && l.time.startsWith(day)) rev.merge(l.kind, l.amount, Integer::sum);
            int[] dur = new int[4];
            for (State.Room r : s.rooms.values())
                if ((r.callerId.equals(me.id) || r.calleeId.equals(me.id)) && s.time(r.start).startsWith(day)) {
                    dur[r.video ? 0 : 1] += (int) (((r.active ? s.now() : r.end) - r.start) / 1000);
                    dur[r.video ? 2 : 3]++;
                }
            int other = rev.getOrDefault("other", 0);
            long online = day.equals(s.today()) ? (me.onlineMs + (me.onlineSince > 0 ? s.now() - me.onlineSince : 0)) / 1000 : 0;
            return o("videoRevenue", String.valueOf(rev.getOrDefault("video", 0)), "voiceRevenue", String.valueOf(rev.getOrDefault("voice", 0)),
                    "txtRevenue", String.valueOf(rev.getOrDefault("txt", 0)), "giftRevenue", String.valueOf(rev.getOrDefault("gift", 0)),
                    "invitationRevenue", String.valueOf(rev.getOrDefault("invite", 0)), "otherIncome", String.valueOf(other),
                    "onlineDuration", online, "videoDuration", dur[0], "voiceDuration", dur[1], "videoNumber", dur[2], "voiceNumber", dur[3],
                    "hitOnNumber", s.counters.getOrDefault(me.id + "|" + day + "|hitOnReceived", 0));
        });
        // ---- tasks and sign-in
        b.on("/api/tasks/completion/detail", q -> {
            User me = q.me();
            return o("dailyTasks", tasks(s, me, "2"), "newbieTasks", tasks(s, me, "1"));
        });
        b.on("/api/tasks/fourTasks", q -> {
            JsonArray a = tasks(s, q.me(), "2");
            while (a.size() > 4) a.remove(4);
            return a;
        });
        b.on("/api/tasks/showNewsTask", q -> {
            User me = q.me();
            for (JsonObject t : s.tasks) if (t.get("taskTypeId").getAsString().equals("1") && !s.taskStatus(me, t).equals("2")) return "true";
            return "false";
        });
        b.on("/api/tasks/claim-reward", q -> {
            User me = q.me();
            JsonObject t = task(s, q);
            String st = s.taskStatus(me, t);
            if (st.equals("2")) throw new Fail(100001, "奖励已领取");
            if (!st.equals("1")) throw new Fail(100001, "任务未完成");
            s.taskState.put(s.taskKey(me, t), "2");
            s.reward(me, t);
            return t.get("rewardNumber").getAsString();
        });
        b.on("/api/tasks/receiveIncentives", q -> {
            User me = q.me();
            JsonObject t = task(s, q);
            if (!t.get("jump").getAsString().equals("6")) throw new Fail(100001, "该任务不能通过观看视频领取");
            if (s.count(me.id, "ad" + t.get("taskId").getAsString()) >= 3) throw new Fail(100001, "今日观看次数已用完");
            s.inc(me.id, "ad" + t.get("taskId").getAsString());
            s.reward(me, t);
            if (s.count(me.id, "ad" + t.get("taskId").getAsString()) >= 3) s.taskState.put(s.taskKey(me, t), "2");
            return t.get("rewardNumber").getAsString();
        });
        b.on("/api/tasks/sign", q -> {
            User me = q.me();
            if (s.count(me.id, "sign") > 0) throw new Fail(100001, "今日已签到");
            s.inc(me.id, "sign");
            s.event(me, "sign");
            return String.valueOf(streak(s, me));
        });
        b.on("/api/tasks/list", q -> {
            User me = q.me();
            int streak = streak(s, me), signedToday = s.count(me.id, "sign");
            int done = streak == 0 ? 0 : (streak - 1) % 7 + 1, past = done - signedToday;
            JsonArray a = new JsonArray();
            for (int d = 1; d <= 7; d++)
                a.add(o("day", d, "reward", String.valueOf(d * 5 + 5), "isSigned", d <= done, "isToday", d == past + 1));
            return a;
        });
        // ---- invitations
        b.on("/api/invitation/my-invitations", q -> {
            User me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (User u : s.users.values()) if (me.id.equals(u.upUserId)) r.add(0, s.card(u, me));
            return q.page(r);
        });
        b.on("/api/invitation/my-incomeDetails", q -> logs(s, q, l -> l.kind.equals("invite")));
        b.on("/api/invitation/superPushRevenue", q -> {
            User me = q.me();
            Map<String, Integer> days = new LinkedHashMap<>();
            for (int i = s.logs.size() - 1; i >= 0; i--) {
                State.Log l = s.logs.get(i);
                if (l.userId.equals(me.id) && l.kind.equals("invite")) days.merge(l.time.substring(0, 10), l.amount, Integer::sum);
            }
            List<JsonObject> r = new ArrayList<>();
            for (Map.Entry<String, Integer> e : days.entrySet()) r.add(o("date", e.getKey(), "amount", String.valueOf(e.getValue())));
            return q.page(r);
        });
        b.on("/api/invitation/superPushRevenueDetails", q -> {
            User me = q.me();
            String from = q.str("openTime"), to = q.str("closeTime").isEmpty() ? "9999" : q.str("closeTime");
            int total = 0, n = 0;
            JsonArray a = new JsonArray();
            for (State.Log l : s.logs)
                if (l.userId.equals(me.id) && l.kind.equals("invite") && l.time.compareTo(from) >= 0 && l.time.substring(0, Math.min(l.time.length(), to.length())).compareTo(to) <= 0) {
                    total += l.amount;
                    n++;
                    a.add(o("amount", String.valueOf(l.amount), "note", l.note, "createdAt", l.time));
                }
            return o("total", String.valueOf(total), "count", n, "list", a);
        });
    }

    static JsonArray gifts(State s) {
        JsonArray a = new JsonArray();
        for (JsonObject g : s.gifts) a.add(SocialApi.giftView(s, g));
        return a;
    }

    static JsonObject find(List<JsonObject> l, String id) {
        for (JsonObject j : l) if (j.get("id").getAsString().equals(id)) return j;
        return null;
    }

    static State.Order order(State s, Req q, User me, String kind, String pkg, int amount) {
        State.Order od = new State.Order();
        od.no = "O" + s.nextId();
        od.userId = me.id;
        od.kind = kind;
        od.packageId = pkg;
        od.amount = amount;
        od.paymentMethod = q.str("paymentMethod");
        od.time = s.now();
        s.orders.put(od.no, od);
        return od;
    }

    /** The order stays unpaid: the app gets a cashier URL; only the provider's notification (State.payOrder) credits it. */
    static JsonObject pay(State s, State.Order od) {
        return o("payUrl", s.base + "/pay/cashier?orderNo=" + od.no, "orderNo", od.no, "amount", od.amount);
    }

    static boolean usable(State s, User me, State.Coupon c, int price) {
        return c.userId.equals(me.id) && c.claimed && !c.used && c.expires > s.now() && price >= c.minPrice;
    }

    static State.Coupon bestCoupon(State s, User me, int price) {
        State.Coupon best = null;
        for (State.Coupon c : s.coupons) if (usable(s, me, c, price) && (best == null || c.amount > best.amount)) best = c;
        return best;
    }

    static JsonArray levels(State s, Req q, boolean wealth) throws Fail {
        User me = q.me();
        int[] min = {0, 100, 1000, 10000};
        JsonArray a = new JsonArray();
        for (int i = 0; i < 4; i++) a.add(o("level", i + 1, "minValue", min[i], "current", State.level(wealth ? me.wealth : me.charm) == i + 1,
                "value", wealth ? me.wealth : me.charm));
        return a;
    }

    static JsonArray configs(Object[][] c) {
        JsonArray a = new JsonArray();
        for (Object[] x : c) a.add(o("id", x[0], "points", x[1], "amount", String.valueOf(x[2])));
        return a;
    }

    static Object[] config(Object[][] c, String id) throws Fail {
        for (Object[] x : c) if (x[0].equals(id)) return x;
        throw new Fail(100001, "兑换档位不存在");
    }

    interface LogFilter {
        boolean ok(State.Log l);
    }

    static JsonObject logs(State s, Req q, LogFilter f) throws Fail {
        User me = q.me();
        List<JsonObject> r = new ArrayList<>();
        for (int i = s.logs.size() - 1; i >= 0; i--) {
            State.Log l = s.logs.get(i);
            if (l.userId.equals(me.id) && f.ok(l))
                r.add(o("title", l.note, "amount", String.valueOf(l.amount), "type", l.kind, "createdAt", l.time, "status", l.kind.equals("withdraw") ? "审核中" : "已完成"));
        }
        return q.page(r);
    }

    static JsonArray tasks(State s, User me, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject t : s.tasks) {
            if (!t.get("taskTypeId").getAsString().equals(type)) continue;
            JsonObject j = t.deepCopy();
            j.remove("event");
            j.addProperty("image", s.url("/files/task" + t.get("taskId").getAsString() + ".png"));
            j.addProperty("status", s.taskStatus(me, t));
            a.add(j);
        }
        return a;
    }

    static JsonObject task(State s, Req q) throws Fail {
        JsonObject t = s.task(q.str("taskId"));
        if (t == null) throw new Fail(100001, "任务不存在");
        return t;
    }

    /** Consecutive days signed, up to today (or yesterday when today is not signed yet). */
    static int streak(State s, User me) {
        int n = 0;
        for (long day = s.now() - (s.count(me.id, "sign") > 0 ? 0 : 86400000L); ; day -= 86400000L) {
            if (!s.counters.containsKey(me.id + "|" + s.time(day).substring(0, 10) + "|sign")) return n;
            n++;
        }
    }
}
