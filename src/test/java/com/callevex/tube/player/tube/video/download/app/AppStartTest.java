package com.callevex.tube.player.tube.video.download.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.ad.FacebookManager;
import android.support.design.widget.ad.model.AdWraperBean;
import android.support.design.widget.kernel.DesUtils;
import android.support.design.widget.kernel.Helper;
import android.support.design.widget.kernel.Utils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    final App app = (App) RuntimeEnvironment.getApplication();

    static boolean await(BooleanSupplier c) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !c.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
        return c.getAsBoolean();
    }

    long shortcuts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    void referrer(String r) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", r));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startRunsToEndSendsShortcutOnceAndTracksForeground() {
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("downloads"));
        assertEquals(1, shortcuts());
        app.onCreate();
        assertEquals(1, shortcuts());
        ActivityController<CActivity> c = Robolectric.buildActivity(CActivity.class).create();
        assertFalse(app.isInForeground());
        c.start();
        assertTrue(app.isInForeground());
        c.stop();
        assertFalse(app.isInForeground());
    }

    @Test
    public void configIsFetchedSavedKeptOnFailureAndItsLoadadStopsAds() throws Exception {
        int[] code = {200};
        AtomicInteger hits = new AtomicInteger(), loads = new AtomicInteger();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            byte[] b = ("{\"loadad\":false,\"ver\":\"" + code[0] + "\"}").getBytes();
            x.sendResponseHeaders(code[0], b.length);
            x.getResponseBody().write(b);
            x.close();
            hits.incrementAndGet();
        });
        s.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("config_url", "http://127.0.0.1:" + s.getAddress().getPort() + "/c.json").commit();
            app.isNotCommonUser = false;
            FacebookManager fm = FacebookManager.getInstance();
            AdWraperBean.WrapListener l = new AdWraperBean.WrapListener() {
                public void onLoadFailed(Object e) { loads.incrementAndGet(); }
                public void onLoadSuccess() { loads.incrementAndGet(); }
            };
            assertNotNull(fm.loadBanner(app, FacebookManager.ADVER_Admob, "b", null));
            Helper.getInstance().getJson();
            assertTrue(await(() -> "200".equals(Helper.getInstance().sBean.ver)));
            assertEquals("200", DesUtils.getConfig(app).ver);
            code[0] = 500;
            Helper.getInstance().getJson();
            assertTrue(await(() -> hits.get() == 2));
            Thread.sleep(300);
            assertEquals("200", Helper.getInstance().sBean.ver);
            assertEquals("200", DesUtils.getConfig(app).ver);
            fm.loadBothOpen(app, l);
            assertNull(fm.loadBanner(app, FacebookManager.ADVER_Admob, "b", null));
            ShadowLooper.idleMainLooper();
            assertEquals(0, loads.get());
        } finally {
            s.stop(0);
        }
    }

    @Test
    public void onlyFirstReferrerCountsAndACampaignMakesACommonUser() {
        referrer("utm_source=google-play&utm_medium=organic");
        referrer("utm_source%3Dads%26utm_medium%3Dcpc");
        assertTrue(Utils.isNotCommonUser(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        referrer("utm_source%3Dads%26utm_medium%3Dcpc");
        referrer("utm_source=google-play&utm_medium=organic");
        assertFalse(Utils.isNotCommonUser(app));
        app.onCreate();
        assertFalse(app.isNotCommonUser);
    }

    @Test
    public void desRoundTripsAndRejectsKeysNotOf8Bytes() {
        String e = DesUtils.encrypt("k3y4test", "{\"loadad\":true}");
        assertEquals("{\"loadad\":true}", DesUtils.decrypt(e, "k3y4test"));
        assertEquals("", DesUtils.encrypt("short", "x"));
        assertEquals("", DesUtils.decrypt(e, "short"));
    }
}
