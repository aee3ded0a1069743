/*
 * Runs the home screen: three bottom tabs swap a fragment into one content area, and entry buttons
 * open other screens. A broadcast receiver lets other screens do these things: open login, jump to
 * the first tab, refresh the waiting label, pass on list refresh broadcasts, and show or hide the
 * new-interaction badge. The receiver is registered in onCreate and unregistered in onDestroy.
 * onCreate also starts push with the stored phone number, starts the location service and
 * registers the activity with ActivityStack. Two back presses within three seconds call
 * LogoutHelper.logout.
 */
package com.beldalin.ttsldriver.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppConfigStore;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.graborder.GrabOrderMainActivity;
import com.beldalin.ttsldriver.jpush.PushManager;
import com.beldalin.ttsldriver.location.MyLocationService;
import com.beldalin.ttsldriver.logon.LogonActivity;
import com.beldalin.ttsldriver.newdriverbang.NewDriverBangAcitivity;
import com.beldalin.ttsldriver.person.MyInfoFragment;
import com.beldalin.ttsldriver.supplyhall.SupplyHallActivity;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.AppHelper;
import com.beldalin.ttsldriver.util.LogoutHelper;
import com.beldalin.ttsldriver.util.ToastUtils;

/**
 * 首页：底部三个标签（未执行任务、我的运单、我的）和各功能入口
 */
public class MainActivity extends FragmentActivity implements OnClickListener {

	/**
	 * The order here fixes the indexes used by showTab and onClick: 0 task, 1 waybill, 2 me.
	 */
	private static final int[] TAB_IDS = { R.id.tv_tab_task, R.id.tv_tab_waybill, R.id.tv_tab_me };
	/**
	 * Has the same length as TAB_IDS; a fragment is created the first time its tab is shown and
	 * then kept, so later visits reuse it.
	 */
	private final Fragment[] tabs = new Fragment[TAB_IDS.length];
	/**
	 * -1 means no tab has been shown yet, which lets the first showTab(0) go ahead and skip the
	 * refresh broadcast.
	 */
	int currentTab = -1;
	TextView tv_waiting;
	TextView tv_bang_new;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always shows it.
	 */
	private long firstTime = 0;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.beldalin.ttsldriver.GUSTER_TAB".equals(action)) {
				// This action only does something when the toggleTab extra is "toLogon"; any other
				// value is ignored.
				if ("toLogon".equals(intent.getStringExtra("toggleTab"))) {
					startActivity(new Intent(MainActivity.this, LogonActivity.class));
				}
			} else if ("ACTION_JUMP_TO_HOME_PAGE".equals(action)) {
				showTab(0);
			} else if ("com.beldalin.ttsldriver.refreshJiehuoStatus".equals(action)) {
				refreshWaiting();
			} else if ("CURRENT_BILL_MSG_REFRESH".equals(action)) {
				// Passes the bill refresh on as two broadcasts, one for the new-order list and one
				// for the bill count.
				sendBroadcast(new Intent("NEW_ORDER_FRAGMENT"));
				sendBroadcast(new Intent("NEW_BILL_NUM"));
			} else if ("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER".equals(action)) {
				// Shows the new-interaction badge; the DRIVER_RELATED_READ branch below hides it
				// again.
				tv_bang_new.setVisibility(View.VISIBLE);
			} else if ("com.beldalin.ttsldriver.DRIVER_RELATED_READ".equals(action)) {
				tv_bang_new.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityStack.getInstance().pushActivity(this);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.tv_entry_supply).setOnClickListener(this);
		findViewById(R.id.tv_entry_grab).setOnClickListener(this);
		findViewById(R.id.tv_entry_bang).setOnClickListener(this);
		findViewById(R.id.tv_entry_message).setOnClickListener(this);
		tv_waiting = (TextView) findViewById(R.id.tv_entry_waiting);
		tv_waiting.setOnClickListener(this);
		tv_bang_new = (TextView) findViewById(R.id.tv_bang_new);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldalin.ttsldriver.GUSTER_TAB");
		filter.addAction("ACTION_JUMP_TO_HOME_PAGE");
		filter.addAction("com.beldalin.ttsldriver.refreshJiehuoStatus");
		filter.addAction("CURRENT_BILL_MSG_REFRESH");
		filter.addAction("com.beldalin.ttsldriver.DRIVER_HELP_NEWINTER");
		filter.addAction("com.beldalin.ttsldriver.DRIVER_RELATED_READ");
		// An action added to the filter without a matching branch in onReceive is received and
		// ignored.
		registerReceiver(receiver, filter);

		AppPreferences prefs = new AppPreferences(this);
		PushManager.startPush(getApplicationContext(), prefs.getPhoneNum());
		startService(new Intent(this, MyLocationService.class));
		// Must come after tv_waiting is looked up above, because refreshWaiting writes to it.
		refreshWaiting();
		showTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从待货页面返回时更新待货状态
		refreshWaiting();
	}

	/**
	 * Shows the waiting text only when AppConfigStore reports status 1; 0 or any other value shows
	 * the prompt to start waiting.
	 */
	void refreshWaiting() {
		tv_waiting.setText(AppConfigStore.getInstance().getJiehuoStatus() == 1 ? "待货中" : "我要待货");
	}

	void showTab(int index) {
		// Tapping the tab already shown does nothing: no transaction and no refresh broadcast.
		if (index == currentTab) {
			return;
		}
		if (tabs[index] == null) {
			// Index 0 gives NewOrderFragment, 1 gives MyWaybillFragment, and any other index gives
			// MyInfoFragment.
			tabs[index] = index == 0 ? new NewOrderFragment() : index == 1 ? new MyWaybillFragment() : new MyInfoFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, tabs[index]).commit();
		// Marks only the chosen tab button as selected and clears the others.
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// Skipped on the first call (currentTab -1) because the fragment was just created; for
		// example, moving from tab 0 to tab 1 sends FINISH_BAK_FRAGMENT.
		if (currentTab >= 0) {
			// 切换回来时刷新列表
			sendBroadcast(new Intent(index == 0 ? "NEW_ORDER_FRAGMENT" : index == 1 ? "FINISH_BAK_FRAGMENT" : "NEW_BILL_NUM"));
		}
		// Updated last, because the check above needs the previous tab.
		currentTab = index;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_task:
			showTab(0);
			break;
		case R.id.tv_tab_waybill:
			showTab(1);
			break;
		case R.id.tv_tab_me:
			showTab(2);
			break;
		case R.id.tv_entry_supply:
			startActivity(new Intent(this, SupplyHallActivity.class));
			break;
		case R.id.tv_entry_grab:
			startActivity(new Intent(this, GrabOrderMainActivity.class));
			break;
		case R.id.tv_entry_bang:
			startActivity(new Intent(this, NewDriverBangAcitivity.class));
			break;
		case R.id.tv_entry_message:
			startActivity(new Intent(this, MyMessageActivity.class));
			break;
		case R.id.tv_entry_waiting:
			SetWaitingActivty.starMe(this, "fromMain");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			long secondTime = System.currentTimeMillis();
			// Example: the first press at 10000 ms (firstTime 0) shows the toast and stores 10000.
			// A press at 12000 is 2000 ms later and logs out. A press at 14000 instead would be
			// 4000 ms later and show the toast again.
			if (secondTime - firstTime > 3000) {
				ToastUtils.show(R.string.str_person_exit_app);
				firstTime = secondTime;
			} else {
				LogoutHelper.logout(this);
			}
			// Returning true consumes the back key, so the default handling never finishes the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		ActivityStack.getInstance().removeActivity(this);
	}
}
