package com.callevex.tube.player.tube.video.download.app.database.stream.entity;

import static org.junit.Assert.assertEquals;
import static org.schabi.newpipe.O000000o.O0000OOo.O0000Oo.*;

import com.callevex.tube.player.tube.video.download.app.playqueue.PlayQueueItem;

import java.util.Arrays;

import org.junit.Test;
import org.schabi.newpipe.O000000o.O0000OOo.O00000o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000O0o;

public class StreamEntityTest {
    static void check(StreamEntity e, Object... expected) {
        assertEquals(Arrays.asList(expected), Arrays.asList(e.getServiceId(), e.getUrl(), e.getTitle(),
                e.getStreamType(), e.getThumbnailUrl(), e.getUploader(), e.getDuration()));
    }

    @Test
    public void copiesEachField() {
        O00000o info = new O00000o(1, "u1", "t1", AUDIO_STREAM, "th1", "up1", 11, null);
        check(new StreamEntity(info), 1, "u1", "t1", AUDIO_STREAM, "th1", "up1", 11L);
        check(new StreamEntity(new PlayQueueItem(info)), 1, "u1", "t1", AUDIO_STREAM, "th1", "up1", 11L);
        check(new StreamEntity(new O0000O0o(2, "u2", "t2", LIVE_STREAM, "th2", "up2", 22)), 2, "u2", "t2", LIVE_STREAM, "th2", "up2", 22L);
    }
}
