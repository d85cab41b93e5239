package com.galdavex.jwly.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.galdavex.jwly.backend.BackendServer.Fail;
import com.galdavex.jwly.backend.State.User;

import static com.galdavex.jwly.backend.State.o;

/** Stand-in backend, accounts and profiles: login, user info, follows, blocks, visitors, labels, invitations, uploads. */
class UserApi {
    static void register(BackendServer b) {
        State s = b.state;
        b.on("/api/users/smsCaptcha", q -> {
            String phone = q.str("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(100001, "请输入正确的手机号");
            if (s.bannedDevices.contains(q.str("deviceId"))) throw new Fail(200009, "设备已被封禁");
            // The code is only kept in smsCodes, where login compares against it; no SMS is ever
            // sent, even though the reply says it was, so the four-digit value (1000 to 9999) has
            // to be read from state.
            s.smsCodes.put(phone, String.valueOf(1000 + s.rnd.nextInt(9000)));
            return "验证码已发送";
        });
        b.on("/api/users/login", q -> {
            String phone = q.str("phone"), code = s.smsCodes.get(phone);
            if (code == null || !code.equals(q.str("captcha"))) throw new Fail(100002, "验证码错误");
            s.smsCodes.remove(phone);
            if (s.bannedDevices.contains(q.str("deviceId"))) throw new Fail(200009, "设备已被封禁");
            User u = s.byPhone(phone);
            if (u == null) u = s.newUser(phone);
            s.deviceUsers.put(q.str("deviceId"), u.id);
            if (u.bannedUntil > s.now()) throw new Fail(200005, "账号已被封禁");
            u.token = "tk-" + Long.toHexString(s.rnd.nextLong());
            return u.token;
        });
        b.on("/api/users/userInfo", q -> s.info(q.me(), q.me()));
        b.on("/api/users/findUserInfo", q -> {
            User me = q.me(), u = q.has("userId") ? q.other("userId") : me;
            if (u != me) {
                State.Note v = new State.Note();
                v.id = s.nextId();
                v.fromId = me.id;
                v.toId = u.id;
                v.time = s.nowText();
                s.visits.add(v);
            }
            return s.info(u, me);
        });
        b.on("/api/users/updateUserInfo", q -> {
            User me = q.me();
            String nick = q.str("userNick").trim(), gender = q.str("userGender");
            if (q.has("userNick") && (nick.isEmpty() || nick.length() > 12)) throw new Fail(100001, "昵称需为1-12个字");
            if (!gender.isEmpty() && !me.gender.isEmpty() && !gender.equals(me.gender)) throw new Fail(100001, "性别设置后不可修改");
            if (!gender.isEmpty() && !gender.equals(State.MAN) && !gender.equals(State.WOMAN)) throw new Fail(100001, "性别错误");
            if (!q.str("userInviteCode").isEmpty()) bindInvite(s, me, q.str("userInviteCode"));
            if (q.has("userNick")) me.nick = nick;
            if (q.has("userAvatar")) me.avatar = q.str("userAvatar");
            if (q.has("userBirthday")) me.birthday = q.str("userBirthday");
            if (me.gender.isEmpty() && State.MAN.equals(gender)) s.envelope(me, "login", 300, 600);
            if (!gender.isEmpty()) me.gender = gender;
            return "true";
        });
        b.on("/api/users/updateUserAllInfo", q -> {
            User me = q.me();
            String[][] text = {{"userAvatar"}, {"userSignature"}, {"userVideo"}, {"userBirthday"}, {"userNick"}, {"userHeight"}, {"monthlyIncome"},
                    {"userJob"}, {"maritalStatus"}, {"hometown"}, {"userEducation"}, {"userTags"}, {"hideCharm"}, {"hideWealth"}, {"hideGiftWall"}};
            for (String[] k : text) if (q.has(k[0])) set(me, k[0], q.str(k[0]));
            for (String k : new String[]{"msgPrice", "voicePrice", "videoPrice"}) {
                if (!q.has(k)) continue;
                int v = q.num(k, -1);
                if (v < 0 || v > 1000) throw new Fail(100001, "价格设置错误");
                if (k.equals("msgPrice")) me.msgPrice = v;
                else if (k.equals("voicePrice")) me.voicePrice = v;
                else me.videoPrice = v;
            }
            if (q.has("isVoice")) me.acceptVoice = Boolean.parseBoolean(q.str("isVoice"));
            if (q.has("isVideo")) me.acceptVideo = Boolean.parseBoolean(q.str("isVideo"));
            if (q.has("appUsersAlbumsDOList")) {
                me.album.clear();
                for (JsonElement e : q.body.getAsJsonArray("appUsersAlbumsDOList")) me.album.add(e.getAsJsonObject().get("imageUrl").getAsString());
            }
            if (!me.signature.isEmpty() || !me.tags.isEmpty() || !me.album.isEmpty()) s.event(me, "profile");
            return "true";
        });
        b.on("/api/users/randomNick", q -> {
            for (int i = 0; i < 50; i++) {
                String n = State.NICK_A[s.rnd.nextInt(8)] + State.NICK_B[s.rnd.nextInt(8)];
                if (users(s, u -> n.equals(u.nick)).isEmpty()) return n;
            }
            return State.NICK_A[0] + s.nextId();
        });
        b.on("/api/users/randomAvatar", q -> s.base + "/files/avatar/" + (1 + s.rnd.nextInt(8)) + ".png");
        for (String p : new String[]{"/api/upload/uploadImages", "/api/upload/uploadVideos", "/api/upload/uploadAudio"})
            b.on(p, q -> {
                q.me();
                if (q.files.isEmpty()) throw new Fail(100001, "请选择文件");
                return s.base + q.files.get(0)[1];
            });
        b.on("/api/users/follow", q -> {
            User me = q.me(), u = q.other("followedId");
            if (u == me) throw new Fail(100001, "不能关注自己");
            me.following.add(u.id);
            return "true";
        });
        b.on("/api/users/unfollow", q -> String.valueOf(q.me().following.remove(q.other("followedId").id)));
        b.on("/api/users/block", q -> {
            User me = q.me(), u = q.other("userId");
            me.blocked.add(u.id);
            me.following.remove(u.id);
            return "true";
        });
        b.on("/api/users/unblock", q -> String.valueOf(q.me().blocked.remove(q.other("userId").id)));
        b.on("/api/users/isBlockedByUser", q -> {
            User me = q.me(), u = q.other("userId");
            return u.blocked.contains(me.id) ? "2" : me.blocked.contains(u.id) ? "1" : "0";
        });
        b.on("/api/users/setFriendRemark", q -> {
            User me = q.me(), u = q.other("friendId");
            String r = q.str("remarkName").trim();
            if (r.length() > 12) throw new Fail(100001, "备注最多12个字");
            if (r.isEmpty()) me.remarks.remove(u.id);
            else me.remarks.put(u.id, r);
            return "true";
        });
        b.on("/api/users/following/page", q -> cards(q, follows(s, q, 0)));
        b.on("/api/users/followers/page", q -> cards(q, follows(s, q, 1)));
        b.on("/api/users/following-followers/page", q -> cards(q, follows(s, q, 2)));
        b.on("/api/users/blocked/list", q -> {
            User me = q.me();
            return cards(q, users(s, u -> me.blocked.contains(u.id)));
        });
        b.on("/api/users/viewers/grouped", q -> {
            User me = q.me();
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (int i = s.visits.size() - 1; i >= 0; i--) {
                State.Note v = s.visits.get(i);
                if (!v.toId.equals(me.id)) continue;
                User u = s.users.get(v.fromId);
                JsonObject x = g.get(v.fromId);
                if (x == null)
                    g.put(v.fromId, o("visitorId", u.id, "visitorNickname", u.nick, "visitorAvatar", s.url(u.avatar), "visitorVipLevel", s.vip(u) ? 1 : 0,
                            "visitorGender", u.gender, "visitCount", 1, "visitTime", v.time, "isRead", v.read, "isVisitorIsFace", u.face,
                            "isVisitorIsReal", u.real));
                else x.addProperty("visitCount", x.get("visitCount").getAsInt() + 1);
            }
            return q.page(new ArrayList<>(g.values()));
        });
        b.on("/api/users/viewers/markAsRead", q -> {
            User me = q.me();
            for (State.Note v : s.visits) if (v.toId.equals(me.id)) v.read = true;
            return "true";
        });
        b.on("/api/users/viewers/unreadCount", q -> {
            User me = q.me();
            return String.valueOf(s.visits.stream().filter(v -> v.toId.equals(me.id) && !v.read).count());
        });
        b.on("/api/users/groupedByTypes", q -> s.labels);
        b.on("/api/users/inviteCode", q -> {
            bindInvite(s, q.me(), q.str("inviteCode"));
            return "true";
        });
        b.on("/api/users/inviteCode/query", q -> {
            User me = q.me(), u = byInvite(s, q.str("inviteCode"));
            if (u == null) throw new Fail(100001, "邀请码不存在");
            return s.info(u, me);
        });
        b.on("/api/users/realNameAuthentication", q -> {
            User me = q.me();
            // Only the format is checked here (a trimmed name of two or more characters, 17 digits
            // plus a digit or X); nothing matches the name to the ID number against a registry, as
            // a real-name service does.
            if (q.str("realName").trim().length() < 2 || !q.str("idCard").matches("\\d{17}[\\dXx]")) throw new Fail(100001, "姓名或身份证号不正确");
            me.realName = q.str("realName").trim();
            me.idCard = q.str("idCard");
            me.real = true;
            return "true";
        });
        b.on("/api/users/realPersonAuthentication", q -> {
            User me = q.me();
            if (q.str("metaInfo").isEmpty()) throw new Fail(100001, "认证信息缺失");
            // Any non-empty metaInfo passes and no face comparison is made, so the user is marked
            // as face-verified without the check a real liveness service performs.
            me.face = true;
            s.event(me, "face");
            return "true";
        });
        b.on("/api/users/report", q -> {
            User me = q.me(), u = q.other("reportedUserId");
            if (q.str("reportReason").isEmpty()) throw new Fail(100001, "请选择举报原因");
            s.reports.add(o("from", me.id, "userId", u.id, "reason", q.str("reportReason"), "content", q.str("reportContent"),
                    "images", q.list("reportImages"), "time", s.nowText()));
            s.notice(me.id, "您的举报已收到，我们会尽快核实处理");
            return "true";
        });
        b.on("/api/users/bannedInfo", q -> {
            String device = String.valueOf(q.r.getHeader("deviceId"));
            User me = s.byToken(q.r.getHeader("satoken"));
            if (me == null) me = s.users.get(s.deviceUsers.get(device));   // a refused login has no token
            if (s.bannedDevices.contains(device))
                return o("userId", me == null ? "" : me.id, "releaseTime", "永久", "banReason", "设备存在异常");
            if (me == null) throw new Fail(200003, "登录已失效，请重新登录");
            return me.bannedUntil > s.now() ? o("userId", me.id, "releaseTime", s.time(me.bannedUntil), "banReason", me.banReason) : null;
        });
        b.on("/api/users/getUserCoin", q -> {
            User me = q.me();
            return o("userCoin", String.valueOf(me.coins), "userPoints", String.valueOf(me.points), "userMoney", State.yuan(me.points) /* 100 points = 1 yuan, as config-points-money */, "registerTime", s.time(me.registerTime), "upUserId", me.upUserId);
        });
        b.on("/api/users/checkOnlineStatus", q -> {
            User me = q.me();
            JsonArray a = new JsonArray();
            for (String id : q.list("userId")) {
                User u = s.user(id);
                if (u != null) a.add(o("userId", u.id, "userNick", u.nick, "userAvatar", s.url(u.avatar), "presenceStatus", s.online(u) ? "0" : "1", "isOnline", s.online(u),
                        "remarks", me.remarks.getOrDefault(u.id, ""), "inCall", s.activeRoom(u) != null));
            }
            return a;
        });
    }

    static void set(User u, String k, String v) {
        switch (k) {
            case "userAvatar": u.avatar = v; break;
            case "userSignature": u.signature = v; break;
            case "userVideo": u.video = v; u.gif = v; break;
            case "userBirthday": u.birthday = v; break;
            case "userNick": if (!v.trim().isEmpty()) u.nick = v.trim(); break;
            case "userHeight": u.height = v; break;
            case "monthlyIncome": u.income = v; break;
            case "userJob": u.job = v; break;
            case "maritalStatus": u.marital = v; break;
            case "hometown": u.hometown = v; break;
            case "userEducation": u.education = v; break;
            case "userTags": u.tags = v; break;
            case "hideCharm": u.hideCharm = v; break;
            case "hideWealth": u.hideWealth = v; break;
            default: u.hideGiftWall = v;
        }
    }

    static User byInvite(State s, String code) {
        for (User u : s.users.values()) if (code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    static void bindInvite(State s, User me, String code) throws Fail {
        User up = byInvite(s, code.trim());
        if (up == null) throw new Fail(100001, "邀请码不存在");
        if (up == me) throw new Fail(100001, "不能填写自己的邀请码");
        if (!me.upUserId.isEmpty()) throw new Fail(100001, "已绑定邀请人");
        if (s.now() - me.registerTime > 86400000L) throw new Fail(100001, "注册超过24小时，无法绑定邀请人");
        me.upUserId = up.id;
        s.event(up, "invite");
    }

    interface Filter {
        boolean ok(User u);
    }

    static List<User> users(State s, Filter f) {
        List<User> l = new ArrayList<>();
        for (User u : s.users.values()) if (!State.staff(u) && f.ok(u)) l.add(u);
        return l;
    }

    /** 0: whom userId follows, 1: who follows userId, 2: both ways. */
    static List<User> follows(State s, BackendServer.Req q, int kind) throws Fail {
        User me = q.me(), of = q.has("userId") && !q.str("userId").isEmpty() ? q.other("userId") : me;
        return users(s, u -> {
            boolean out = of.following.contains(u.id), in = u.following.contains(of.id);
            return kind == 0 ? out : kind == 1 ? in : in && out;
        });
    }

    static JsonObject cards(BackendServer.Req q, List<User> l) throws Fail {
        User me = q.me();
        List<JsonObject> r = new ArrayList<>();
        l.sort(Comparator.comparing((User u) -> u.id).reversed());
        for (User u : l) r.add(q.s.info(u, me));
        return q.page(r);
    }
}
