package com.galdavex.jwly.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.galdavex.jwly.backend.BackendServer.Fail;
import com.galdavex.jwly.backend.BackendServer.Req;
import com.galdavex.jwly.backend.State.User;

import static com.galdavex.jwly.backend.State.o;

/** Stand-in backend, people together: home lists, moments, drift bottles, match, chat, calls, love letters, WeChat, couples. */
class SocialApi {
    static final String[] PHRASES = {"你好呀，很高兴认识你", "在忙什么呢？", "可以交个朋友吗？", "今天过得怎么样？"};
    static final String[][] SCENES = {{"假装我们在海边散步", "/files/scene1.png"}, {"假装我们在看电影", "/files/scene2.png"}, {"假装我们在一起做饭", "/files/scene3.png"}};
    static final String[][] QUESTIONS = {{"周末更想做什么？", "宅家追剧", "出门旅行"}, {"更喜欢哪个季节？", "夏天", "冬天"}, {"吃火锅选什么锅底？", "麻辣", "清汤"}};

    static void register(BackendServer b) {
        State s = b.state;
        // ---- home
        b.on("/api/home/homeRecommend", q -> home(q, u -> true, Comparator.comparing((User u) -> !s.online(u)).thenComparing(u -> !s.vip(u)).thenComparing(u -> -u.charm)));
        b.on("/api/home/homeNewcomer", q -> home(q, u -> s.now() - u.registerTime < 7 * 86400000L, Comparator.comparing((User u) -> -u.registerTime)));
        b.on("/api/home/homeLooks", q -> home(q, u -> !u.avatar.isEmpty(), Comparator.comparing((User u) -> !u.face).thenComparing(u -> -u.charm)));
        b.on("/api/home/homeCanVideo", q -> home(q, u -> u.acceptVideo && s.online(u) && s.activeRoom(u) == null, Comparator.comparing((User u) -> -u.charm)));
        b.on("/api/home/giftWall", q -> s.giftWall.subList(0, Math.min(50, s.giftWall.size())));
        b.on("/api/home/homeFirstCharge", q -> {
            User me = q.me();
            return State.MAN.equals(me.gender) && s.orders.values().stream().noneMatch(od -> od.paid && od.kind.equals("gold") && od.userId.equals(me.id)) ? s.firstCharge : null;
        });
        b.on("/api/home/dailyRecommendedChat", q -> {
            User me = q.me();
            List<JsonObject> r = new ArrayList<>();
            if (!q.has("number") && s.count(me.id, "hitOn") > 0) return r;   // the hit-on list: once a day
            for (User u : recommended(s, me)) if (r.size() < q.num("number", 6)) r.add(s.info(u, me));
            return r;
        });
        b.on("/api/home/hitOn", q -> {
            User me = q.me();
            if (s.count(me.id, "hitOn") > 0) throw new Fail(100001, "今日已搭讪");
            s.inc(me.id, "hitOn");
            int n = 0;
            for (User u : recommended(s, me)) {
                if (n++ >= 6) break;
                greet(s, me, u);
                s.send(me, u, "RC:TxtMsg", o("content", PHRASES[0]).toString(), PHRASES[0], true);
            }
            return String.valueOf(Math.min(n, 6));
        });
        b.on("/api/home/homeConfigGreeting", q -> {
            User me = q.me();
            JsonArray a = new JsonArray();
            for (User u : recommended(s, me)) if (a.size() < 6) a.add(o("userId", u.id, "userNick", u.nick, "userAvatar", s.url(u.avatar)));
            return o("content", PHRASES[0], "list", a);
        });
        b.on("/api/chat/one-click-greet", q -> {
            User me = q.me(), u = q.other("userId");
            if (!s.vip(me) && s.count(me.id, "greet") >= 20) throw new Fail(100001, "今日搭讪次数已用完");
            s.inc(me.id, "greet");
            greet(s, me, u);
            return "true";
        });
        // ---- moments
        b.on("/api/moments/sendMoments", q -> {
            User me = q.me();
            JsonArray media = q.body.has("mediaDTOList") ? q.body.getAsJsonArray("mediaDTOList") : new JsonArray();
            if (q.str("content").trim().isEmpty() && media.size() == 0) throw new Fail(100001, "请输入内容");
            State.Moment m = new State.Moment();
            m.id = s.nextId();
            m.userId = me.id;
            m.content = q.str("content");
            m.media = media;
            m.createdAt = s.nowText();
            s.moments.add(0, m);
            s.event(me, "moment");
            return m.id;
        });
        b.on("/api/moments/page/recent", q -> moments(q, m -> true));
        b.on("/api/moments/page/history", q -> moments(q, m -> m.userId.equals(q.me().id)));
        b.on("/api/moments/followed/page", q -> moments(q, m -> q.me().following.contains(m.userId)));
        b.on("/api/moments/user/page", q -> moments(q, m -> m.userId.equals(q.other("userId").id)));
        b.on("/api/moments/like", q -> {
            User me = q.me();
            State.Moment m = moment(s, q);
            if (m.likes.add(me.id) && !m.userId.equals(me.id)) {
                State.Note n = new State.Note();
                n.id = s.nextId();
                n.fromId = me.id;
                n.toId = m.userId;
                n.momentId = m.id;
                n.time = s.nowText();
                s.likeNotes.add(n);
                s.push(m.userId, o("type", "like"));
            }
            return String.valueOf(m.likes.size());
        });
        b.on("/api/moments/unlike", q -> {
            State.Moment m = moment(s, q);
            m.likes.remove(q.me().id);
            return String.valueOf(m.likes.size());
        });
        b.on("/api/moments/delete", q -> {
            State.Moment m = moment(s, q);
            if (!m.userId.equals(q.me().id)) throw new Fail(100001, "只能删除自己的动态");
            s.moments.remove(m);
            s.likeNotes.removeIf(n -> m.id.equals(n.momentId));
            return "true";
        });
        b.on("/api/moments/likes/my/page", q -> {
            User me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (int i = s.likeNotes.size() - 1; i >= 0; i--) {
                State.Note n = s.likeNotes.get(i);
                if (!n.toId.equals(me.id)) continue;
                JsonObject c = s.card(s.users.get(n.fromId), me);
                State.Moment m = null;
                for (State.Moment x : s.moments) if (x.id.equals(n.momentId)) m = x;
                c.addProperty("id", n.id);
                c.addProperty("momentId", n.momentId);
                c.addProperty("createdAt", n.time);
                c.addProperty("isRead", n.read);
                c.addProperty("content", m == null ? "" : m.content);
                c.add("appMomentsMediaDOList", m == null ? new JsonArray() : m.media);
                r.add(c);
            }
            return q.page(r);
        });
        b.on("/api/moments/likes/unread/count", q -> {
            User me = q.me();
            return String.valueOf(s.likeNotes.stream().filter(n -> n.toId.equals(me.id) && !n.read).count());
        });
        b.on("/api/moments/likes/read", q -> {
            User me = q.me();
            for (State.Note n : s.likeNotes) if (n.toId.equals(me.id)) n.read = true;
            return "true";
        });
        b.on("/api/moments/likes/clear", q -> {
            User me = q.me();
            s.likeNotes.removeIf(n -> n.toId.equals(me.id));
            return "true";
        });
        // ---- drift bottles
        b.on("/api/driftBottle/stats", q -> {
            User me = q.me();
            boolean vip = s.vip(me);
            long online = s.users.values().stream().filter(s::online).count();
            return o("todayCanFetchCount", vip ? "99" : String.valueOf(Math.max(0, 3 - s.count(me.id, "fetch"))),
                    "todayCanSendCount", vip ? "99" : String.valueOf(Math.max(0, 3 - s.count(me.id, "bottle"))),
                    "numberMatches", String.valueOf(Math.max(0, (vip ? 10 : 3) - s.count(me.id, "couple"))), "onlineUsers", String.valueOf(online));
        });
        b.on("/api/driftBottle/send", q -> {
            User me = q.me();
            if (q.str("content").trim().isEmpty()) throw new Fail(100001, "请输入内容");
            limit(s, me, "bottle", 3, "今日发秘密次数已用完");
            State.Bottle x = new State.Bottle();
            x.id = s.nextId();
            x.userId = me.id;
            x.content = q.str("content");
            x.imageUrl = q.str("imageUrl");
            x.time = s.nowText();
            s.bottles.add(x);
            return x.id;
        });
        b.on("/api/driftBottle/fetch", q -> {
            User me = q.me();
            List<State.Bottle> sea = new ArrayList<>();
            for (State.Bottle x : s.bottles) {
                User u = s.users.get(x.userId);
                if (!x.seenBy.contains(me.id) && !x.id.equals(q.str("fetchId")) && s.visible(u, me) && s.opposite(u, me)) sea.add(x);
            }
            if (sea.isEmpty()) throw new Fail(100001, "海里暂时没有秘密了，稍后再来吧");
            limit(s, me, "fetch", 3, "今日收秘密次数已用完");
            State.Bottle x = sea.get(s.rnd.nextInt(sea.size()));
            x.seenBy.add(me.id);
            JsonObject c = s.card(s.users.get(x.userId), me);
            c.addProperty("id", x.id);
            c.addProperty("bottleId", x.id);
            c.addProperty("content", x.content);
            c.addProperty("imageUrl", s.url(x.imageUrl));
            c.addProperty("imgUrl", s.url(x.imageUrl));
            c.addProperty("createdAt", x.time);
            return c;
        });
        b.on("/api/driftBottle/reply", q -> {
            User me = q.me();
            String id = q.str("id");
            for (State.Bottle x : s.bottles)
                if (x.id.equals(id)) {
                    greet(s, me, s.users.get(x.userId));
                    return x.userId;
                }
            throw new Fail(100001, "瓶子不存在");
        });
        b.on("/api/driftBottle/match-couple", q -> {
            User me = q.me();
            String got = s.coupleWait.get(me.id);
            if (got != null && !got.isEmpty()) {
                s.coupleWait.remove(me.id);
                return got;
            }
            for (String id : new ArrayList<>(s.coupleWait.keySet())) {
                User u = s.users.get(id);
                if (u != me && s.coupleWait.get(id).isEmpty() && s.visible(u, me) && s.opposite(u, me)) {
                    limit(s, me, "couple", s.vip(me) ? 10 : 3, "匹配次数不足");
                    s.coupleWait.remove(me.id);
                    s.coupleWait.put(id, me.id);
                    s.inc(u.id, "couple");
                    return u.id;
                }
            }
            s.coupleWait.put(me.id, "");
            return "";
        });
        // ---- random match calls
        b.on("/api/matchCall/match/join-pool", q -> {
            s.matchPool.put(q.me().id, q.num("poolType", 1));
            return "true";
        });
        b.on("/api/matchCall/match/leave-pool", q -> String.valueOf(s.matchPool.remove(q.me().id) != null));
        b.on("/api/matchCall/match/request", q -> {
            User me = q.me();
            int type = q.num("poolType", 1);
            for (String id : new ArrayList<>(s.matchPool.keySet())) {
                User u = s.users.get(id);
                if (u != me && s.matchPool.get(id) == type && s.visible(u, me) && s.opposite(u, me) && s.activeRoom(u) == null) {
                    s.matchPool.remove(id);
                    s.matchPool.remove(me.id);
                    String ct = type == 0 ? "0" : "1";
                    s.push(me.id, o("type", "match", "callType", ct, "matchedUserId", u.id));
                    s.push(u.id, o("type", "match", "callType", ct, "matchedUserId", me.id));
                    return o("matched", true, "matchedUserId", u.id, "callType", ct);
                }
            }
            s.matchPool.put(me.id, type);
            return o("matched", false, "matchedUserId", "", "callType", type == 0 ? "0" : "1");
        });
        b.on("/api/matchCall/match/respond", q -> {
            q.me();
            q.other("matchedUserId");
            return "true";
        });
        b.on("/api/matchCall/match/cancel-and-return-to-public", q -> {
            User me = q.me();
            q.other("matchedUserId");
            s.matchPool.put(me.id, q.num("callType", 1));
            return "true";
        });
        b.on("/api/chat/match/randomAvatar", q -> {
            User me = q.me();
            JsonArray a = new JsonArray();
            for (User u : s.users.values())
                if (a.size() < 9 && s.visible(u, me) && s.opposite(u, me) && !u.avatar.isEmpty()) a.add(s.url(u.avatar));
            return a;
        });
        // ---- chat
        b.on("/api/chat/privilege-level", q -> {
            User me = q.me(), u = q.other("userId");
            return o("intimacyScore", s.intimacy(me, u), "relationship", s.relationship(me, u), "isVoice", u.acceptVoice,
                    "isVideo", u.acceptVideo);
        });
        b.on("/api/chat/canWeMakeACall", q -> {
            User me = q.me(), u = q.other("userId");
            boolean video = q.num("actionType", 1) == 1;
            if (u.blocked.contains(me.id) || me.blocked.contains(u.id)) throw new Fail(100001, "对方已将你拉黑");
            if (video ? !u.acceptVideo : !u.acceptVoice) throw new Fail(100001, video ? "对方已关闭视频通话" : "对方已关闭语音通话");
            if (s.activeRoom(u) != null || s.activeRoom(me) != null) throw new Fail(100001, "对方正在通话中");
            int price = video ? u.videoPrice : u.voicePrice;
            boolean card = video && me.backpack.getOrDefault("视频卡", 0) > 0;
            return String.valueOf(!State.pays(me, u) || card || me.coins >= price);
        });
        b.on("/api/chat/createACallRoom", q -> {
            User me = q.me(), u = q.other("userId");
            String id = q.str("roomId"), ct = q.str("callType");
            if (id.isEmpty()) throw new Fail(100001, "房间号缺失");
            State.Room r = s.rooms.get(id);
            if (r != null) return r.active ? id : fail("通话已结束");
            r = new State.Room();
            r.id = id;
            r.callerId = u.id;
            r.calleeId = me.id;
            r.video = ct.equals("1") || ct.equalsIgnoreCase("VIDEO");
            r.start = s.now();
            User payer = State.pays(u, me) ? u : State.pays(me, u) ? me : null;
            if (payer != null) {
                r.payerId = payer.id;
                User earner = payer == u ? me : u;
                r.earnerId = earner.id;
                r.price = r.video ? earner.videoPrice : earner.voicePrice;
            }
            if (!s.chargeMinute(r)) throw new Fail(100006, "余额不足，无法接通");
            s.rooms.put(id, r);
            return id;
        });
        b.on("/api/rongcloud/call/hangUpTheCall", q -> {
            User me = q.me();
            State.Room r = s.rooms.get(q.str("roomId"));
            if (r == null || !(r.callerId.equals(me.id) || r.calleeId.equals(me.id))) throw new Fail(100001, "通话不存在");
            s.endRoom(r, false);
            return String.valueOf(r.minutesPaid);
        });
        b.on("/api/rongcloud/call/callEnded", q -> {
            User me = q.me(), u = q.other("userId");
            State.Room r = s.activeRoom(me);
            if (r != null && (r.callerId.equals(u.id) || r.calleeId.equals(u.id))) s.endRoom(r, false);
            return "true";
        });
        b.on("/api/rongcloud/call/isThereACall", q -> String.valueOf(s.activeRoom(q.has("userId") ? q.other("userId") : q.me()) != null));
        b.on("/api/chat/chat-price", q -> {
            User me = q.me(), u = q.other("userId");
            List<String> ids = q.list("msgId");
            JsonArray a = new JsonArray();
            for (State.Msg m : s.messages)
                if (m.to.equals(me.key()) && m.from.equals(u.key()) && (ids.contains(m.uId) || ids.contains(String.valueOf(m.id))))
                    a.add(o("messageId", ids.contains(m.uId) ? m.uId : String.valueOf(m.id), "receivePrice", String.valueOf(m.price)));
            return a;
        });
        b.on("/api/chat/common-phrases", q -> phrases());
        b.on("/api/chat/pickup-settings", q -> q.me().pickups);
        b.on("/api/chat/pickup-settings/add", q -> {
            User me = q.me();
            if (q.str("pickupLine").trim().isEmpty() && q.str("voiceUrl").isEmpty() && q.str("imageUrl").isEmpty()) throw new Fail(100001, "请输入搭讪内容");
            if (me.pickups.size() >= 10) throw new Fail(100001, "最多设置10条");
            me.pickups.add(o("id", s.nextId(), "pickupLine", q.str("pickupLine"), "voiceUrl", q.str("voiceUrl"), "imageUrl", q.str("imageUrl"),
                    "length", q.str("length"), "createdAt", s.nowText()));
            return "true";
        });
        b.on("/api/chat/pickup-settings/batch", q -> {
            List<String> ids = q.list("ids");
            q.me().pickups.removeIf(p -> ids.contains(p.get("id").getAsString()));
            return "true";
        });
        b.on("/api/chat/publish", q -> {
            User me = q.me(), u = q.other("userId");
            if (q.str("msg").isEmpty()) throw new Fail(100001, "请输入内容");
            State.Msg m = s.send(me, u, "RC:TxtMsg", o("content", q.str("msg"), "extra", q.str("type")).toString(), q.str("msg"));
            return o("messageId", m.id, "uId", m.uId, "price", m.price);
        });
        b.on("/api/chat/simulated-chat/random", q -> {
            String[] x = SCENES[s.rnd.nextInt(SCENES.length)];
            return o("target", x[0], "background", s.url(x[1]));
        });
        b.on("/api/chat/tacit-test/random", q -> {
            int i = s.rnd.nextInt(QUESTIONS.length);
            String[] x = QUESTIONS[i];
            return o("id", String.valueOf(i + 1), "question", x[0], "options", new String[]{x[1], x[2]});
        });
        // ---- functions
        b.on("/api/function/addWeChat", q -> {
            User me = q.me();
            if (q.str("weChat").trim().isEmpty()) throw new Fail(100001, "请填写微信号");
            me.weChat = q.str("weChat").trim();
            me.imgMy = q.str("imgMy");
            me.imgInfo = q.str("imgInfo");
            me.imgQr = q.str("imgQr");
            me.weChatReview = "0";
            return "true";
        });
        b.on("/api/function/findWeChat", q -> {
            User me = q.me(), u = q.has("userId") ? q.other("userId") : me;
            if (u != me && s.intimacy(me, u) <= s.privilegeLevels.get(2).get("privilegeValue").getAsInt())
                throw new Fail(100001, "亲密度不足，无法查看微信");
            if (u.weChat == null || (u != me && !u.weChatReview.equals("1"))) return null;
            return o("weChat", u.weChat, "imgMy", s.url(u.imgMy), "imgInfo", s.url(u.imgInfo), "imgQr", s.url(u.imgQr), "reviewStatus", u.weChatReview);
        });
        b.on("/api/function/findWeChatIsFillIn", q -> String.valueOf("1".equals(q.other("userId").weChatReview)));
        b.on("/api/function/addWishlist", q -> {
            User me = q.me();
            limit(s, me, "wish", 1, "每日仅可提交一次");
            me.wishlist.clear();
            for (String id : q.list("ids")) {
                JsonObject g = gift(s, id);
                if (g != null && !g.get("isExclusive").getAsBoolean()) me.wishlist.add(id);
            }
            return "true";
        });
        b.on("/api/function/searchWishlist", q -> {
            User u = q.has("userId") ? q.other("userId") : q.me();
            q.me();
            List<JsonObject> r = new ArrayList<>();
            for (String id : u.wishlist) r.add(giftView(s, gift(s, id)));
            return r;
        });
        b.on("/api/function/sendALoveLetter", q -> {
            User me = q.me(), u = q.other("recipientId");
            if (q.str("senderTxt").trim().isEmpty()) throw new Fail(100001, "请填写情书内容");
            if (me.coins < s.lovePrice) throw new Fail(100006, "金币不足，请充值");
            s.coins(me, -s.lovePrice, "情书");
            State.Letter l = new State.Letter();
            l.id = s.nextId();
            l.fromId = me.id;
            l.toId = u.id;
            l.senderPhone = q.str("senderPhone");
            l.senderTxt = q.str("senderTxt");
            l.time = s.now();
            s.letters.put(l.id, l);
            return o("id", l.id, "senderTxt", l.senderTxt);
        });
        b.on("/api/function/findALoveLetter", q -> {
            User me = q.me();
            State.Letter l = s.letters.get(q.str("id"));
            if (l == null) l = s.letters.get(q.str("queryId"));
            if (l == null || !(l.fromId.equals(me.id) || l.toId.equals(me.id))) throw new Fail(100001, "情书不存在");
            boolean sender = l.fromId.equals(me.id), expired = !l.replied && s.now() - l.time > s.loveMin * 60000L;
            if (expired && !l.refunded) {
                l.refunded = true;
                s.coins(s.users.get(l.fromId), s.lovePrice, "情书退回");
            }
            User from = s.users.get(l.fromId), to = s.users.get(l.toId);
            String status = l.replied ? "1" : expired ? "2" : "0";
            return o("id", l.id, "loveStatus", status, "phone", !l.replied ? "" : sender ? l.recipientPhone : l.senderPhone,
                    "txt", !l.replied ? (sender ? l.senderTxt : "") : sender ? l.recipientTxt : l.senderTxt,
                    "sendName", from.nick, "sendAvatar", s.url(from.avatar), "recipientName", to.nick, "recipientAvatar", s.url(to.avatar));
        });
        b.on("/api/function/replyALoveLetter", q -> {
            User me = q.me();
            State.Letter l = s.letters.get(q.str("id"));
            if (l == null || !l.toId.equals(me.id)) throw new Fail(100001, "情书不存在");
            if (l.replied) throw new Fail(100001, "已回复过");
            if (s.now() - l.time > s.loveMin * 60000L) throw new Fail(100001, "情书已过时");
            if (q.str("recipientTxt").trim().isEmpty()) throw new Fail(100001, "请填写回复内容");
            l.replied = true;
            l.recipientPhone = q.str("recipientPhone");
            l.recipientTxt = q.str("recipientTxt");
            s.addIntimacy(me, s.users.get(l.fromId), 5);
            return "true";
        });
        b.on("/api/function/paidPhotos", q -> {
            User me = q.me(), woman = q.other("womanId");
            if (!me.id.equals(q.str("manId").replace("user_", ""))) throw new Fail(100001, "参数错误");
            String mid = q.str("messageId");
            if (s.bought.add(me.id + "|" + mid)) {
                if (me.coins < s.manPhotos) {
                    s.bought.remove(me.id + "|" + mid);
                    throw new Fail(100006, "金币不足，请充值");
                }
                s.coins(me, -s.manPhotos, "付费照片");
                s.points(woman, s.manPhotos, "other", "付费照片");
            }
            return "true";
        });
        b.on("/api/function/virtualCouple", q -> {
            User me = q.me(), u = q.other("userId");
            if (s.couple(me, u)) throw new Fail(100001, "你们已经是虚拟情侣");
            int price = s.virtualCouplePrice / 10;
            if (me.coins < price) throw new Fail(100006, "金币不足，请充值");
            s.coins(me, -price, "虚拟情侣");
            s.openCouple(me, u);
            return "true";
        });
        b.on("/api/function/randomFloatingScreen", q -> {
            q.me();
            State.Order last = null;
            for (State.Order od : s.orders.values()) if (od.paid && od.kind.equals("gold")) last = od;
            if (!s.giftWall.isEmpty() && (last == null || s.rnd.nextBoolean())) {
                JsonObject j = s.giftWall.get(0).deepCopy();
                j.addProperty("type", "gift");
                return j;
            }
            if (last == null) throw new Fail(100001, "暂无飘屏");
            User u = s.users.get(last.userId);
            return o("type", "topUp", "userNick", u.nick, "userAvatar", s.url(u.avatar), "amount", State.yuan(last.amount));
        });
        b.on("/api/function/randomVideo", q -> {
            User me = q.me();
            List<User> l = new ArrayList<>();
            for (User u : s.users.values()) if (s.visible(u, me) && s.opposite(u, me) && !u.video.isEmpty() && u.acceptVideo) l.add(u);
            if (l.isEmpty()) throw new Fail(100001, "暂无推荐视频");
            return s.info(l.get(s.rnd.nextInt(l.size())), me);
        });
        b.on("/api/function/redEnvelopeRain", q -> rain(s, q.me(), "login"));
        b.on("/api/function/rechargeRedEnvelopeRain", q -> {
            User me = q.me();
            for (State.Order od : s.orders.values())   // a gold order left unpaid brings one envelope
                if (od.userId.equals(me.id) && od.kind.equals("gold") && !od.paid && !od.rained) {
                    od.rained = true;
                    s.envelope(me, "recharge", 500, 3000);
                }
            return rain(s, me, "recharge");
        });
        b.on("/api/function/receiveRedEnvelopeRain", q -> {
            User me = q.me();
            int n = 0;
            for (State.Coupon c : s.coupons)
                if (c.userId.equals(me.id) && !c.claimed && q.list("id").contains(c.id) && c.expires > s.now()) {
                    c.claimed = true;
                    n++;
                }
            if (n == 0) throw new Fail(100001, "红包已领取或已过期");
            return String.valueOf(n);
        });
    }

