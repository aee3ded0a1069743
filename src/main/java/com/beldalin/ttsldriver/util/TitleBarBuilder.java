/*
 * Builds a title bar for an activity. createView inflates the layout, sets the title text and
 * wires the back button. createLayoutParams gives full-width params whose height comes from the
 * titlebar_height dimension.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class TitleBarBuilder {
	Activity activity;
	private RelativeLayout.LayoutParams layoutParams;
	private String title;

	public TitleBarBuilder(Activity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	/**
	 * Read by TitleBarBackClickListener on each click; when null, back finishes the activity.
	 */
	public BackClickListener listener;

	public void setListener(BackClickListener listener) {
		this.listener = listener;
	}

	public View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.topbuilder,
				null);
		LinearLayout layBack = (LinearLayout) view.findViewById(R.id.lay_back);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		layBack.setOnClickListener(new TitleBarBackClickListener(this));

		return view;
	}

	public RelativeLayout.LayoutParams createLayoutParams() {
		// getDimension returns pixels as a float, which is truncated here to an int.
		int titleBarHeight = (int) activity.getResources().getDimension(R.dimen.titlebar_height);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
		return layoutParams;
	}

}
