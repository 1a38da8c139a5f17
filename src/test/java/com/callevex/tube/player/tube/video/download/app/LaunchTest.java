package com.callevex.tube.player.tube.video.download.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.callevex.tube.player.tube.video.download.app.download.DownloadActivity;
import com.callevex.tube.player.tube.video.download.app.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the launcher does. Run alone (see README) it prints the screen reached
 * and saves its screenshot as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launcherIntentReachesMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity screen = follow(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen reached: " + screen.getClass().getName());
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals(app.getString(R.string.app_name), ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());

        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.action_downloads, R.id.action_settings, R.id.action_company, R.id.action_film};
        Class<?>[] screens = {DownloadActivity.class, SettingsActivity.class, CActivity.class, MovieActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Activity screen = follow(shadowOf(main).getNextStartedActivity());
            assertEquals(screens[i], screen.getClass());
            if (i > 1) {
                View root = ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals(main.getString(i == 2 ? R.string.company_title : R.string.film_title), ((TextView) root).getText().toString());
            }
        }
    }
}
