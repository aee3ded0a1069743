/* Replaces the DisplayType of the repackaged ImageViewTouch library (com.android.imagezoom.graphics): how
 * ImageViewTouch fits its image; the same values as the served it.sephiroth imagezoom's. */
package com.android.imagezoom.graphics;

public enum DisplayType {
    NONE, FIT_TO_SCREEN, FIT_IF_BIGGER, FIT_HEIGHT, FIT_WIDTH
}
