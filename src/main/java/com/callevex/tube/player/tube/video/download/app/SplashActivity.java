/*
 * Fires the open-interstitial load with a null callback, then at once starts MainActivity and
 * finishes, so the splash never waits for the ads to arrive.
 */
package com.callevex.tube.player.tube.video.download.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.ad.FacebookManager;

/**
 * The launcher's entry: loads the open interstitials, then hands over to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookManager.getInstance().loadBothOpen(this, null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
