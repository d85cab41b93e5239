/*
 * Splash screen that decides where each launch goes. On the first run an agreement dialog must be
 * accepted; after that the device risk status is settled. A saved ISNORISK of 1 or 2 is reused,
 * while 0 starts the device security SDK and asks the server through getRisk. goLoginOrMain then
 * routes: with no saved token to a login or teen-mode screen, with a token to a user-info request
 * that opens the improve-info, main or teen-mode screen. Alongside this it fetches the ad app id
 * to start the ad SDK, and shows a reconnect dialog when there is no network. Failures arrive in
 * fail, which uses riskChecking to tell a failed risk request apart from others.
 */
package com.galdavex.jwly.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.SystemInfoBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.activity.mine.TeenModeActivity;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.AgreementDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;

import java.util.HashMap;
import java.util.Map;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

public class LoadingActivity extends BaseActivity
{
    @Override
    public void initVar()
    {
    
    }
    
    @Override
    public int setLayout()
    {
        return R.layout.activity_loading;
    }
    
    @Override
    public void initView()
    {
    
    }
    
    /**
     * Reconnect prompt: the confirm button asks for user info again, and the other button exits
     * the app.
     */
    private TipDialog tipDialog;
    
    /**
     * Volatile because the worker thread sets it before getRisk, while the UI-thread callbacks
     * read and clear it.
     */
    private volatile boolean riskChecking; // the risk request is under way
    
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };
    
    @Override
    public void initAttr()
    {
        tipDialog = new TipDialog(this, "网络连接失败", "是否重新连接？", "重连", "退出");
        tipDialog.setTipListener(new TipDialog.TipListener()
        {
            @Override
            public void close()
            {
                MyApp.getInstance().exit();
            }
            
            @Override
            public void sure()
            {
                // A successful retry continues in userInfo, which does the routing.
                presenter.userInfo();
            }
        });
        // Requested on every launch, before agreement or network checks. The result arrives in
        // loadAdvertisementId.
        presenter.loadAdvertisementId();
    }
    
    @Override
    public void initAction()
    {
        setLongClick();
        // "first" turns true only when the agreement is accepted. Until then the dialog shows on
        // each launch and the risk check waits for it.
        if (!SpUtils.getBoolean(this, "first", false))
        {
            showAreementDialog();
        }
        else
        {
            initAliyunDevice();
        }
        // This check does not depend on the agreement, so the reconnect dialog can appear over the
        // agreement dialog.
        if (!isNetwork())
        {
            if (tipDialog != null && !tipDialog.isShowing())
            {
                tipDialog.show();
            }
        }
    }
    
    private void setLongClick()
    {
    }
    
    @Override
    public void loadAdvertisementId(SystemInfoBean bean)
    {//获取广告AppId
        super.loadAdvertisementId(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                initAds(bean.getData().getAppId());
            }
        });
    }
    
    @Override
    public void userInfo(UserInfoBean entity)
    {
        super.userInfo(entity);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The initial system info is requested each time user info arrives, before
                // routing.
                presenter.loadingInitialSystemInfo();
                // An empty nickname means the profile was never completed.
                if (StringUtils.isEmpty(entity.getData().getUserNick()))
                {//昵称为空跳完善资料页
                    goActivity(ImproveInfoActivity.class);
                    finish();
                }
                else
                {
                    goMain();
                }
            }
        });
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        DialogDismiss();
    }
    
    /**
     * Returns true only when the active network has Wi-Fi or cellular transport and the internet
     * capability. For example, a network with only Ethernet, or no active network at all (null
     * capabilities), returns false.
     */
    private boolean isNetwork()
    {
        // 获取连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检查当前网络状态
        if (connectivityManager != null)
        {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null)
            {
                // 检查是否通过 Wi-Fi 或者 Cellular 连接
                if ((capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
                {
                    // 检查网络是否真正连接到互联网
                    return hasInternetConnection(connectivityManager);
                }
            }
        }
        return false;
    }
    
    public boolean hasInternetConnection(ConnectivityManager connectivityManager)
    {
        // NET_CAPABILITY_INTERNET means the network claims internet access; it is not a check that
        // the internet can actually be reached.
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
    
    @Override
    public void goMain()
    {
        // A non-empty "QSNMS" value sends the user to teen mode instead of the main screen.
        if (StringUtils.isEmpty(SpUtils.getString(this, "QSNMS")))
        {
            goActivity(MainActivity.class);
        }
        else
        {
            goActivity(TeenModeActivity.class);
        }
        finish();
    }
    
    private void showAreementDialog()
    {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setDialogListener(new AgreementDialog.DialogListener()
        {
            @Override
            public void sure()
            {
                // Acceptance is saved so later launches skip the dialog. Closing finishes the
                // activity without saving anything.
                SpUtils.putBoolean(LoadingActivity.this, "first", true);
                initAliyunDevice();
            }
            
            @Override
            public void colse()
            {
                finish();
            }
        });
        dialog.show();
    }
    
    private void goLoginOrMain()
    {
        // No token and no "QSNMS": LoginActivity if the agreement was accepted, otherwise
        // LoginHomeActivity. No token but "QSNMS" set: teen mode. With a token, nothing is
        // finished here, and userInfo does the routing.
        if (StringUtils.isEmpty(SpUtils.getString(this, "TOKEN")))
        {//未登录
            if (StringUtils.isEmpty(SpUtils.getString(this, "QSNMS")))
            {
                if (SpUtils.getBoolean(this, "first", false))
                {//已同意，未登录
                    goActivity(LoginActivity.class);
                }
                else
                {//未同意，为新用户
                    goActivity(LoginHomeActivity.class);
                }
            }
            else
            {
                goActivity(TeenModeActivity.class);
            }
            finish();
        }
        else
        {
            presenter.userInfo();
        }
    }
    
    @Override
    public void getRisk(ResultBean bean)
    {
        super.getRisk(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                riskChecking = false;
                // Boolean.valueOf is true only for "true" in any case. Any other text, or null,
                // counts as risky and is saved as 2. The saved value lets later launches skip the
                // SDK.
                MyApp.isNoRisk = Boolean.valueOf(bean.getData());
                if (MyApp.isNoRisk)
                {
                    SpUtils.putInt(LoadingActivity.this, "ISNORISK", 1);
                }
                else
                {
                    SpUtils.putInt(LoadingActivity.this, "ISNORISK", 2);
                }
                goLoginOrMain();
            }
        });
    }
    
    @Override
    public void fail(int code, String mag)
    {
        super.fail(code, mag);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A failed risk check routes on as a failed device token does (ISNORISK stays 0,
                // so the next launch checks again). Otherwise only code 500 with no network, or
                // with a token whose user info could not be fetched, shows the retry dialog; other
                // failures are ignored here.
                if (riskChecking)
                {
                    // Cleared first, so a later failure is not taken for a failed risk request
                    // again.
                    riskChecking = false;
                    goLoginOrMain();
                }
                else if (code == 500)
                {
                    if (!isNetwork() || !StringUtils.isEmpty(SpUtils.getString(LoadingActivity.this, "TOKEN")))
                    {
                        if (tipDialog != null && !tipDialog.isShowing())
                        {
                            tipDialog.show();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Turns the SDK settings on before starting it with the app id. The listener, set after the
     * start, only logs each network's init result.
     */
    private void initAds(String appId)
    {
        //启动SDK
        WindMillAd sharedAds = WindMillAd.sharedAds();
        sharedAds.setAdult(true);
        sharedAds.setPersonalizedAdvertisingOn(true);
        sharedAds.setDebugEnable(false);
        sharedAds.startWithAppId(this, appId);
        sharedAds.setNetworkInitListener(new WMNetworkInitListener()
        {
            @Override
            public void onNetworkInitBefore(int adnType, Object initInstance)
            {
                Log.d("Sigmob", "----------onNetworkInitBefore----------" + adnType + " ---initInstance--- " + initInstance);
            }
            
            @Override
            public void onNetworkInitSuccess(int adnType)
            {
                Log.d("Sigmob", "----------onNetworkInitSuccess----------" + adnType);
            }
            
            @Override
            public void onNetworkInitFailed(int adnType, int errorCode, String msg)
            {
                Log.d("Sigmob", "----------onNetworkInitFailed----------" + adnType + ":" + errorCode + ":" + msg);
            }
        });
    }
    
    /**
     * Strips the first and last character and then reads comma-separated key=value pairs. For
     * example, "{a=1,b}" gives a→"1" and b→"". A pair such as "k=v=w" splits into three parts and
     * is stored as k→"". Input shorter than two characters makes substring throw.
     */
    private void initAds2(String placementId, String customMap)
    {
        Map<String, String> map = new HashMap<>();
        String substring = customMap.substring(1, customMap.length() - 1);
        String[] split = substring.split(",");
        for (int i = 0; i < split.length; i++)
        {
            String[] split2 = split[i].split("=");
            if (split2.length == 2)
            {
                map.put(split2[0], split2[1]);
            }
            else
            {
                map.put(split2[0], "");
            }
            Log.e("initPlacementCustomMap1", split2[0]);
        }
        Log.e("initPlacementCustomMap", map.toString());
        WindMillAd.sharedAds().initPlacementCustomMap(placementId, map);
    }
    
    private void initAliyunDevice()
    {
        // 0 (the default) means unknown and runs the check; 1 means no risk; 2 means risky. Any
        // other value matches no branch, so nothing routes.
        int isn = SpUtils.getInt(this, "ISNORISK", 0);
        if (isn == 0)
        {//未知
            Log.e("风险识别", "未知风险");
            initAliyunDevice2();
        }
        else if (isn == 1)
        {//无风险
            Log.e("风险识别", "无风险用户");
            MyApp.isNoRisk = true;
            goLoginOrMain();
        }
        else if (isn == 2)
        {//有风险
            Log.e("风险识别", "风险用户");
            MyApp.isNoRisk = false;
            goLoginOrMain();
        }
    }
    
    private void initAliyunDevice2()
    {
        Log.e("风险识别请求0:", "init");
        // Only init code 10000 goes on to fetch a token; any other code routes without a risk
        // check.
        SecurityDevice.getInstance().initWithOptions(LoadingActivity.this, getResources().getString(R.string.aliyun_appkey), null, new SecurityInitListener()
        {
            @Override
            public void onInitFinish(int code)
            {
                Log.e("风险识别请求：", code + "");
                if (code == 10000)
                {
                    // Runs on a worker thread that waits 2 s before reading the device token.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(2000); // 休眠2秒钟
                                SecurityToken securityToken = SecurityDevice.getInstance().getDeviceToken();
                                // Needs both a token code of 10000 and a non-empty MyApp.OAID.
                                // Otherwise routing goes ahead with ISNORISK still 0, so the next
                                // launch checks again. riskChecking is set before the request so
                                // that fail can recognise it.
                                if (securityToken.code == 10000 && !StringUtils.isEmpty(MyApp.OAID))
                                {
                                    riskChecking = true;
                                    presenter.getRisk(MyApp.OAID, securityToken.token);
                                }
                                else
                                {
                                    // This call, and the one in the catch, run goLoginOrMain on
                                    // this worker thread rather than the UI thread.
                                    goLoginOrMain();
                                }
                            }
                            catch (InterruptedException e)
                            {
                                goLoginOrMain();
                                // After routing, the interruption is rethrown as a
                                // RuntimeException on the worker thread.
                                throw new RuntimeException(e);
                            }
                        }
                    }).start();
                }
                else
                {
                    goLoginOrMain();
                }
            }
        });
    }
    
    @Override
    public void reloadData()
    {
    
    }
}
