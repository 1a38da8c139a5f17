/*
 * Shows a short toast of text through O00000o0.O000000o, using App.context so callers need no
 * Context.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.widget.Toast;

import com.callevex.tube.player.tube.video.download.app.App;

import me.O000000o.O000000o.O000000o.O00000o0;

public class ToastUtil {
    public static void show(String text) {
        O00000o0.O000000o(App.context, text, Toast.LENGTH_SHORT).show();
    }
}
