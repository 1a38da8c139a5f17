// Stand-in for the AdMob SDK's banner size.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Fixed at 50 dp here, while the SDK's smart banner height depends on the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    public AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
