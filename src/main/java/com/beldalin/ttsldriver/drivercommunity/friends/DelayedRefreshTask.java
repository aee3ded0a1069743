/*
 * Runnable posted two seconds after the contacts notice is confirmed; it calls reserved() on the
 * listener's FriendsActivity.
 */
package com.beldalin.ttsldriver.drivercommunity.friends;

class DelayedRefreshTask implements Runnable {
  final ContactsPermissionListener listener;
  
	DelayedRefreshTask(ContactsPermissionListener listener) {
    this.listener = listener;
  }

  @Override
	public void run() {
		listener.activity.reserved();
	}
}
