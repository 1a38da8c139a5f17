// Replacement for the stream extractor's stream list item (a stream as a search or feed lists it).
package org.schabi.newpipe.O000000o.O0000OOo;

import java.io.Serializable;

public class O0000O0o implements Serializable {
    private final int serviceId;
    private final String url;
    private final String name;
    private final O0000Oo streamType;
    private final String thumbnailUrl;
    private final String uploaderName;
    private final long duration;

    /**
     * All values come in through this constructor, unlike the extractor's list item, which gets
     * its thumbnail, uploader and duration through setters later.
     */
    public O0000O0o(int serviceId, String url, String name, O0000Oo streamType, String thumbnailUrl,
                    String uploaderName, long duration) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.streamType = streamType;
        this.thumbnailUrl = thumbnailUrl;
        this.uploaderName = uploaderName;
        this.duration = duration;
    }

    public int O00000Oo() {
        return serviceId;
    }

    public String O00000o0() {
        return url;
    }

    public String O00000o() {
        return name;
    }

    public String O00000oO() {
        return thumbnailUrl;
    }

    public O0000Oo O00000oo() {
        return streamType;
    }

    public String O0000O0o() {
        return uploaderName;
    }

    /** The length in seconds. */
    public long O0000Oo() {
        return duration;
    }
}
