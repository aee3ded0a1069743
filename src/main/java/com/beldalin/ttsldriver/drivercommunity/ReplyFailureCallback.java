/*
 * Notified by ReplyCallback when the reply request's onFailure fires.
 */
package com.beldalin.ttsldriver.drivercommunity;

public interface ReplyFailureCallback {

    void onFailure();
}
