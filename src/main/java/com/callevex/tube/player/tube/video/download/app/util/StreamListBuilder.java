/*
 * Scans for the largest O000000o() value and keeps the earliest index on ties, so values 128, 256,
 * 256 give 1. A null or empty list gives 0, which callers must not index blindly.
 */
package com.callevex.tube.player.tube.video.download.app.util;

import android.content.Context;

import java.util.List;

import org.schabi.newpipe.O000000o.O0000OOo.O000000o_2;

public class StreamListBuilder {
    /**
     * The index of the audio stream with the highest bitrate; 0 for no streams.
     */
    public static int getDefaultAudioIndex(Context context, List<O000000o_2> audioStreams) {
        int best = 0;
        if (audioStreams != null) {
            for (int i = 1; i < audioStreams.size(); i++) {
                if (audioStreams.get(i).O000000o() > audioStreams.get(best).O000000o()) {
                    best = i;
                }
            }
        }
        return best;
    }
}
