// Stand-in for the AdMob SDK (no ad service is reached here). Loads answer on the main thread, as
// the real SDK does: they succeed unless a test sets failLoads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /** Set only by a test's own call: every later load fails with an error. */
    public static boolean failLoads = false;

    /**
     * Does nothing here, while the SDK's initialize starts its setup.
     */
    public static void initialize(Context context, String appId) {
    }

    /** Runs loaded, or failed with an error code, on the main thread. */
    public static void answer(final Runnable loaded, final AdListener failed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    // Always code 3 here, which is AdRequest.ERROR_CODE_NO_FILL in the SDK, while
                    // the SDK reports other codes too.
                    failed.onAdFailedToLoad(3);
                } else {
                    loaded.run();
                }
            }
        });
    }
}
