/*
 * Sends the main screen's requests to the server and reports the results to an AppView. Each
 * method builds a JSON body, posts it with HttpUtils.networkRequest to a fixed path, and parses
 * the reply with Gson in the callback. Code 200 goes to the matching AppView method, any other
 * code goes to fail with the server's code and message, and a transport failure goes to fail with
 * 500. If parsing throws, the exception is swallowed and the view gets no callback.
 */
package com.galdavex.jwly.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.galdavex.jwly.bean.FloatingScreenBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.net.HttpUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 主页面逻辑
 */
public class AppPresenter {
    /**
     * Content type for every request body built here.
     */
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Receiver of every success and failure callback.
     */
    AppView mainView;
    HttpUtils httpUtils;
    Context context;

    public AppPresenter(AppView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // Each presenter creates its own HttpUtils.
        httpUtils = new HttpUtils();
    }

    //取消匹配
    public void matchLeavePool() {
        // An empty object, so the body sent is {}.
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest("/api/matchCall/match/leave-pool", requestBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(data, ResultBean.class);

                    // Only code 200 counts as success; any other code, including other 2xx values,
                    // is passed to fail.
                    if (resultBean.getCode() ==  200) {
                        mainView.matchLeavePool(resultBean);
                    } else {
                        mainView.fail(resultBean.getCode(), resultBean.getMessage());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure() {
                // A network failure maps to code 500, so the view handles it the same way as a
                // server error.
                mainView.fail(500, "网络请求失败");
            }
        });
    }

    //加入匹配
    public void matchJoinPool(int poolType) {
        JSONObject jsonObject = new JSONObject();
        try{
            // poolType is sent as a number under this key; if put throws, the body is sent without
            // it.
            jsonObject.put("poolType",poolType);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest("/api/matchCall/match/join-pool", requestBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(data, ResultBean.class);

                    if (resultBean.getCode() ==  200) {
                        mainView.matchJoinPool(resultBean);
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

    public void logError(String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        try{
            // The message is sent as a single errorMessage field.
            jsonObject.put("errorMessage",errorMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest("/api/system/log/error", requestBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    ResultBean resultBean = gson.fromJson(data, ResultBean.class);

                    if (resultBean.getCode() ==  200) {
                        mainView.logError(resultBean);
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

    //随机飘屏
    public void randomFloatingScreen() {
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
        httpUtils.networkRequest("/api/function/randomFloatingScreen", requestBody, new HttpUtils.ResponseResult() {
            @Override
            public void networkSuccess(String data) {
                try {
                    Gson gson = new Gson();
                    // Parsed into FloatingScreenBean rather than ResultBean, but the code and
                    // message check is the same.
                    FloatingScreenBean floatingScreenBean = gson.fromJson(data, FloatingScreenBean.class);

                    if (floatingScreenBean.getCode() ==  200) {
                        mainView.randomFloatingScreen(floatingScreenBean);
                    } else {
                        mainView.fail(floatingScreenBean.getCode(), floatingScreenBean.getMessage());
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

    public void randomVideo() {
        // The outer try also covers building the request; if that throws, the error is printed and
        // the view is not told.
        try {
            JSONObject jsonObject = new JSONObject();

            RequestBody requestBody = RequestBody.create(jsonObject.toString(), JSON);
            httpUtils.networkRequest("/api/function/randomVideo", requestBody, new HttpUtils.ResponseResult() {
                @Override
                public void networkSuccess(String data) {
                    try {
                        Gson gson = new Gson();
                        UserInfoBean userInfoBean = gson.fromJson(data, UserInfoBean.class);

                        if (userInfoBean.getCode() == 200) {
                            mainView.randomVideo(userInfoBean);
                        } else {
                            mainView.fail(userInfoBean.getCode(), userInfoBean.getMessage());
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

    /**
     * Callbacks a screen implements; fail comes from BaseView and receives every error path above.
     */
    public interface AppView extends BaseView {

        void matchLeavePool(ResultBean resultBean);//取消匹配

        void matchJoinPool(ResultBean resultBean);//加入匹配

        void randomVideo(UserInfoBean userInfoBean);

        void randomFloatingScreen(FloatingScreenBean floatingScreenBean);//随机飘屏

        void logError(ResultBean resultBean);//错误上传
    }

}
