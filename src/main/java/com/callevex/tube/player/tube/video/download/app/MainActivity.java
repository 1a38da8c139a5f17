/*
 * Sets the toolbar as the action bar, publishes the activity as the reward video host, starts the
 * back and video ad preloads through FacebookManager, and routes four menu items to their screens.
 */
package com.callevex.tube.player.tube.video.download.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.ad.FacebookManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.callevex.tube.player.tube.video.download.app.download.DownloadActivity;
import com.callevex.tube.player.tube.video.download.app.settings.SettingsActivity;

public class MainActivity extends AppCompatActivity {
    public static final boolean DEBUG = false;
    /**
     * The activity that DownloadDialog shows the reward video on.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity rewardVideoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Stored statically so that code without an Activity reference can show the reward video
        // here. The reference outlives this activity once it is destroyed, until the next onCreate
        // overwrites it.
        rewardVideoActivity = this;
        // Both loads start on every creation, including recreation after rotation.
        FacebookManager.getInstance().loadBothBack(this);
        FacebookManager.getInstance().loadGoogleVideo(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to stop further dispatch. Unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_downloads:
                startActivity(new Intent(this, DownloadActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_company:
                startActivity(new Intent(this, CActivity.class));
                return true;
            case R.id.action_film:
                startActivity(new Intent(this, MovieActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
