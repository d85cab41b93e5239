package com.galdavex.jwly.ui.activity;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.galdavex.jwly.AppTest;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.activity.mine.TeenModeActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.AgreementDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.utils.SpUtils;
import com.windmill.sdk.WindMillAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTest {

    /**
     * Only the class name of the next started intent is compared.
     */
    static String next(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /** The device-risk stand-in's token is "sd_" + ANDROID_ID; the backend is told to call it risky. */
    void riskyDevice() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "risky01");
        synchronized (server.state()) {
            server.state().riskyTokens.add("sd_risky01");
        }
    }

    @Test
    public void firstLaunchShowsTheAgreement() {
        start(LoadingActivity.class);
        assertNotNull(showing(AgreementDialog.class));
    }

    @Test
    public void decliningTheAgreementClosesTheApp() {
        LoadingActivity a = start(LoadingActivity.class);
        showing(AgreementDialog.class).findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void acceptingRunsTheRiskCheckAndLaterLaunchesSkipBoth() {
        LoadingActivity a = start(LoadingActivity.class);
        showing(AgreementDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        // Accepting stores first as true, and a passed check stores 1 in ISNORISK and sets
        // MyApp.isNoRisk.
        assertTrue(SpUtils.getBoolean(app(), "first", false));
        assertEquals(1, SpUtils.getInt(app(), "ISNORISK", 0));
        assertTrue(MyApp.isNoRisk);

        riskyDevice();   // the backend would now call this device risky: the stored answer is reused
        LoadingActivity b = start(LoadingActivity.class);
        // Because first is stored, the second launch shows no agreement dialog.
        assertNull(showing(AgreementDialog.class));
        assertEquals(LoginActivity.class.getName(), next(b));
        assertTrue(MyApp.isNoRisk);
    }

    @Test
    public void riskyDeviceIsStoredAsRisky() {
        // Setting first skips the agreement, so the risk check runs at once.
        SpUtils.putBoolean(app(), "first", true);
        riskyDevice();
        // isNoRisk is forced true beforehand, so the false read afterwards can only come from the
        // risky answer.
        MyApp.isNoRisk = true;
        assertEquals(LoginActivity.class.getName(), next(start(LoadingActivity.class)));
        // A risky answer stores 2, unlike the 1 a passed check stores.
        assertEquals(2, SpUtils.getInt(app(), "ISNORISK", 0));
        assertFalse(MyApp.isNoRisk);
    }

    @Test
    public void aFailedRiskCheckRoutesOnAndAFailedUserInfoOffersTheRetry() {
        SpUtils.putBoolean(app(), "first", true);
        // The risk request to port 9 fails, yet the launch still routes on to login.
        System.setProperty("jwly.backend", "http://127.0.0.1:9");   // nothing answers, the network is up
        assertEquals(LoginActivity.class.getName(), next(start(LoadingActivity.class)));
        assertEquals(0, SpUtils.getInt(app(), "ISNORISK", 0));   // asked again next launch

        // With a token and a stored pass, the failing user-info request raises the retry TipDialog
        // instead of routing.
        SpUtils.putString(app(), "TOKEN", "t1");
        SpUtils.putInt(app(), "ISNORISK", 1);
        start(LoadingActivity.class);
        waitUntil("the retry tip", () -> showing(TipDialog.class) != null);
    }

    @Test
    public void startsTheAdSdkWithTheBackendsAdAppId() {
        // Resetting the SDK with a null app id means a non-null id afterwards can only come from
        // LoadingActivity.
        WindMillAd.sharedAds().startWithAppId(app(), null);
        start(LoadingActivity.class);
        waitUntil("ad sdk started", () -> WindMillAd.sharedAds().getAppId() != null);
        // The id must equal the one in the backend's system info that the app loaded into MyApp.
        assertEquals(MyApp.systemInfoBean.getData().getAppId(), WindMillAd.sharedAds().getAppId());
    }

    @Test
    public void routesByTokenNicknameAndTeenMode() {
        // A logged-in user with no nickname is routed to ImproveInfoActivity.
        loginApp("13800000001");
        SpUtils.putInt(app(), "ISNORISK", 1);
        assertEquals(ImproveInfoActivity.class.getName(), next(start(LoadingActivity.class)));

        synchronized (server.state()) {
            server.state().byPhone("13800000001").nick = "小明";
        }
        // Once the backend holds a nickname, the same launch goes to MainActivity.
        assertEquals(MainActivity.class.getName(), next(start(LoadingActivity.class)));

        // A stored QSNMS teen-mode password sends the launch to TeenModeActivity, and still does
        // after the token is cleared.
        SpUtils.putString(app(), "QSNMS", "1234");
        assertEquals(TeenModeActivity.class.getName(), next(start(LoadingActivity.class)));
        SpUtils.putString(app(), "TOKEN", "");
        assertEquals(TeenModeActivity.class.getName(), next(start(LoadingActivity.class)));
    }

    @Test
    public void withoutNetworkTheRetryTipAsksForTheUserInfoAgain() {
        loginApp("13800000002");
        SpUtils.putInt(app(), "ISNORISK", 1);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Empty network capabilities make the device look offline to the app.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        System.setProperty("jwly.backend", "http://127.0.0.1:9");   // nothing answers
        LoadingActivity a = start(LoadingActivity.class);
        waitUntil("the retry tip", () -> showing(TipDialog.class) != null);
        // While the retry tip is up, no screen has been started.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Pointing back at the real server before pressing sure lets the retried user-info request
        // succeed and route to ImproveInfoActivity.
        System.setProperty("jwly.backend", server.url());
        showing(TipDialog.class).findViewById(R.id.sure).performClick();
        assertEquals(ImproveInfoActivity.class.getName(), next(a));
    }
}
