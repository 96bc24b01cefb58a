/*
 * Robolectric tests for the start screen's privacy dialog and for the launcher, which fetches its
 * ad config over HTTP and applies it to AdConfig's static fields. A ConfigServer is started once
 * for the class, and its base URL goes into the system property that RxHttpManager reads. Each
 * test changes server.configs and AdConfig fields, then launches LauncherActivity and waits for it
 * to start its next activity before reading AdConfig. The config has to be in place before the
 * launch, because the launcher reads it during that request. The server's starting map is copied
 * so that setUp can put the default entries back before every test.
 */
package com.valberex.one.dongman;

import static com.valberex.one.dongman.TestUtils.clickText;
import static com.valberex.one.dongman.TestUtils.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.valberex.one.dongman.activity.LauncherActivity;
import com.valberex.one.dongman.activity.StartActivity;
import com.valberex.one.dongman.ad.AdConfig;
import com.valberex.one.dongman.util.RxHttpManager;

import configserver.ConfigServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start with its privacy dialog, and the launcher's config from the local config server
 * stand-in with the ad rules it applies.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Shared by every test in the class. Its configs map holds the JSON body under
     * ConfigServer.APP_KEY or ConfigServer.APP_ID, and tests write to it directly.
     */
    private static ConfigServer server;
    /**
     * Copied before any test runs. setUp puts these entries back, but keys that a test added and
     * the defaults lack stay in the map.
     */
    private static Map<String, String> defaultConfigs;
    /**
     * Read when the class loads, before startServer overwrites the property, so that stopServer
     * can restore the earlier value.
     */
    private static final String CLOSED_PORT = System.getProperty(RxHttpManager.BASE_URL_PROPERTY);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ConfigServer(0);
        defaultConfigs = new HashMap<>(server.configs);
        // This must be set before any launcher is built, or RxHttpManager would aim its requests
        // somewhere else.
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, CLOSED_PORT);
    }

    @Before
    public void setUp() throws Exception {
        TestUtils.freshStart();
        // putAll overwrites any default key that the previous test replaced, such as APP_KEY after
        // configRules.
        server.configs.putAll(defaultConfigs);
    }

    @Test
    public void agreeingOpensTheLauncherAndIsRemembered() {
        // setup() runs the activity through create, start and resume, so the privacy dialog is
        // already showing when it is looked up.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Agreeing must start LauncherActivity and finish the start screen, as the next two
        // assertions check.
        clickText(dialog.getWindow().getDecorView(), "同意");
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // A second start in the same test shows no new dialog: the latest dialog is still the
        // first one, so the agreement was stored and the start screen goes straight to the
        // launcher.
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheApp() {
        // Declining finishes the start screen without starting any other activity.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void configFromTheServerTurnsAdsOnAndShowsTheSplashBeforeTheMainScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // waitFor polls until the splash ad has added a view. At that point MainActivity must not
        // have been started, which proves the splash comes first.
        waitFor(() -> splash.getChildCount() > 0);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertFalse(AdConfig.adDisable);
        // The app id and both code ids come from the server's default config, which setUp
        // restored.
        assertEquals(ConfigServer.APP_ID, AdConfig.getAdAppId());
        assertEquals("887000001", AdConfig.getSplashCodeId());
        assertEquals("946000004", AdConfig.getBannerCodeId_600x150());
        // MainActivity is started only after the splash, so the test waits for it.
        Intent main = waitForNext(launcher);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void aServerThatFailsIsTriedThreeTimesThenTheMainScreenOpensWithoutAds() throws Exception {
        // Counts every request that reaches the failing server, so the retry count can be checked.
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free loopback port. A backlog of 0 means the system
        // default.
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Each request gets status 500 with a length of -1, which means no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        System.setProperty(RxHttpManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
        // init runs again after the property changes, so the launcher's requests go to the failing
        // server.
        RxHttpManager.init(App.getContext());
        try {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), waitForNext(launcher).getComponent().getClassName());
            // Exactly three requests reach the server before the launcher gives up, starts
            // MainActivity and leaves ads disabled.
            assertEquals(3, requests.get());
            assertTrue(AdConfig.adDisable);
        } finally {
            // The finally block stops the server and points the property back at the config
            // server, even when an assertion fails, so later tests still get their config.
            failing.stop(0);
            System.setProperty(RxHttpManager.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    /**
     * Each assertRule call stores one config body, launches, and checks vacation, rewardAmount,
     * dialogAdAmount and adDisable. The arguments after the two JSON fragments are these expected
     * values, in that order.
     */
    @Test
    public void configRules() {
        // status "0" wins over the vacation the server sends
        assertRule(false, "\"closeAd\":0,\"vacation\":2", "\"status\":\"0\"", 0, 10, 8, false);
        // vacation 1 and 2 on the first start
        assertRule(false, "\"closeAd\":0,\"vacation\":1", "", 1, 4, 3, false);
        // Vacation 2 on a first start gives amounts of 1 and 1, where vacation 1 gave 4 and 3.
        assertRule(false, "\"closeAd\":0,\"vacation\":2", "", 2, 1, 1, false);
        // numeric meizu/baidu override the amounts, a non-numeric one is ignored
        assertRule(false, "\"closeAd\":0,\"vacation\":1", "\"meizu\":\"6\",\"baidu\":\"5\"", 1, 6, 5, false);
        // The non-numeric "x" leaves the amounts at vacation 1's 4 and 3.
        assertRule(false, "\"closeAd\":0,\"vacation\":1", "\"meizu\":\"x\"", 1, 4, 3, false);
        // wandoujia comes last and replaces vacation and both amounts
        assertRule(false, "\"closeAd\":0,\"vacation\":0", "\"meizu\":\"6\",\"wandoujia\":\"2\"", 2, 1, 1, false);
        assertRule(false, "\"closeAd\":0,\"vacation\":0", "\"wandoujia\":\"1\"", 1, 3, 3, false);
        // closeAd 1 turns ads off for this channel; with closeAd -1 its entry "1.1" decides
        assertRule(false, "\"closeAd\":1,\"vacation\":0", "", 0, 10, 8, true);
        // With closeAd -1, the channel entry "1.1" alone turns ads off.
        assertRule(false, "\"closeAd\":-1,\"vacation\":0", "\"huawei\":\"1.1\"", 0, 10, 8, true);
        // a later start asks with the stored app id: there vacation 1 gives 3/3, and status "0" with
        // the channel's "1.1" turns ads off whatever closeAd says
        assertRule(true, "\"closeAd\":0,\"vacation\":1", "", 1, 3, 3, false);
        assertRule(true, "\"closeAd\":0,\"vacation\":0", "\"status\":\"0\",\"huawei\":\"1.1\"", 0, 10, 8, true);

        // a non-200 code keeps the amounts and vacation and reads only closeAd
        AdConfig.setAdAppId("1");
        // These values are set beforehand; the non-200 response must leave them as they are.
        AdConfig.rewardAmount = 7;
        AdConfig.vacation = 2;
        server.configs.put(ConfigServer.APP_KEY, "{\"code\":500,\"closeAd\":1,\"vacation\":1}");
        launchAndWait();
        assertEquals(7, AdConfig.rewardAmount);
        assertEquals(2, AdConfig.vacation);
        assertTrue(AdConfig.adDisable);
    }

    /**
     * Builds a 200 response from the top-level fields and an obj map. The map always has appName,
     * and gets a default huawei entry unless obj brings its own. For example, top
     * "closeAd":0,"vacation":1 with an empty obj gives
     * {"code":200,"closeAd":0,"vacation":1,"obj":{"appName":APP_ID,"huawei":"887000001"}}.
     */
    private void assertRule(boolean laterStart, String top, String obj, int vacation, int reward, int dialog, boolean adDisable) {
        String map = "\"appName\":\"" + ConfigServer.APP_ID + "\"" + (obj.contains("huawei") ? "" : ",\"huawei\":\"887000001\"")
                + (obj.isEmpty() ? "" : "," + obj);
        String config = "{\"code\":200," + top + ",\"obj\":{" + map + "}}";
        // A later start stores the body under APP_ID, a first start under APP_KEY, matching the
        // app id set on the next line.
        server.configs.put(laterStart ? ConfigServer.APP_ID : ConfigServer.APP_KEY, config);
        AdConfig.setAdAppId(laterStart ? ConfigServer.APP_ID : "1");
        // A first start has no splash id yet. A later start already has one, as on a device that
        // ran before.
        AdConfig.setSplashCodeId(laterStart ? "887000001" : "");
        // adDisable is preset to the opposite of the expected value, so a passing check proves the
        // launcher wrote it.
        AdConfig.adDisable = !adDisable;
        launchAndWait();
        // The config string is the assertion message, so a failure shows which case broke.
        assertEquals(config, vacation, AdConfig.vacation);
        assertEquals(config, reward, AdConfig.rewardAmount);
        assertEquals(config, dialog, AdConfig.dialogAdAmount);
        assertEquals(config, adDisable, AdConfig.adDisable);
    }

    private void launchAndWait() {
        // The launcher starts its next activity only after it has handled the config, so waiting
        // for that start means AdConfig is ready to read.
        waitForNext(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    private static Intent waitForNext(Activity activity) {
        // peek waits without consuming the intent. get then removes it, so later checks only see
        // newer starts.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
