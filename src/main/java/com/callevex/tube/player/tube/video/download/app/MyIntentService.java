package com.callevex.tube.player.tube.video.download.app;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MyIntentService extends IntentService {
    /**
     * Callers must send exactly these action strings; equals matches them exactly.
     */
    private static final String ACTION_FOO = "com.callevex.tube.player.tube.video.download.app.action.FOO";
    private static final String ACTION_BAZ = "com.callevex.tube.player.tube.video.download.app.action.BAZ";

    private static final String EXTRA_PARAM1 = "com.callevex.tube.player.tube.video.download.app.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.callevex.tube.player.tube.video.download.app.extra.PARAM2";

    /**
     * IntentService uses this name for its worker thread.
     */
    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This runs on the worker thread, one intent at a time. A null intent or an unknown action
        // does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FOO.equals(action)) {
                // Both actions read the same two extras; a missing extra comes through as null.
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleFoo(param1, param2);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleBaz(param1, param2);
            }
        }
    }

    /**
     * Handle action Foo in the provided background thread with the provided
     * parameters.
     */
    private void handleFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
