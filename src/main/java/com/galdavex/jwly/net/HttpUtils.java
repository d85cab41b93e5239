/*
 * Sends POST requests to the backend asynchronously with OkHttp, each carrying the same app,
 * device and token headers. Each request method builds its URL from host() plus a path, enqueues
 * the call and reports through a ResponseResult: onFailure on a transport error, networkSuccess
 * with the body text on a 2xx reply. A non-2xx status produces neither callback, and some variants
 * also drop an empty body or a reply for a closed page. All methods share the static client, which
 * keeps OkHttp's defaults until an HttpUtils is constructed.
 */
package com.galdavex.jwly.net;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.EquipmentInfo;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.VersionUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    /**
     * Shared by every instance and replaced by each constructor call, so creating any HttpUtils
     * changes the client for all later requests. Calls already enqueued keep the client that made
     * them.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Static, so each constructor sets the same three timeouts again on the one builder before
     * building.
     */
    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    /**
     * Holds only the latest call from the networkRequest methods: a newer request overwrites it,
     * and uploadImg never sets it.
     */
    public static Call currentCall; // 当前请求到call对象


    /**
     * Connect, read and write each get up to 30 seconds.
     */
    public HttpUtils() {
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS); // 连接超时为30秒
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);    // 读取超时为30秒
        httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        okHttpClient = httpClientBuilder.build();
    }


    public void networkRequest(Context context, String url, RequestBody requestBody, ResponseResult responseResult) {
        // The log shows the default host even when host() returns an override.
        Log.e("请求链接：", "https://api.example" + url);
        String name = "";
        try {
            // OkHttp rejects header values outside printable ASCII, so the app name is
            // percent-encoded. If encoding fails, the header is sent as an empty string.
            name = URLEncoder.encode(MyApp.getInstance().getResources().getString(R.string.app_name), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建请求
        Request request = new Request.Builder()
                .url(host("https://api.example") + url)
                .addHeader("accept", "*/*")                         //统一处理
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("version", VersionUtils.getVersionCode(MyApp.getInstance()) + "")
                .addHeader("channel", "10007")
                .addHeader("appPackageName", MyApp.getInstance().getPackageName())
                .addHeader("appName", name)
                .addHeader("deviceId", EquipmentInfo.getUUID())
                .addHeader("deviceBrand", Build.MANUFACTURER)
                .addHeader("deviceModel", Build.MODEL)
                .addHeader("satoken", SpUtils.getString(MyApp.getInstance(), "TOKEN"))
                .post(requestBody)
                .build();


        currentCall = okHttpClient.newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ContentValues", url + "请求失败:" + e.getMessage());
                // Only transport errors, timeouts and cancellations reach this method; a reply
                // with an error status goes to onResponse instead.
                responseResult.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status falls through with no callback, so the caller sees neither
                // success nor failure.
                if (response.isSuccessful()) {
                    // The reply arrives on an OkHttp thread, possibly after the page has closed; a
                    // destroyed or finishing Activity gets no callback.
                    if (!((BaseActivity) context).isDestroyed()
                            && !((BaseActivity) context).isFinishing()
                    ) {
                        // string() reads the whole body into memory and closes it.
                        String res = response.body().string();
                        // An empty body is logged and dropped without a callback.
                        if (!StringUtils.isEmpty(res)) {
                            Log.e("ContentValues", url + "请求成功:" + res);
                            responseResult.networkSuccess(res);
                        } else {
                            Log.e("ContentValues", url + "请求数据为空:" + res);
                        }
                    } else {
                        Log.e("ContentValues", url + "请求页面被销毁");
                    }

                }
                response.close(); // an unread reply (error status, page gone) is released too
            }
        });
    }

    /**
     * Same flow as the networkRequest that takes a context, but it always posts to
     * /houtai/riskUserIdentification on the admin host or on the host() override.
     */
    public void networkRequest2(Context context, RequestBody requestBody, ResponseResult responseResult) {
        Log.e("请求链接：", "https://admin.example/houtai/riskUserIdentification");
        String name = "";
        try {
            name = URLEncoder.encode(MyApp.getInstance().getResources().getString(R.string.app_name), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建请求
        Request request = new Request.Builder()
                .url(host("https://admin.example") + "/houtai/riskUserIdentification")
                .addHeader("accept", "*/*")                         //统一处理
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("version", VersionUtils.getVersionCode(MyApp.getInstance()) + "")
                .addHeader("channel", "10007")
                .addHeader("appPackageName", MyApp.getInstance().getPackageName())
                .addHeader("appName", name)
                .addHeader("deviceId", EquipmentInfo.getUUID())
                .addHeader("deviceBrand", Build.MANUFACTURER)
                .addHeader("deviceModel", Build.MODEL)
                .addHeader("satoken", SpUtils.getString(MyApp.getInstance(), "TOKEN"))
                .post(requestBody)
                .build();

        currentCall = okHttpClient.newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ContentValues", "https://admin.example/houtai/riskUserIdentification" + "请求失败:" + e.getMessage());
                responseResult.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (!((BaseActivity) context).isDestroyed()
                            && !((BaseActivity) context).isFinishing()
                    ) {
                        String res = response.body().string();
                        if (!StringUtils.isEmpty(res)) {
                            Log.e("ContentValues", "https://admin.example/houtai/riskUserIdentification" + "请求成功:" + res);
                            responseResult.networkSuccess(res);
                        } else {
                            Log.e("ContentValues", "https://admin.example/houtai/riskUserIdentification" + "请求数据为空:" + res);
                        }
                    } else {
                        Log.e("ContentValues", "https://admin.example/houtai/riskUserIdentification" + "请求页面被销毁");
                    }

                }
                response.close(); // an unread reply (error status, page gone) is released too
            }
        });
    }

    /**
     * Takes no context and has no page check, so networkSuccess fires for any non-empty 2xx reply
     * even after the caller's screen is gone.
     */
    public void networkRequest(String url, RequestBody requestBody, ResponseResult responseResult) {
        Log.e("请求链接：", "https://api.example" + url);
        String name = "";
        try {
            name = URLEncoder.encode(MyApp.getInstance().getResources().getString(R.string.app_name), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建请求
        Request request = new Request.Builder()
                .url(host("https://api.example") + url)
                .addHeader("accept", "*/*")                         //统一处理
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("version", VersionUtils.getVersionCode(MyApp.getInstance()) + "")
                .addHeader("channel", "10007")
                .addHeader("appPackageName", MyApp.getInstance().getPackageName())
                .addHeader("appName", name)
                .addHeader("deviceId", EquipmentInfo.getUUID())
                .addHeader("deviceBrand", Build.MANUFACTURER)
                .addHeader("deviceModel", Build.MODEL)
                .addHeader("satoken", SpUtils.getString(MyApp.getInstance(), "TOKEN"))
                .post(requestBody)
                .build();

        currentCall = okHttpClient.newCall(request);
        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ContentValues", url + "请求失败:" + e.getMessage());
                responseResult.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    if (!StringUtils.isEmpty(res)) {
                        Log.e("ContentValues", url + "请求成功:" + res);
                        responseResult.networkSuccess(res);
                    } else {
                        Log.e("ContentValues", url + "请求数据为空:" + res);
                    }

                }
                response.close(); // an unread reply (error status, page gone) is released too
            }
        });
    }

    /**
     * Posts a multipart body to host plus url. It never records its call in currentCall, so
     * cancelCurrentRequest cannot stop an upload, and any 2xx reply reaches networkSuccess even
     * when its body is empty.
     */
    public void uploadImg(Context context, String url, MultipartBody multipartBody, ResponseResult responseResult) {
        String name = "";
        try {
            name = URLEncoder.encode(MyApp.getInstance().getResources().getString(R.string.app_name), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建请求
        Request request = new Request.Builder()
                .addHeader("accept", "*/*")                         //统一处理
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .addHeader("version", VersionUtils.getVersionCode(MyApp.getInstance()) + "")
                .addHeader("channel", "10007")
                .addHeader("appPackageName", MyApp.getInstance().getPackageName())
                .addHeader("appName", name)
                .addHeader("deviceId", EquipmentInfo.getUUID())
                .addHeader("deviceBrand", Build.MANUFACTURER)
                .addHeader("deviceModel", Build.MODEL)
                .addHeader("satoken", SpUtils.getString(MyApp.getInstance(), "TOKEN"))
                .url(host("https://api.example") + url)
                .post(multipartBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ContentValues", url + "请求失败:" + e);
                e.printStackTrace();
                responseResult.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (!((BaseActivity) context).isDestroyed()
                            && !((BaseActivity) context).isFinishing()
                    ) {
                        String res = response.body().string();
                        Log.e("ContentValues", url + "请求成功:" + res);
                        responseResult.networkSuccess(res);
                    }
                }

                response.close(); // an unread reply (error status, page gone) is released too
            }
        });
    }


    /**
     * The given host, or the server named by the JVM property jwly.backend (a stand-in backend)
     * when that is set.
     */
    static String host(String given) {
        String backend = System.getProperty("jwly.backend");
        // A property that is set but empty counts as unset. The path is appended as is, so an
        // override ending in "/" followed by "/houtai/riskUserIdentification" gives a double
        // slash.
        return backend == null || backend.isEmpty() ? given : backend;
    }

    /**
     * Both callbacks run on OkHttp's dispatcher thread, so implementations that touch views must
     * switch to the main thread themselves.
     */
    public interface ResponseResult {
        void networkSuccess(String res);

        void onFailure();
    }

    /**
     * Cancels only the most recent networkRequest call; that call then reports through onFailure.
     * Earlier calls that currentCall no longer points to keep running.
     */
    public static void cancelCurrentRequest() {
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel(); // 取消当前请求
        }
    }

}
