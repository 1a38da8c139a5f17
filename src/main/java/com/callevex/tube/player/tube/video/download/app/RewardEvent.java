package com.callevex.tube.player.tube.video.download.app;

import android.support.design.widget.BaseBean;

/**
 * Posted when the user has earned the reward video's reward.
 */
public class RewardEvent extends BaseBean {
}