    static Object fail(String m) throws Fail {
        throw new Fail(100001, m);
    }

    static JsonArray phrases() {
        JsonArray a = new JsonArray();
        for (String p : PHRASES) a.add(p);
        return a;
    }

    static void greet(State s, User me, User u) {
        if (me.greeted.add(u.id)) s.inc(u.id, "hitOnReceived");
    }

    static void limit(State s, User me, String what, int max, String msg) throws Fail {
        if (!s.vip(me) && s.count(me.id, what) >= max) throw new Fail(100001, msg);
        s.inc(me.id, what);
    }

    static List<User> recommended(State s, User me) {
        List<User> l = new ArrayList<>();
        for (User u : s.users.values()) if (s.visible(u, me) && s.opposite(u, me) && !me.greeted.contains(u.id) && !s.talked(me, u)) l.add(u);
        l.sort(Comparator.comparing((User u) -> !s.online(u)).thenComparing(u -> -u.charm));
        return l;
    }

    interface Pick<T> {
        boolean ok(T t) throws Fail;
    }

    static JsonObject home(Req q, Pick<User> f, Comparator<User> order) throws Fail {
        User me = q.me();
        List<User> l = new ArrayList<>();
        for (User u : q.s.users.values()) if (q.s.visible(u, me) && q.s.opposite(u, me) && f.ok(u)) l.add(u);
        l.sort(order);
        List<JsonObject> r = new ArrayList<>();
        for (User u : l) r.add(q.s.card(u, me));
        return q.page(r);
    }

