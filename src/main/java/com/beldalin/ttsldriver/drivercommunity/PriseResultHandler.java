/*
 * Runs when the praise animation ends. It updates the bean, refreshes the activity's list, then
 * asks the activity to praise the post by its id.
 */
package com.beldalin.ttsldriver.drivercommunity;

import com.beldalin.ttsldriver.anim.AnimationCallback;
import com.beldalin.ttsldriver.util.StringUtils;

class PriseResultHandler implements AnimationCallback
{
	final PriseClickListener clickListener;

	PriseResultHandler(PriseClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public void onAnimationEnd()
	{
		// An empty count skips the local update, but the praise request is still sent. A count of
		// "7" becomes "8", and isp is set to "1".
		if(!StringUtils.isEmptyOrNull(clickListener.bean.getpCt()))
		{
			int i = 1 + Integer.valueOf(clickListener.bean.getpCt()).intValue();
			clickListener.bean.setpCt(String.valueOf(i));
			clickListener.bean.setIsp("1");
			clickListener.adapter.activity.communityAdapter.notifyDataSetChanged();
		}
		clickListener.adapter.activity.praiseDynamic(clickListener.bean.gettId(), clickListener.container);
	}
}
