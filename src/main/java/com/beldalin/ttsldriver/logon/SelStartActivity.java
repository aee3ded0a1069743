/*
 * Start screen that offers login and registration buttons, each wired to its own listener that
 * receives this activity. The screen adds itself to ActivityStack on create and removes itself on
 * destroy. It reports page start and end to AnalyticsAgent around resume and pause. Logging out
 * takes two Back presses within three seconds.
 */
package com.beldalin.ttsldriver.logon;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.analytics.agent.AnalyticsAgent;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.LogoutHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Title: SelStartActivity
 * Description: 登陆选择页面
 */
public class SelStartActivity extends FinalActivity {
	@ViewInject(id = R.id.btnLogon)
	Button btnLogon;
	@ViewInject(id = R.id.btnRegister)
	Button btnRegister;
	Activity mContext ;
	/**
	 * Time of the last Back press that began a new exit window. Starting at zero makes the first
	 * press always open a window.
	 */
	private long firstime=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selstart);
		ActivityStack.getInstance().pushActivity(this);
		AnalyticsAgent.init(this);
		mContext = this;
		btnLogon.setOnClickListener(new LogonClickListener(this));
		btnRegister.setOnClickListener(new RegisterClickListener(this));
	}

	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("SelStartActivity");
		AnalyticsAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("SelStartActivity");
		AnalyticsAgent.onResume(this);
	};

	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			//通过两次的时间毫秒差来确认单击
			long secondtime = System.currentTimeMillis();
			// Example: a press at t and another at t+2000 ms calls LogoutHelper.logout. If the
			// second press comes at t+4000 ms instead, the toast shows again and t+4000 becomes
			// the new start.
			if (secondtime - firstime > 3000) {
				ToastUtils.show(R.string.str_person_exit_app);
				firstime = secondtime;
				return true;
			} else {
				LogoutHelper.logout(getApplicationContext());
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
