/*
 * Handler bound to a FriendsActivity; handleMessage passes every message to the base Handler
 * without acting on it.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.os.Handler;
import android.os.Message;

class FriendsHandler extends Handler {
  final FriendsActivity activity;
  
	FriendsHandler(FriendsActivity activity) {
    this.activity = activity;
  }

  @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
