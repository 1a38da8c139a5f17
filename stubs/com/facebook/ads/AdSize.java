// Stand-in for the Audience Network SDK's banner size.
package com.facebook.ads;

public class AdSize {
    /**
     * Only this size exists here, while the SDK's AdSize also has others such as BANNER_HEIGHT_90.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
