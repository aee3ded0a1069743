package com.beldalin.ttsldriver;

/**
 * The styleable attribute arrays the custom views read (R.styleable, declared in res/values/attrs.xml).
 */
public final class StyleableAttrs {

    /** index 0: auto_play */
    public static final int[] PowerImageView = R.styleable.PowerImageView;

    /** indexes 0 is_open_camera, 1 record_max_time, 2 video_width, 3 video_height */
    public static final int[] MovieRecorderView = R.styleable.MovieRecorderView;

    private StyleableAttrs() {
    }
}
