/*
 * Keeps one OkHttp WebSocket open to the notification endpoint for a given user and routes each
 * incoming JSON message to the running screens. WSSRequest stores the user id and opens the
 * socket. The listener tracks connection state in MyApp.isSocket and, when the current socket
 * fails, schedules a new attempt on the main looper after 5 seconds. Incoming text is read once
 * for its type and then read again into the bean for that type. The handler then calls a method on
 * an activity from MyApp.activityList, usually the last one, which the code treats as the top
 * screen.
 */
package com.galdavex.jwly.net;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.GiftWallListBean;
import com.galdavex.jwly.bean.RedRainListBean;
import com.galdavex.jwly.bean.WebSocketBean;
import com.galdavex.jwly.bean.WebSocketCouponBean;
import com.galdavex.jwly.bean.WebSocketGiftWallBean;
import com.galdavex.jwly.bean.WebSocketIntimacyBean;
import com.galdavex.jwly.bean.WebSocketLikeBean;
import com.galdavex.jwly.bean.WebSocketMatchBean;
import com.galdavex.jwly.bean.WebSocketTaskBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.message.ConversationActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity;
import com.galdavex.jwly.ui.activity.mine.RechargeActivity2;
import com.galdavex.jwly.ui.activity.mine.VipCenterActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.EquipmentInfo;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.galdavex.jwly.utils.VersionUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocktUtils {
    /**
     * One client shared by every connection attempt; each call to tryReconnect opens a new socket
     * through it.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * The socket most recently opened by tryReconnect; onClosed and onFailure compare their socket
     * against it, so callbacks from a replaced socket change no state.
     */
    private static WebSocket webSocket;
    /**
     * Last id passed to WSSRequest, kept so a reconnect after failure opens the same path; it
     * stays empty until WSSRequest runs.
     */
    private static String userId = "";
    /**
     * A single listener shared by every socket this class opens, so each callback must rely on the
     * socket it is handed.
     */
    private static WebSocketListener listener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.e("链接socket", "链接成功打开");
            // Marks the app as connected; onClosed and onFailure clear the flag again.
            MyApp.isSocket=true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            //接收到字符串消息时触发
            Log.e("链接socket", "链接收到消息: " + text);
            Gson gson = new Gson();
            // Read first only for its type; each branch below rereads the whole text into the bean
            // for that type, and a type that matches no branch is ignored.
            WebSocketBean webSocketBean = gson.fromJson(text, WebSocketBean.class);
            if (webSocketBean.getType().equals("like")) {
                WebSocketLikeBean webSocketLikeBean = gson.fromJson(text, WebSocketLikeBean.class);

                // Searches the whole stack, not just the top, and stops at the first MainActivity,
                // so it is notified even when another screen covers it.
                for (int i = 0; i < MyApp.activityList.size(); i++) {
                    if (MyApp.activityList.get(i).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.MainActivity")) {
                        ((MainActivity) MyApp.activityList.get(i)).unCommentaryRead();
                        break;
                    }
                }

            } else if (webSocketBean.getType().equals("intimacy")) {
                WebSocketIntimacyBean webSocketIntimacyBean = gson.fromJson(text, WebSocketIntimacyBean.class);
                // The intimacy update applies only when a conversation screen is on top; otherwise
                // the message is dropped.
                if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.message.ConversationActivity")) {
                    ((ConversationActivity) MyApp.activityList.get(MyApp.activityList.size() - 1)).setIntimacy(webSocketIntimacyBean);
                }

            } else if (webSocketBean.getType().equals("match")) {
                //匹配对接成功
                WebSocketMatchBean webSocketMatchBean = gson.fromJson(text, WebSocketMatchBean.class);
                // The match result goes to whichever activity is currently on top, if any.
                if (!MyApp.activityList.isEmpty()) {
                    MyApp.activityList.get(MyApp.activityList.size() - 1).goVideoCall(webSocketMatchBean);
                }
            } else if (webSocketBean.getType().equals("giftWall")) {
                //礼物墙
                WebSocketGiftWallBean webSocketGiftWallBean = gson.fromJson(text, WebSocketGiftWallBean.class);
                // The shared gift wall list is created lazily on the first gift message if nothing
                // has filled it yet.
                if (MyApp.giftWallListBean == null) {
                    List<GiftWallListBean.GiftWallBean> giftWallBeanList = new ArrayList<>();
                    MyApp.giftWallListBean = new GiftWallListBean();
                    MyApp.giftWallListBean.setData(giftWallBeanList);
                }
                // Copies the record's fields into a new list entry rather than storing the socket
                // bean itself.
                GiftWallListBean.GiftWallBean giftWallBean = new GiftWallListBean.GiftWallBean();
                giftWallBean.setAcceptNick(webSocketGiftWallBean.getGiftRecord().getAcceptNick());
                giftWallBean.setGiftIcon(webSocketGiftWallBean.getGiftRecord().getGiftIcon());
                giftWallBean.setAcceptAvatar(webSocketGiftWallBean.getGiftRecord().getAcceptAvatar());
                giftWallBean.setGiftName(webSocketGiftWallBean.getGiftRecord().getGiftName());
                giftWallBean.setGiftPrice(webSocketGiftWallBean.getGiftRecord().getGiftPrice());
                giftWallBean.setGiverAvatar(webSocketGiftWallBean.getGiftRecord().getGiverAvatar());
                giftWallBean.setGiverNick(webSocketGiftWallBean.getGiftRecord().getGiverNick());
                giftWallBean.setTimestamp(webSocketGiftWallBean.getGiftRecord().getTimestamp());
                // Inserted at index 0 so the newest gift comes first; for example, a list [A, B]
                // becomes [new, A, B].
                MyApp.giftWallListBean.getData().add(0, giftWallBean);
                // As with like, the first MainActivity found anywhere in the stack is told to
                // refresh its gift wall.
                for (int i = 0; i < MyApp.activityList.size(); i++) {
                    if (MyApp.activityList.get(i).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.MainActivity")) {
                        ((MainActivity) MyApp.activityList.get(i)).setGiftWall();
                        break;
                    }
                }
            } else if (webSocketBean.getType().equals("callEnd")) {
                // This branch and the three below act only when user info is loaded, and otherwise
                // show an error toast; each refreshes the top screen only when it is the matching
                // class.
                if (MyApp.getInstance().isUserInfo()) {
                    if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.message.ConversationActivity")) {
                        ((ConversationActivity) MyApp.activityList.get(MyApp.activityList.size() - 1)).setToast();
                    }
                } else {
                    ToastUtil.showMessage("用户数据异常");
                }
            } else if (webSocketBean.getType().equals("vipRecharge")) {
                if (MyApp.getInstance().isUserInfo()) {
                    if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.mine.VipCenterActivity")) {
                        ((VipCenterActivity) MyApp.activityList.get(MyApp.activityList.size() - 1)).refresh();
                    }
                } else {
                    ToastUtil.showMessage("用户数据异常");
                }
            } else if (webSocketBean.getType().equals("coinRecharge")) {
                if (MyApp.getInstance().isUserInfo()) {
                    // Either recharge screen may be on top, and both get the same refresh call.
                    if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.mine.RechargeActivity")) {
                        ((RechargeActivity) MyApp.activityList.get(MyApp.activityList.size() - 1)).refresh();
                    } else if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.mine.RechargeActivity2")) {
                        ((RechargeActivity2) MyApp.activityList.get(MyApp.activityList.size() - 1)).refresh();
                    }
                } else {
                    ToastUtil.showMessage("用户数据异常");
                }
            } else if (webSocketBean.getType().equals("virtualCouple")) {
                if (MyApp.getInstance().isUserInfo()) {
                    if (!MyApp.activityList.isEmpty() && MyApp.activityList.get(MyApp.activityList.size() - 1).getComponentName().getClassName().equals("com.galdavex.jwly.ui.activity.message.ConversationActivity")) {
                        ((ConversationActivity) MyApp.activityList.get(MyApp.activityList.size() - 1)).refreshDay7();
                    }
                } else {
                    ToastUtil.showMessage("用户数据异常");
                }
            } else if (webSocketBean.getType().equals("redEnvelopeRain")) {
                //红包雨
                WebSocketCouponBean webSocketCouponBean = gson.fromJson(text, WebSocketCouponBean.class);
                // The data field carries a nested JSON string, so it is parsed a second time into
                // a single rain entry.
                String data = webSocketCouponBean.getData();
                RedRainListBean.RedRainBean redRainBean = gson.fromJson(data, RedRainListBean.RedRainBean.class);
                // Wrapped in a one-element list bean to fit the list type that showCoupon takes.
                RedRainListBean redRainListBean = new RedRainListBean();
                List<RedRainListBean.RedRainBean> redRainBeans = new ArrayList<>();
                redRainBeans.add(redRainBean);
                redRainListBean.setData(redRainBeans);
                if (!MyApp.activityList.isEmpty()) {
                    MyApp.activityList.get(MyApp.activityList.size() - 1).showCoupon(redRainListBean);
                }
            } else if (webSocketBean.getType().equals("apologizeForCoupons")) {
                WebSocketCouponBean webSocketCouponBean = gson.fromJson(text, WebSocketCouponBean.class);
                if (!MyApp.activityList.isEmpty()) {
                    // The message's data string is passed on unchanged as the tip content.
                    MyApp.activityList.get(MyApp.activityList.size() - 1).showTip(webSocketCouponBean.getData());
                }
            } else if (webSocketBean.getType().equals("completeTheTask")) {

                //延迟1秒显示任务完成弹窗
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The 1-second wait runs on a new background thread, so it does not
                            // hold up the socket's callback. The top activity is looked up after
                            // the wait, so it may differ from the one on top when the message
                            // arrived.
                            Thread.sleep(1000);
                            WebSocketTaskBean webSocketTaskBean = gson.fromJson(text, WebSocketTaskBean.class);
                            // With an empty activity list, get(-1) throws and the catch below only
                            // prints it.
                            MyApp.activityList.get(MyApp.activityList.size() - 1).showTaskDialog(webSocketTaskBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();

            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with code 1000 (normal closure), so onClosed follows.
            webSocket.close(1000, "1");
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // No reconnect is scheduled here, unlike onFailure, so a clean close stays closed until
            // WSSRequest is called again. A socket already replaced leaves the state to the
            // current one.
            webSocket.close(1000, "1");
            if (webSocket != SocktUtils.webSocket) {
                return;
            }
            MyApp.isSocket=false;
            Log.e("链接socket", "链接关闭，代码: " + code + "，原因: " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e("链接socket", "链接断开，错误: " + t.getMessage());
            // Any failure of the current socket schedules another attempt with the stored user id;
            // one already replaced is let go. There is no retry limit, so attempts repeat every 5
            // seconds while failures continue.
            if (webSocket != SocktUtils.webSocket) {
                return;
            }
            MyApp.isSocket=false;
            t.printStackTrace();
            // 尝试重新连接
            reconnectWebSocket(userId);
        }
    };


    /**
     * Public entry point: remembers the user id for later reconnects, then opens a new socket at
     * once, closing any existing one.
     */
    public static void WSSRequest(String userId) {
        Log.e("链接：", "wss://chatapi.example/ws/notification/");

        SocktUtils.userId = userId;
        tryReconnect();
    }

    private static void reconnectWebSocket(String userId) {
        // Posting to a main-looper handler runs the retry on the UI thread after 5000 ms, whatever
        // thread reported the failure; tryReconnect reads the stored userId field.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryReconnect();
            }
        }, 5000); // 5秒后尝试重新连接
    }

    private static void tryReconnect() {
        try {
            Log.e("链接socket", "尝试重新连接");
            String appName = "";
            try {
                // The app name is sent as a header, so it is URL-encoded as UTF-8; if lookup or
                // encoding throws, the header is sent empty.
                appName = URLEncoder.encode(MyApp.getInstance().getResources().getString(R.string.app_name), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The old socket is closed and dropped before the new one is assigned, so its later
            // onClosed callback fails the identity check and leaves isSocket alone.
            if (webSocket != null) {
                webSocket.close(1000, "1");
                webSocket = null;
            }

            webSocket = okHttpClient.newWebSocket(new Request.Builder()
                            .addHeader("accept", "*/*")
                            .addHeader("Content-Type", "application/json;charset=utf-8")
                            .addHeader("version", VersionUtils.getVersionCode(MyApp.getInstance()) + "")
                            .addHeader("channel", "10007")
                            .addHeader("appPackageName", MyApp.getInstance().getPackageName())
                            .addHeader("appName", appName)
                            .addHeader("deviceId", EquipmentInfo.getUUID())
                            .addHeader("deviceBrand", Build.MANUFACTURER)
                            .addHeader("deviceModel", Build.MODEL)
                            .addHeader("satoken", SpUtils.getString(MyApp.getInstance(), "TOKEN"))
                            .url(HttpUtils.host("wss://chatapi.example").replaceFirst("^http", "ws") + "/ws/notification/" + userId)
                            .build(),
                    listener);
        } catch (Exception e) {
            // If building the request throws, no socket is opened and no retry is scheduled, since
            // reconnects are started only from onFailure.
            e.printStackTrace();
        }
    }
}
