/*
 * Holds one stream's service id, title, URL, stream type, thumbnail URL, uploader and duration. It
 * is built either directly or from one of three source objects, whose getters feed the main
 * constructor. The uid is the only value that can change after construction, through setUid. The
 * class implements Serializable, so instances can be written with Java serialization.
 */
package com.callevex.tube.player.tube.video.download.app.database.stream.entity;

import java.io.Serializable;

import com.callevex.tube.player.tube.video.download.app.playqueue.PlayQueueItem;

import org.schabi.newpipe.O000000o.O0000OOo.O00000o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000O0o;
import org.schabi.newpipe.O000000o.O0000OOo.O0000Oo;

public class StreamEntity implements Serializable {
    /**
     * Stays 0 until setUid assigns a value; no constructor sets it.
     */
    private long uid = 0;
    /**
     * The -1 default is always overwritten, since every constructor passes a serviceId through the
     * main constructor.
     */
    private int serviceId = -1;
    private String url;
    private String title;
    private O0000Oo streamType;
    /**
     * Boxed, but every constructor stores an autoboxed long, so it is never null for objects built
     * here.
     */
    private Long duration;
    private String uploader;
    private String thumbnailUrl;


    public StreamEntity(int serviceId, String title, String url, O0000Oo streamType, String thumbnailUrl, String streamUploader, long duration) {
        this.serviceId = serviceId;
        this.title = title;
        this.url = url;
        this.streamType = streamType;
        this.thumbnailUrl = thumbnailUrl;
        this.uploader = streamUploader;
        this.duration = duration;
    }


    /**
     * Each getter result goes into the main constructor's parameter at the same position, so the
     * call order fixes which value becomes title, url, streamType and so on; the two constructors
     * below follow the same rule.
     */
    public StreamEntity(O0000O0o item) {
        this(item.O00000Oo(), item.O00000o(), item.O00000o0(), item.O00000oo(), item.O00000oO(), item.O0000O0o(), item.O0000Oo());
    }

    public StreamEntity(O00000o item) {
        this(item.O000000o(), item.O00000o0(), item.O00000Oo(), item.O00000oO(), item.O00000oo(), item.O0000o00(), item.O0000OOo());
    }

    public StreamEntity(PlayQueueItem item) {
        this(item.getServiceId(), item.getTitle(), item.getUrl(), item.getStreamType(), item.getThumbnailUrl(), item.getUploader(), item.getDuration());
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getServiceId() {
        return this.serviceId;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public O0000Oo getStreamType() {
        return this.streamType;
    }

    public Long getDuration() {
        return this.duration;
    }

    public String getUploader() {
        return this.uploader;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
}
