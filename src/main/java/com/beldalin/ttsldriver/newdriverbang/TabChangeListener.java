/*
 * When a tab page is selected, highlights its title, copies the tab's type from the title view's
 * tag into the activity, and replaces the content area with a new fragment for that type.
 */
package com.beldalin.ttsldriver.newdriverbang;

import android.app.FragmentTransaction;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

/**
 * 滑动标签栏切换Fragment
 */

class TabChangeListener implements OnPageSelectedListener {
	final NewDriverBangAcitivity activity;

	TabChangeListener(NewDriverBangAcitivity a) {
		this.activity = a;
	}

	@Override
	public void onPageSelected(int index) {
		activity.topTitleLayout.setPagerChangeListenerToTextView(index);
		TextView textView = (TextView) activity.topTitleLayout.getTitleView(index);

		// The tag must be a string that FragmentFactory can parse as an integer.
		activity.mType = (String) textView.getTag();

		FragmentTransaction fragmentTransaction = activity.fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.content,
				FragmentFactory.createFragment(activity.mType));
		// Each selection builds a fresh fragment rather than reusing the earlier one.
		fragmentTransaction.commit();

	}

}
