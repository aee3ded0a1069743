/*
 * Robolectric tests of the wait-for-goods flow entered from the main screen. The flow sets a route
 * and a day, submits and gets told how many shippers were notified. It also covers calling a
 * shipper and rating the call, shaking the phone to get matched goods, grabbing them and
 * cancelling. A second test checks the missing-destination rule, a shake that finds nothing new
 * and a stale login. open, pickTo and shake wrap the repeated steps. The @Before method gives the
 * phone an accelerometer, which shake depends on.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.dictionaries.ProvinceSelectActivity;
import com.beldalin.ttsldriver.graborder.GrabOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

public class WaitingTest extends MainTestCase {

	@Before
	public void phoneHasAnAccelerometer() {
		// Without a registered accelerometer, getDefaultSensor in shake would have no sensor to
		// attach the event to.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	SetWaitingActivty open(MainActivity main) {
		click(main, R.id.tv_entry_waiting);
		SetWaitingActivty waiting = next(SetWaitingActivty.class);
		// Steps after open act on the loaded route, so the loading dialog must be gone first.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
		return waiting;
	}

	/** Picks the to-city as the city picker returns it. */
	void pickTo(SetWaitingActivty waiting, String name, String id) {
		click(waiting, R.id.ll_to);
		// The result is delivered against the intent the picker was started with, carrying cName
		// and cId as the picker would.
		shadowOf(waiting).receiveResult(started(ProvinceSelectActivity.class), Activity.RESULT_OK, new Intent().putExtra("cName", name).putExtra("cId", id));
	}

	static void shake(SetWaitingActivty waiting) {
		SensorManager sensors = (SensorManager) waiting.getSystemService(Context.SENSOR_SERVICE);
		// One accelerometer reading is pushed to every registered listener.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 20, 3, 9 }).build());
		// Moves the clock by 1000 ms so that delayed work started by the shake runs before the
		// caller asserts.
		pass(1000);
	}

	@Test
	public void aDriverWaitsOnARouteShakesThroughTheMatchedGoodsCallsRatesGrabsAndCancels() {
		MainActivity main = home();
		SetWaitingActivty waiting = open(main);
		// The from-city is prefilled; only the destination has to be picked.
		assertEquals("成都", text(waiting, R.id.tv_from));
		pickTo(waiting, "贵阳市", "520100");
		click(waiting, R.id.ll_time);
		SetWaitingTimeChooseActivity days = next(SetWaitingTimeChooseActivity.class);
		ListView list = days.findViewById(R.id.lv_time);
		// Row 1 of the day list is tomorrow, labelled "明天(MM-dd)".
		TextView tomorrow = (TextView) list.getChildAt(1);
		assertTrue(tomorrow.getText().toString().matches("明天\\(\\d\\d-\\d\\d\\)"));
		list.performItemClick(tomorrow, 1, 1);
		// The chooser's result is handed back to the waiting screen by hand, using the request
		// intent it started with.
		shadowOf(waiting).receiveResult(shadowOf(waiting).getNextStartedActivityForResult().intent, shadowOf(days).getResultCode(),
				shadowOf(days).getResultIntent());
		assertEquals(tomorrow.getText().toString(), text(waiting, R.id.tv_time));
		click(waiting, R.id.tv_submit);
		waitFor(waiting::isFinishing);
		// With this route, two shippers match.
		assertEquals("已通知2位货主，有合适的货源会立即通知你", toast());
		// Pausing and resuming the main screen makes it refresh the entry label from the new
		// waiting state.
		home.pause().resume();
		assertEquals("待货中", text(main, R.id.tv_entry_waiting));

		waiting = open(main);
		// The picked "贵阳市" shows as "贵阳", joined to the from-city by "  --  ".
		assertEquals("成都  --  贵阳", text(waiting, R.id.tv_citys));
		click(waiting, R.id.tv_call);
		click(ShadowDialog.getLatestDialog(), R.id.btn_submit);
		// Confirming the call dialog starts an ACTION_CALL intent.
		assertEquals(Intent.ACTION_CALL, shadowOf(app).getNextStartedActivity().getAction());
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)); // the rating comes 3 s later, the screen not held meanwhile
		pass(3000);
		ListView rates = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		// Option 3 of the rating list is "无人接听".
		rates.getAdapter().getView(3, null, rates).findViewById(R.id.tv_item).performClick(); // 无人接听
		waitFor(() -> "感谢您的反馈".equals(toast()));
		// After rating, the called mark appears on the screen.
		assertTrue(waiting.findViewById(R.id.iv_teltag).isShown());

		shake(waiting);
		// The shake brings matched goods, offered with the "抢" button.
		assertEquals("15吨水泥 需 13米平板车", text(waiting, R.id.tv_goods));
		assertEquals("抢", text(waiting, R.id.tv_sub));
		click(waiting, R.id.the_btn_lay);
		// Tapping the goods opens the grab detail for order G9002.
		assertEquals("G9002", started(GrabOrderDetailActivity.class).getStringExtra("oid"));

		click(waiting, R.id.tv_cancel);
		click(ShadowDialog.getLatestDialog(), R.id.btn_cancle); // 确定
		waitFor(waiting::isFinishing);
		home.pause().resume();
		// Cancelling turns the entry label back from "待货中" to "我要待货".
		assertEquals("我要待货", text(main, R.id.tv_entry_waiting));
	}

	@Test
	public void theRouteNeedsADestinationOneGoodsDoesNotFlipAndAStaleLogInIsToldSo() {
		MainActivity main = home();
		SetWaitingActivty waiting = open(main);
		// Submitting with no destination only shows a toast and sends nothing.
		click(waiting, R.id.tv_submit);
		assertEquals("请设置目的城市", toast());
		pickTo(waiting, "兰州市", "620100");
		click(waiting, R.id.tv_submit);
		waitFor(() -> toast().startsWith("已通知1位货主"));

		waiting = open(main);
		// On this route the one matched goods shows "报" rather than "抢".
		assertEquals("报", text(waiting, R.id.tv_sub));
		shake(waiting);
		// A shake with only one match finds nothing new to switch to.
		assertEquals("没有摇到新货源，请过会再来试试", toast());

		// Storing the token of an older login makes the next server call answer with a "登录失效"
		// dialog.
		loggedIn(DRIVER, "tk-of-an-older-log-in");
		click(main, R.id.tv_entry_waiting);
		next(SetWaitingActivty.class);
		waitFor(() -> "登录失效".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_header)));
	}
}
