/* Stands in for Baidu map's PoiDetailResult (a place search SDK, not served by any registry); the stand-in
 * search never gives details. */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
