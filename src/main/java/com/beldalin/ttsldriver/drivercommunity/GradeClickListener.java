/*
 * Opens the grade screen with argument 2 when a row's grade icon is tapped.
 */
package com.beldalin.ttsldriver.drivercommunity;

import android.view.View;

import com.beldalin.ttsldriver.person.GradeActivity;

class GradeClickListener implements View.OnClickListener
{
	final CommunityAdapter adapter;

	GradeClickListener(CommunityAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View view)
	{
		GradeActivity.start(adapter.activity.activity, 2);
	}
}
