// Replacement for the stream extractor's stream info: what the extractor learnt of one stream,
// with its audio streams.
package org.schabi.newpipe.O000000o.O0000OOo;

import java.io.Serializable;
import java.util.List;

public class O00000o implements Serializable {
    private final int serviceId;
    private final String url;
    private final String name;
    private final O0000Oo streamType;
    private final String thumbnailUrl;
    private final String uploaderName;
    private final long duration;
    private final List<O000000o_2> audioStreams;

    /**
     * Every value is fixed once here, unlike the extractor's stream info, which takes most of its
     * values through setters after construction.
     */
    public O00000o(int serviceId, String url, String name, O0000Oo streamType, String thumbnailUrl,
                   String uploaderName, long duration, List<O000000o_2> audioStreams) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
        this.streamType = streamType;
        this.thumbnailUrl = thumbnailUrl;
        this.uploaderName = uploaderName;
        this.duration = duration;
        this.audioStreams = audioStreams;
    }

    public int O000000o() {
        return serviceId;
    }

    public String O00000Oo() {
        return url;
    }

    public String O00000o0() {
        return name;
    }

    public O0000Oo O00000oO() {
        return streamType;
    }

    public String O00000oo() {
        return thumbnailUrl;
    }

    public String O0000o00() {
        return uploaderName;
    }

    /** The length in seconds. */
    public long O0000OOo() {
        return duration;
    }

    public List<O000000o_2> O0000o() {
        return audioStreams;
    }
}
