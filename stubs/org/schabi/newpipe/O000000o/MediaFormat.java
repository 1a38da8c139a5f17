// Replacement for the stream extractor's media format: its name and its file suffix.
package org.schabi.newpipe.O000000o;

public enum MediaFormat {
    MPEG_4("MPEG-4", "mp4"),
    WEBM("WebM", "webm"),
    M4A("m4a", "m4a"),
    WEBMA("WebM", "webm");

    private final String name;
    private final String suffix;

    MediaFormat(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }

    /** The format's name. */
    public String O000000o() {
        return name;
    }

    /** The file suffix, without the dot. */
    public String O00000Oo() {
        return suffix;
    }
}
