/*
 * Inflates a title bar layout, sets its title text and wires the back area to BackClickListener2.
 * The listener reads backListener and activity on each click, so backListener can be set or
 * changed after createView. When backListener is null, a tap finishes the activity.
 */
package com.beldalin.ttsldriver.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

public class TitleBarView {
	Activity activity;
	private String title;
	public TitleBarView(Activity activity,String title){
		this.activity = activity;
		this.title = title;
	}
	
	public OnBackListener backListener;
	public View createView(){
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.etmstopbuilder, null);
		LinearLayout lay_back = (LinearLayout) rootView.findViewById(R.id.lay_back);
		TextView tv_title = (TextView) rootView.findViewById(R.id.tv_tag);
		tv_title.setText(title);
		lay_back.setOnClickListener(new BackClickListener2(this));
		return rootView;
	}
}
