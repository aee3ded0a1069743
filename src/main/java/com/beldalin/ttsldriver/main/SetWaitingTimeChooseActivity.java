/*
 * Shows a screen two-thirds of the screen wide that lists today, tomorrow and the day after as
 * wait days. Each option string holds a label, an MM-dd date and, after a comma, a day code of 1,
 * 2 or 3. TimeOptionAdapter renders the list and TimeChooseItemListener handles item clicks;
 * SetWaitingActivty starts this screen with request code 3 and reads time and timeTag from its
 * result.
 */
package com.beldalin.ttsldriver.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;

import com.analytics.agent.AnalyticsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetWaitingTimeChooseActivity extends Activity {
	
	List<String> timeOptions=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setwaiting_time);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		// The width is set on the window attributes after setContentView, at two thirds of the
		// screen width.
		getWindow().getAttributes().width = AppHelper.getScreenWidth(this) * 2 / 3;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		String today = format.format(calendar.getTime());
		// Each add moves one day forward, and Calendar rolls the month and year over, so the dates
		// stay right across month ends.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		String tommow = format.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		String afterTommow = format.format(calendar.getTime());
		timeOptions.add("今天(" +today + "),1");
		timeOptions.add("明天(" +tommow + "),2");
		timeOptions.add("后天(" +afterTommow + "),3");
		
		ListView lv_time=(ListView) findViewById(R.id.lv_time);
		TimeOptionAdapter timeAdapter=new TimeOptionAdapter(this, this, timeOptions);
		lv_time.setAdapter(timeAdapter);
		lv_time.setOnItemClickListener(new TimeChooseItemListener(this));

	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("SetWaitingTimeChooseActivity");
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("SetWaitingTimeChooseActivity");
		AnalyticsAgent.onResume(this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
}
