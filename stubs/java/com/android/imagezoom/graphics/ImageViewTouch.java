/* Replaces the repackaged ImageViewTouch (com.android.imagezoom.graphics): a thin subclass of the served
 * it.sephiroth.android.library.imagezoom 2.3.0 view (pinch, double-tap and fling zoom, single-tap listener),
 * taking this package's DisplayType. */
package com.android.imagezoom.graphics;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This package's DisplayType (the bare name here would mean the inherited ImageViewTouchBase.DisplayType). */
    public void setDisplayType(com.android.imagezoom.graphics.DisplayType type) {
        setDisplayType(ImageViewTouchBase.DisplayType.valueOf(type.name()));
    }
}
