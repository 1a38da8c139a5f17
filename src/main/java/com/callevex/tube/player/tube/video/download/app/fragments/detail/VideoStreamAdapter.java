/*
 * An ArrayAdapter over extractor video streams. The base class inflates and recycles the platform
 * spinner rows, and one shared label step then overwrites each row's text, so the closed spinner
 * and its drop-down show the same text.
 */
package com.callevex.tube.player.tube.video.download.app.fragments.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.schabi.newpipe.O000000o.O0000OOo.O0000o0;

/**
 * The quality choice: a row a video stream, with its format and resolution.
 */
public class VideoStreamAdapter extends ArrayAdapter<O0000o0> {
    private final boolean showVideoOnlyMark;

    /**
     * @param showVideoOnlyMark whether streams that hold no sound are marked so
     */
    public VideoStreamAdapter(Context context, List<O0000o0> streams, boolean showVideoOnlyMark) {
        super(context, android.R.layout.simple_spinner_item, streams);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.showVideoOnlyMark = showVideoOnlyMark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The platform layouts are a single TextView, which makes the cast hold. The text is the
     * stream's O00000o0().O000000o() value, a space, the resolution, and the mark when it is
     * enabled and the stream is video only.
     */
    private View label(View view, int position) {
        O0000o0 stream = getItem(position);
        String mark = showVideoOnlyMark && stream.isVideoOnly() ? " (no sound)" : "";
        ((TextView) view).setText(stream.O00000o0().O000000o() + " " + stream.getResolution() + mark);
        return view;
    }
}
