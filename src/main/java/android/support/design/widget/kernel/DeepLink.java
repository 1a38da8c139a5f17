/*
 * Receives a broadcast and hands its context and intent to the Helper singleton's handle method.
 */
package android.support.design.widget.kernel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeepLink extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent i) {
        Helper.getInstance().handle(context,i);
    }
}
