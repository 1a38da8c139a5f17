/*
 * Robolectric tests of PlayVideoPlayActivity. Each test launches a fresh activity with start and
 * fires the video view's prepared callback by hand with prepare. It reads the action bar with
 * shown once posted main-thread work has run. The menu test also checks that a rotation choice
 * made in one activity carries into the next launch.
 */
package com.callevex.tube.player.tube.video.download.app.player.old;

import static android.content.pm.ActivityInfo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.callevex.tube.player.tube.video.download.app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoPlayActivityTest {
    /**
     * Launches the activity through create, start and resume with the given start_position. The
     * first test passes 30 and expects a 30000 ms position, so the extra is in seconds.
     */
    PlayVideoPlayActivity start(int pos) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PlayVideoPlayActivity.class)
                .putExtra("stream_url", "http://h/s.mp4").putExtra("video_url", "http://h/v").putExtra("start_position", pos);
        return Robolectric.buildActivity(PlayVideoPlayActivity.class, i).setup().get();
    }

    VideoView prepare(PlayVideoPlayActivity a) {
        VideoView v = a.findViewById(R.id.video_view);
        // Robolectric's video view never calls its prepared listener by itself. The listener the
        // activity registered gets null as its MediaPlayer, so that listener must not use its
        // argument.
        shadowOf(v).getOnPreparedListener().onPrepared(null);
        return v;
    }

    boolean shown(PlayVideoPlayActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a.getSupportActionBar().isShowing();
    }

    @Test
    public void playsFromStartOrSeeksPaused() {
        PlayVideoPlayActivity a = start(0);
        // In contentButtonTogglesControls one click hides the bar, so preparing the video must
        // show it again for the check below to pass.
        a.findViewById(R.id.content_button).performClick();
        VideoView v = prepare(a);
        assertEquals("http://h/s.mp4", shadowOf(v).getVideoURIString());
        assertTrue(v.isPlaying());
        assertTrue(shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.play_video_progress_bar).getVisibility());
        // A nonzero start position is expected to seek to 30000 ms and leave the video paused,
        // while position 0 plays at once.
        v = prepare(start(30));
        assertEquals(30000, v.getCurrentPosition());
        assertFalse(v.isPlaying());
    }

    @Test
    public void contentButtonTogglesControls() {
        PlayVideoPlayActivity a = start(0);
        View b = a.findViewById(R.id.content_button);
        b.performClick();
        assertFalse(shown(a));
        b.performClick();
        assertTrue(shown(a));
    }

    @Test
    public void menuSharesRotatesAndGoesHome() {
        PlayVideoPlayActivity a = start(0);
        shadowOf(a).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT. Its text is the video_url extra, not
        // the stream_url extra.
        assertEquals("http://h/v", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(a).clickMenuItem(R.id.menu_item_screen_rotation);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        // A fresh activity starts in sensor landscape, so the choice made in activity a outlives
        // that activity. After b switches to portrait, the next launch gets UNSPECIFIED, not
        // portrait. Each step relies on the state the step before it left.
        PlayVideoPlayActivity b = start(0);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, b.getRequestedOrientation());
        shadowOf(b).clickMenuItem(R.id.menu_item_screen_rotation);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, b.getRequestedOrientation());
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, start(0).getRequestedOrientation());
        // Home is clicked on the first activity, which is still open.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
