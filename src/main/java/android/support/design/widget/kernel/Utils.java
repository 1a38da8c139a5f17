package android.support.design.widget.kernel;

import android.content.Context;

/**
 * One question asked of DesUtils: whether the saved referrer flag marks this install as
 * non-campaign.
 */
public class Utils {
    /**
     * True for an install that came from no campaign; no ads are loaded for such users.
     */
    public static boolean isNotCommonUser(Context context) {
        return !DesUtils.getIsReferer(context);
    }
}
