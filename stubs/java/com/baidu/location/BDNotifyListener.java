/* Stands in for Baidu location's BDNotifyListener (a location device SDK, not served by any registry): told
 * when the device comes near a point; the stand-in device never moves, so it is never told. */
package com.baidu.location;

public abstract class BDNotifyListener {

    public void onNotify(BDLocation location, float distance) {
    }
}
