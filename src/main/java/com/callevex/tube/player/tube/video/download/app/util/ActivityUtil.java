/*
 * True when the activity is non-null, not finishing and, from API 17 where isDestroyed exists, not
 * destroyed.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
