package com.callevex.tube.player.tube.video.download.app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.settings.DownloadSettings;
import com.callevex.tube.player.tube.video.download.app.settings.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import file.xx.sdk.service.DownloadManagerService;
import file.xx.sdk.service.DownloadManagerService.Mission;
import file.xx.sdk.ui.fragment.MissionsFragment;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    Application app = RuntimeEnvironment.getApplication();
    byte[] big = new byte[200_000];
    HttpServer server;
    String base;
    DownloadActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        DownloadManagerService.missions.clear();
        new Random(1).nextBytes(big);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        for (String p : new String[]{"/r", "/w"}) {
            server.createContext(p, ex -> {
                byte[] b = ex.getRequestURI().getPath().endsWith("4") ? Arrays.copyOf(big, 4) : big;
                String r = ex.getRequestHeaders().getFirst("Range");
                String[] se = r == null || p.equals("/w") ? null : r.substring(6).split("-");
                int s = 0, e = b.length - 1;
                if (se != null && Integer.parseInt(se[0]) <= Integer.parseInt(se[1])) {
                    s = Integer.parseInt(se[0]);
                    e = Math.min(e, Integer.parseInt(se[1]));
                    ex.getResponseHeaders().add("Content-Range", "bytes " + s + "-" + e + "/" + b.length);
                    ex.sendResponseHeaders(206, e - s + 1);
                } else {
                    ex.sendResponseHeaders(200, b.length);
                }
                ex.getResponseBody().write(b, s, e - s + 1);
                ex.close();
            });
        }
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        runService();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) ((MissionsFragment) activity.getFragmentManager().findFragmentById(R.id.frame)).getView();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void runService() {
        Robolectric.buildService(DownloadManagerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    Mission start(String url, String dir, String name, int threads) {
        DownloadManagerService.startMission(app, base + url, dir, name, false, threads);
        runService();
        return DownloadManagerService.missions.get(DownloadManagerService.missions.size() - 1);
    }

    void await() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (DownloadManagerService.missions.stream().anyMatch(m -> m.state == Mission.RUNNING)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String row(int i) {
        android.view.View v = list.getAdapter().getView(i, null, list);
        return ((TextView) v.findViewById(android.R.id.text1)).getText() + " "
                + ((TextView) v.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void showsMissionsAndSettingsFolderTakesNextMission() throws Exception {
        assertEquals(app.getString(R.string.downloads_title), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(DownloadManagerService.missions.isEmpty());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment f = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        String dir = new File(app.getFilesDir(), "chosen/v").getPath();
        ((EditTextPreference) f.findPreference(app.getString(R.string.video_download_path_key))).setText(dir);
        start("/r", DownloadSettings.getVideoDownloadPath(app), "a.mp4", 2);
        await();
        assertArrayEquals(big, Files.readAllBytes(new File(dir, "a.mp4").toPath()));
        assertEquals("a.mp4 Finished", row(0));
    }

    @Test
    public void missionsEndWithServedBytesOrFailed() throws Exception {
        String dir = new File(app.getFilesDir(), "d").getPath();
        start("/r", dir, "one", 1);
        start("/r", dir, "three", 3);
        start("/r4", dir, "small", 3);
        start("/w", dir, "whole", 3);
        start("/missing", dir, "missing", 1);
        await();
        String[] names = {"one", "three", "small", "whole"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i] + " Finished", row(i));
            assertArrayEquals(i == 2 ? Arrays.copyOf(big, 4) : big, Files.readAllBytes(new File(dir, names[i]).toPath()));
        }
        assertEquals("missing Failed", row(4));
        assertEquals(5, list.getAdapter().getCount());
    }
}
