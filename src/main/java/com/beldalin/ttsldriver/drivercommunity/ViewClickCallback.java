/*
 * Turns the image grid's add-click callback into a click on the stored row view, so it acts like
 * tapping the row.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

class ViewClickCallback implements OnAddImageListener
{
	final CommunityAdapter adapter;
	final View view;

	ViewClickCallback(CommunityAdapter adapter, View view)
	{
		this.adapter = adapter;
		this.view = view;
	}

	public void onAddClick()
	{
		view.performClick();
	}
}
