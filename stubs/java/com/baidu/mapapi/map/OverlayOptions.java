/* Stands in for Baidu map's OverlayOptions (a map renderer SDK, not served by any registry): what to add. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
