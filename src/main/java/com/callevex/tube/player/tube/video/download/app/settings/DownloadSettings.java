/*
 * Resolves where video and audio downloads go: the path saved under each key in the default
 * preferences or, when none is saved, a folder named after the app inside the public Movies or
 * Music directory. The path is returned as an absolute path and is not created here.
 */
package com.callevex.tube.player.tube.video.download.app.settings;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.callevex.tube.player.tube.video.download.app.R;

import java.io.File;

public class DownloadSettings {
    public static String getVideoDownloadPath(Context context) {
        return getPath(context, R.string.video_download_path_key, Environment.DIRECTORY_MOVIES);
    }

    public static String getAudioDownloadPath(Context context) {
        return getPath(context, R.string.audio_download_path_key, Environment.DIRECTORY_MUSIC);
    }

    /**
     * The folder set in settings, by default a folder for this app in the public folder of type.
     */
    private static String getPath(Context context, int keyId, String type) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(keyId), "");
        // Absent and empty both count as unset, because the default passed to getString is the
        // empty string.
        if (TextUtils.isEmpty(path)) {
            path = new File(Environment.getExternalStoragePublicDirectory(type), context.getString(R.string.app_name)).getAbsolutePath();
        }
        return path;
    }
}
