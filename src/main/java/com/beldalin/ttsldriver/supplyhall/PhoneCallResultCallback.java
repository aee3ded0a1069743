/*
 * Receives a list position and the call type chosen after a phone call.
 */
package com.beldalin.ttsldriver.supplyhall;

public interface PhoneCallResultCallback {
    void onPhoneCallResult(int index, int callType);
}