    static JsonObject moments(Req q, Pick<State.Moment> f) throws Fail {
        User me = q.me();
        List<JsonObject> r = new ArrayList<>();
        for (State.Moment m : q.s.moments) {
            User u = q.s.users.get(m.userId);
            if ((u == me || q.s.visible(u, me)) && f.ok(m)) {
                JsonObject c = q.s.card(u, me);
                boolean like = m.likes.contains(me.id);
                c.addProperty("momentId", m.id);
                c.addProperty("id", m.id);
                c.addProperty("content", m.content);
                c.addProperty("createdAt", m.createdAt);
                c.addProperty("likeSum", m.likes.size());
                c.addProperty("isLike", like);
                JsonArray media = new JsonArray();
                for (JsonElement e : m.media) {
                    JsonObject x = e.getAsJsonObject().deepCopy();
                    if (x.has("mediaUrl")) x.addProperty("mediaUrl", q.s.url(x.get("mediaUrl").getAsString()));
                    media.add(x);
                }
                c.add("appMomentsMediaDOList", media);
                r.add(c);
            }
        }
        return q.page(r);
    }

    static State.Moment moment(State s, Req q) throws Fail {
        for (State.Moment m : s.moments) if (m.id.equals(q.str("momentId"))) return m;
        throw new Fail(100001, "动态不存在");
    }

    static JsonObject gift(State s, String id) {
        for (JsonObject g : s.gifts) if (g.get("id").getAsString().equals(id)) return g;
        return null;
    }

    static JsonObject giftView(State s, JsonObject g) {
        JsonObject j = g.deepCopy();
        j.addProperty("icon", s.url(g.get("icon").getAsString()));
        j.addProperty("animation", s.url(g.get("animation").getAsString()));
        return j;
    }

    static JsonArray rain(State s, User me, String kind) {
        JsonArray a = new JsonArray();
        for (State.Coupon c : s.coupons) if (c.userId.equals(me.id) && c.kind.equals(kind) && !c.claimed && c.expires > s.now()) a.add(s.rain(c));
        return a;
    }
}
