/* Stands in for Baidu map's Overlay (a map renderer SDK, not served by any registry): a thing on the map. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
