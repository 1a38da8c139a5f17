/*
 * Hosts the preference screen built from R.xml.settings. initSettings applies its defaults and
 * writes the resolved download folders into the same preferences, so the screen shows real paths.
 */
package com.callevex.tube.player.tube.video.download.app.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.callevex.tube.player.tube.video.download.app.R;

/**
 * The download folders and the content language.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Applies the settings' default values, the download folders among them.
     */
    public static void initSettings(Context context) {
        // With false, the XML defaults are applied only the first time, and values the user set
        // are kept either way.
        PreferenceManager.setDefaultValues(context, R.xml.settings, false);
        // Each path is read back and rewritten: a saved path stays as it is, and an empty one
        // becomes the public-folder default.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.video_download_path_key), DownloadSettings.getVideoDownloadPath(context))
                .putString(context.getString(R.string.audio_download_path_key), DownloadSettings.getAudioDownloadPath(context))
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
        }
    }
}
