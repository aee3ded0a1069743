/*
 * Callback for a request that delivers either a result string on success or a message string on
 * failure.
 */
package com.beldalin.ttsldriver.util;

public interface StringCallback {

	public void onSuccess(String result);

	public void onFailure(String strMsg);
}
