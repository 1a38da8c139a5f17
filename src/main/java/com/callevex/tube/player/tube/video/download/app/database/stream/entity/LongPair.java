/*
 * Holds a start and an end value as longs; the constructor sets both and two getters read them
 * back.
 */
package com.callevex.tube.player.tube.video.download.app.database.stream.entity;

public class LongPair {
    private long end;
    private long start;

    public LongPair(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.end;
    }
}
