// Replacement for the stream extractor's common stream part: the URL and the media format.
package org.schabi.newpipe.O000000o.O0000OOo;

import org.schabi.newpipe.O000000o.MediaFormat;

import java.io.Serializable;

public abstract class Stream implements Serializable {
    private final String url;
    private final MediaFormat format;

    protected Stream(String url, MediaFormat format) {
        this.url = url;
        this.format = format;
    }

    /** The stream's URL. */
    public String O00000Oo() {
        return url;
    }

    /** The stream's media format. */
    public MediaFormat O00000o0() {
        return format;
    }
}
