/*
 * Receives the raw response body of each successful reply request.
 */
package com.beldalin.ttsldriver.drivercommunity;

public interface ReplyResultCallback {

    void onResult(String result);
}
