/*
 * Extends the extractor's downloader type and keeps one OkHttpClient built at init. Each init call
 * replaces the static instance together with its client.
 */
package com.callevex.tube.player.tube.video.download.app;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.O000000o.O00000Oo_2;

/**
 * The downloader that the stream extractor fetches its pages with.
 */
public class Downloader extends O00000Oo_2 {
    private static Downloader instance;
    private final OkHttpClient client;

    private Downloader(OkHttpClient.Builder builder) {
        this.client = (builder != null ? builder : new OkHttpClient.Builder()).build();
    }

    /**
     * Builds the one client from the builder given, or from a new one when it is null.
     */
    public static Downloader init(OkHttpClient.Builder builder) {
        instance = new Downloader(builder);
        return instance;
    }
}
