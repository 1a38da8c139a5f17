/*
 * Reads the content language tag from the default preferences. Empty or absent means the device's
 * default locale; otherwise Locale.forLanguageTag builds it, so "de-AT" gives German for Austria.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.callevex.tube.player.tube.video.download.app.R;

import java.util.Locale;

public class AppLocalizer {
    /**
     * The content language chosen in settings, else the device's.
     */
    public static Locale getPreferredLocalization(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.content_language_key), "");
        return TextUtils.isEmpty(language) ? Locale.getDefault() : Locale.forLanguageTag(language);
    }
}
