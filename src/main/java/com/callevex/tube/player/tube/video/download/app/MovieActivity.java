/*
 * Activity that only shows the activity_film layout and keeps no state or logic of its own.
 */
package com.callevex.tube.player.tube.video.download.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MovieActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
    }
}
