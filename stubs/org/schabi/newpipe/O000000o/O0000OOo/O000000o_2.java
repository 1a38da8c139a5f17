// Replacement for the stream extractor's audio stream.
package org.schabi.newpipe.O000000o.O0000OOo;

import org.schabi.newpipe.O000000o.MediaFormat;

public class O000000o_2 extends Stream {
    private final int bitrate;

    public O000000o_2(String url, MediaFormat format, int bitrate) {
        super(url, format);
        this.bitrate = bitrate;
    }

    /** The average bitrate in kbps. */
    public int O000000o() {
        return bitrate;
    }
}
