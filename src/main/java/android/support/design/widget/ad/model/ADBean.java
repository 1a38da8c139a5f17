/*
 * Pairs an ad network channel id with that network's ad unit id; AdWraperBean compares channel_id
 * against the network constants.
 */
package android.support.design.widget.ad.model;

import android.support.design.widget.BaseBean;

public class ADBean extends BaseBean {
    public int channel_id;
    public String id;

    public ADBean(int channel_id, String id) {
        this.channel_id = channel_id;
        this.id = id;
    }
}
