/*
 * Replaces each run of reserved or control characters with one underscore, so "a//b" becomes
 * "a_b". A null title throws.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.content.Context;

public class FileUtil {
    /**
     * A file name made from the title, with the characters that file systems refuse replaced.
     */
    public static String createFileName(Context context, String title) {
        return title.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]+", "_");
    }
}
