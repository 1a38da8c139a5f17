// Stand-in for the Audience Network SDK (no ad service is reached here). Loads answer on the main
// thread, as the real SDK does: they succeed unless a test sets failLoads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    /** Set only by a test's own call: every later load fails with an error. */
    public static boolean failLoads = false;

    /**
     * Does nothing here, while the SDK's initialize starts its setup.
     */
    public static void initialize(Context context) {
    }

    /** The SDK runs no process of its own here. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    /** Runs loaded (when given) and reports the load, or reports an error, on the main thread. */
    static void answer(final Ad ad, final AdListener listener, final Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (failLoads) {
                    // A failure here always has code 1001, the SDK's no-fill code, while the SDK
                    // also reports other errors.
                    listener.onError(ad, new AdError(1001, "No fill"));
                } else {
                    if (loaded != null) {
                        loaded.run();
                    }
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
