/*
 * Handles a tap on a post's praise area by checking preconditions in order. A driver with an empty
 * registration name is asked to complete car info. The fixed token string gets a login prompt, no
 * network gets an error toast, and praising one's own post gets a toast. Otherwise an animation
 * runs on the plus-one text, and PriseResultHandler does the praise when it ends.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.bean.DriverCommunityBean;
import com.beldalin.ttsldriver.dialog.AuthDialogs;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.CarInfoPromptUtils;
import com.beldalin.ttsldriver.util.NetworkUtils;
import com.beldalin.ttsldriver.util.ToastUtils;
import com.beldalin.ttsldriver.anim.ViewTransition;

class PriseClickListener implements View.OnClickListener
{
	final CommunityAdapter adapter;
	final DriverCommunityBean bean;
	final FrameLayout container;
	final TextView priseCount;

	PriseClickListener(CommunityAdapter adapter, DriverCommunityBean bean, FrameLayout container, TextView priseCount)
	{
		this.adapter = adapter;
		this.bean = bean;
		this.container = container;
		this.priseCount = priseCount;
	}

	public void onClick(View view)
	{
		if(adapter.activity.driverSession.getLogonBean().getRegName().length() > 0)
		{
			if("XXXXXXXXXXXXXXXX".equals(adapter.activity.driverSession.getLogonBean().getToken()))
				AuthDialogs.showLoginPrompt(adapter.activity.activity, 1);
			else
			if(!NetworkUtils.isNetworkAvailable())
				ToastUtils.show(R.string.net_error);
			else
			if(AppHelper.isCurrentDriver(adapter.activity.activity, bean.getDrId()))
				ToastUtils.show(adapter.activity.activity.getResources().getString(R.string.str_priseSelf));
			else
			{
				// Disabled before the animation so a second tap during it cannot start a second
				// praise.
				container.setEnabled(false);
				ViewTransition viewtransition = new ViewTransition(adapter.activity.activity);
				viewtransition.attachView(priseCount);
				viewtransition.setListener(new PriseResultHandler(this));
				viewtransition.show();
			}
		} else
		{
			CarInfoPromptUtils.showCompleteCarInfoPrompt(adapter.activity.activity);
		}
	}
}
