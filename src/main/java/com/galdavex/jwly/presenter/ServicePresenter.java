/*
 * Asks the server which of the given users are online and hands the answer to a ServiceView,
 * together with the Message and string the caller passed in, unchanged. The request follows the
 * same pattern as the other presenters: a JSON body sent through networkRequest, code 200 to the
 * view, and any other code to fail.
 */
package com.galdavex.jwly.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.galdavex.jwly.bean.OnlineStatusListBean;
import com.galdavex.jwly.net.HttpUtils;

import io.rong.imlib.model.Message;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicePresenter {
    ServiceView serviceView;
    HttpUtils httpUtils;
    Context context;
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    public ServicePresenter(ServiceView serviceView, Context context){
        this.serviceView = serviceView;
        this.context = context;
        httpUtils = new HttpUtils();
    }

    //判断用户在线状态
    public void checkOnlineStatus(List<String> userId, Message message, String messageStr) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < userId.size(); i++) {
                // Each id loses its user_ prefix and is sent as an integer, so user_42 becomes 42.
                // A non-numeric id throws, the outer catch prints it, and no request is sent.
                jsonArray.put(Integer.valueOf(userId.get(i).replace("user_","")));
            }
            jsonObject.put("userId", jsonArray);
            Log.e("请求：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest("/api/users/checkOnlineStatus", requestBody, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String data) {
                    try {
                        Gson gson = new Gson();
                        OnlineStatusListBean statusListBean = gson.fromJson(data, OnlineStatusListBean.class);

                        if (statusListBean.getCode() ==  200) {
                            // message and messageStr are only carried through, so the view can act
                            // on the same message once the status arrives.
                            serviceView.checkOnlineStatus(statusListBean,message,messageStr);
                        } else {
                            serviceView.fail(statusListBean.getCode(), statusListBean.getMessage());
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure() {
                    // A transport failure is reported as code 500.
                    serviceView.fail(500, "网络请求失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ServiceView extends BaseView {
        void checkOnlineStatus(OnlineStatusListBean bean, Message message, String messageStr);
    }
}
