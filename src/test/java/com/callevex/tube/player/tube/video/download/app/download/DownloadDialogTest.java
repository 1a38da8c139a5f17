package com.callevex.tube.player.tube.video.download.app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.ad.FacebookManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.callevex.tube.player.tube.video.download.app.App;
import com.callevex.tube.player.tube.video.download.app.MainActivity;
import com.callevex.tube.player.tube.video.download.app.R;
import com.callevex.tube.player.tube.video.download.app.settings.DownloadSettings;
import com.sun.net.httpserver.HttpServer;

import file.xx.sdk.service.DownloadManagerService;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.O000000o.MediaFormat;
import org.schabi.newpipe.O000000o.O0000OOo.O000000o_2;
import org.schabi.newpipe.O000000o.O0000OOo.O00000o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000o0;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;
    String base;
    ArrayList<O0000o0> videos;
    O00000o info;
    View v;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = ex.getRequestURI().getPath().getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        videos = new ArrayList<>(Arrays.asList(new O0000o0(base + "/v0", MediaFormat.MPEG_4, "360p", false),
                new O0000o0(base + "/v1", MediaFormat.WEBM, "720p", true)));
        info = new O00000o(0, base, "a/b:c", null, null, null, 1, Arrays.asList(
                new O000000o_2(base + "/a0", MediaFormat.M4A, 128), new O000000o_2(base + "/a1", MediaFormat.WEBMA, 64)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ShadowLooper.idleMainLooper();
        FacebookManager.getInstance().isRewarded = true;
        FacebookManager.getInstance().rewardedAd = null;
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop(0);
        App.getInstance().isNotCommonUser = true;
        FacebookManager.getInstance().isRewarded = true;
        FacebookManager.getInstance().rewardedAd = null;
    }

    void open(O00000o info) {
        DownloadDialog.newInstance(info, videos, 0).show(main.getSupportFragmentManager(), "d");
        ShadowLooper.idleMainLooper();
        v = main.getSupportFragmentManager().findFragmentByTag("d").getView();
    }

    void pick(int id, int quality) {
        if (id != 0) v.findViewById(id).performClick();
        ((Spinner) v.findViewById(R.id.quality_spinner)).setSelection(quality);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void downloadsChosenStream() throws Exception {
        open(info);
        assertEquals(View.VISIBLE, v.findViewById(R.id.download_iv).getVisibility());
        assertTrue(v.findViewById(R.id.file_name).isEnabled() && v.findViewById(R.id.audio_button).isEnabled());
        pick(R.id.audio_button, 1);
        ((SeekBar) v.findViewById(R.id.threads)).setProgress(1);
        ((EditText) v.findViewById(R.id.file_name)).setText("name");
        v.findViewById(R.id.download_iv).performClick();
        assertEquals(main.getString(R.string.add_download_tips), ShadowToast.getTextOfLatestToast());
        Robolectric.buildService(DownloadManagerService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        DownloadManagerService.Mission m = DownloadManagerService.missions.get(DownloadManagerService.missions.size() - 1);
        assertEquals(Arrays.asList(base + "/a1", DownloadSettings.getAudioDownloadPath(main), "name.webm", true, 2),
                Arrays.asList(m.url, m.location, m.name, m.isAudio, m.threads));
        File f = new File(m.location, m.name);
        for (long end = System.currentTimeMillis() + 10000; m.state == DownloadManagerService.Mission.RUNNING && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("/a1", new String(Files.readAllBytes(f.toPath())));

        open(info);
        pick(0, 1);
        ((EditText) v.findViewById(R.id.file_name)).setText(" ");
        v.findViewById(R.id.download_iv).performClick();
        Intent i = shadowOf(main).getNextStartedService();
        assertEquals(base + "/v1", i.getStringExtra("url"));
        assertEquals("a_b_c.webm", i.getStringExtra("name"));
    }

    @Test
    public void rewardUnlocksInputs() {
        App.getInstance().isNotCommonUser = false;
        FacebookManager.getInstance().loadGoogleVideo(main);
        ShadowLooper.idleMainLooper();
        open(info);
        for (boolean rewarded : new boolean[]{false, true}) {
            assertEquals(rewarded ? View.VISIBLE : View.GONE, v.findViewById(R.id.download_iv).getVisibility());
            for (int id : new int[]{R.id.file_name, R.id.quality_spinner, R.id.threads, R.id.video_button, R.id.audio_button}) {
                assertEquals(rewarded, v.findViewById(id).isEnabled());
            }
            if (!rewarded) v.findViewById(R.id.adhint_ll).performClick();
        }
    }

    @Test
    public void onlyTheAvailableMediaTypeIsOffered() {
        open(new O00000o(0, base, "t", null, null, null, 1, new ArrayList<>()));
        assertEquals(View.GONE, v.findViewById(R.id.audio_button).getVisibility());
        videos.clear();
        open(info);
        assertEquals(View.GONE, v.findViewById(R.id.video_button).getVisibility());
        assertEquals("m4a 128kbps", ((Spinner) v.findViewById(R.id.quality_spinner)).getSelectedItem());
    }

    @Test
    public void finishingHostDismissesDialog() {
        main.finish();
        DownloadDialog.newInstance(info, videos, 0).show(main.getSupportFragmentManager(), "d");
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("d"));
    }
}
