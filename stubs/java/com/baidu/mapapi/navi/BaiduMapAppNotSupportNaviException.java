/* Stands in for Baidu map's BaiduMapAppNotSupportNaviException (a navigation SDK, not served by any
 * registry): the Baidu Map app that would drive the route is missing. */
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
