// Replacement for the stream extractor's stream type.
package org.schabi.newpipe.O000000o.O0000OOo;

public enum O0000Oo {
    VIDEO_STREAM,
    AUDIO_STREAM,
    LIVE_STREAM
}
