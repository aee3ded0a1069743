/*
 * Confirm action of the first-visit contacts notice: it calls markShurenquanIntroShown, builds the
 * friend lists and starts both loads, then posts DelayedRefreshTask two seconds later on a Handler
 * for the current thread.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

import android.os.Handler;

import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.dialog.SubmitCallback;

class ContactsPermissionListener implements SubmitCallback {
  final FriendsActivity activity;
  
	ContactsPermissionListener(FriendsActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onSubmitClick() {
		AppConfigStore.getInstance().markShurenquanIntroShown();
		activity.initLists();

		(new Handler()).postDelayed(new DelayedRefreshTask(this), 2000);
	}
}
