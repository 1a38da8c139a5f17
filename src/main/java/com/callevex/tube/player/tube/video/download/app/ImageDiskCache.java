/*
 * An unlimited disk cache rooted at an "images" folder under the app's private cache directory,
 * which the system may clear.
 */
package com.callevex.tube.player.tube.video.download.app;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * The image loader's disk cache, in the app's cache folder.
 */
public class ImageDiskCache extends UnlimitedDiskCache {
    public ImageDiskCache(Context context) {
        super(new File(context.getCacheDir(), "images"));
    }
}
