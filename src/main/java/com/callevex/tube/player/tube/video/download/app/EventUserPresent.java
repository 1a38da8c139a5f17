/*
 * Empty event type that adds no members to BaseBean.
 */
package com.callevex.tube.player.tube.video.download.app;

import android.support.design.widget.BaseBean;

public class EventUserPresent extends BaseBean {
}
