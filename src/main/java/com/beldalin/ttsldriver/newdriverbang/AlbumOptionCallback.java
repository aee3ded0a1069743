/*
 * When the album option is chosen, opens the single-photo picker from the owning activity with a
 * slide-in animation, and shows a toast if the picker cannot be started.
 */
package com.beldalin.ttsldriver.newdriverbang;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dialog.OnAlbumListener;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.PhotoSingleSelectActivity;
import com.beldalin.ttsldriver.util.ToastUtils;

class AlbumOptionCallback implements OnAlbumListener{
	final NewDriverBangAcitivity activity;

	AlbumOptionCallback(NewDriverBangAcitivity activity) {
		this.activity = activity;
	}
	

	@Override
	public void onChosen() {
		try {
			PhotoSingleSelectActivity.start(activity.mActivity,
					"DriverHelpActivity");
			activity.mActivity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
		} catch (Exception e) {
			ToastUtils.show("找不到系统相册");
		}
	}
}
