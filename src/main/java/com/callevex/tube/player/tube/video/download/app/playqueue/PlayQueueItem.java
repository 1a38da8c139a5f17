/*
 * Copies the stream fields the queue needs from an extractor info object once, in the constructor.
 * Nothing changes them afterwards, and each getter returns the stored value.
 */
package com.callevex.tube.player.tube.video.download.app.playqueue;

import org.schabi.newpipe.O000000o.O0000OOo.O00000o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000Oo;

/**
 * A stream as the play queue holds it.
 */
public class PlayQueueItem {
    private final int serviceId;
    private final String title;
    private final String url;
    private final O0000Oo streamType;
    private final String thumbnailUrl;
    private final String uploader;
    private final long duration;

    /**
     * Which info accessor fills which field is fixed here, so anyone changing a field must keep it
     * paired with its accessor. Duration is stored as the long the accessor returns.
     */
    public PlayQueueItem(O00000o info) {
        this.serviceId = info.O000000o();
        this.title = info.O00000o0();
        this.url = info.O00000Oo();
        this.streamType = info.O00000oO();
        this.thumbnailUrl = info.O00000oo();
        this.uploader = info.O0000o00();
        this.duration = info.O0000OOo();
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public O0000Oo getStreamType() {
        return streamType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUploader() {
        return uploader;
    }

    public long getDuration() {
        return duration;
    }
}
