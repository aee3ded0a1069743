/*
 * Activity that only shows the activity_testgif layout, built on afinal's FinalActivity.
 */
package com.beldalin.ttsldriver.util;

import android.os.Bundle;

import com.beldalin.ttsldriver.R;

import net.tsz.afinal.FinalActivity;

public class TestGifActivity extends FinalActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testgif);
	}

}
