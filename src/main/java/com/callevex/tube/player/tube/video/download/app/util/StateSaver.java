/*
 * Deletes the files in state_cache under the cache directory, then makes sure the folder exists.
 * listFiles returns null when the folder is missing, as on a first run.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.content.Context;

import java.io.File;

public class StateSaver {
    /**
     * Sets up the folder where saved states go, clearing what an earlier run left there.
     */
    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "state_cache");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.mkdirs();
    }
}
