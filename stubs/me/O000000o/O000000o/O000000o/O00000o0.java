// Replacement for the toast helper: makes a plain android.widget.Toast.
package me.O000000o.O000000o.O000000o;

import android.content.Context;
import android.widget.Toast;

public class O00000o0 {
    public static Toast O000000o(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast O000000o(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
