// Replacement for the stream extractor's video stream.
package org.schabi.newpipe.O000000o.O0000OOo;

import org.schabi.newpipe.O000000o.MediaFormat;

public class O0000o0 extends Stream {
    private final String resolution;
    private final boolean videoOnly;

    public O0000o0(String url, MediaFormat format, String resolution, boolean videoOnly) {
        super(url, format);
        this.resolution = resolution;
        this.videoOnly = videoOnly;
    }

    public String getResolution() {
        return resolution;
    }

    /** True for a stream that holds no sound. */
    public boolean isVideoOnly() {
        return videoOnly;
    }
}
