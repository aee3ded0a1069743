/*
 * Covers the driver's task lists on the main screen. list waits until the shown tab's ListView
 * holds a given number of data rows, not counting headers. row builds a row through the adapter so
 * that rows off screen can still be clicked. clockIn confirms the submit dialog and waits for the
 * button's next label. The tests start a task and clock it in to the end, refill an emptied list
 * by refresh, and open bill details.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.location.BDLocByOneService;
import com.beldalin.ttsldriver.person.MyBillDetailActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** The tasks tab, the clock-in of a started task and the my-waybills tab. */
public class TasksTest extends MainTestCase {

	/** The list of the tab shown, once it holds the given number of rows. */
	static ListView list(MainActivity main, int rows) {
		// A one-element array lets the lambda store the list it found, so the method can return it
		// after waiting.
		ListView[] list = new ListView[1];
		waitFor(() -> (list[0] = main.findViewById(R.id.lv_new_waybill)).getAdapter() != null
				&& list[0].getAdapter().getCount() - list[0].getHeaderViewsCount() == rows);
		return list[0];
	}

	/** Row i of the list as the list draws it. */
	static View row(ListView list, int i) {
		// Adding the header count turns i into a data index: with one header, row 0 is adapter
		// position 1. A null convertView makes the adapter build a fresh view on each call.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void waitForDialog(String content) {
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null
				&& content.equals(text(ShadowDialog.getLatestDialog(), R.id.tv_content)));
	}

	void clockIn(TransportBillActivity bill, String next) {
		click(bill, R.id.tv_submit);
		click(ShadowDialog.getLatestDialog(), R.id.btn_submit);
		waitFor(() -> next.equals(text(bill, R.id.tv_submit)));
	}

	@Test
	public void aTaskStartedFromTheTasksTabIsClockedInStepByStepAndThenListedInMyWaybills() {
		MainActivity main = home();
		ListView tasks = list(main, 3);
		assertEquals("运单号YD70001", text(row(tasks, 0), R.id.tv_waybill_no));
		click(row(tasks, 0), R.id.tv_start_waybill);
		waitForDialog("确定开始运输？");
		click(ShadowDialog.getLatestDialog(), R.id.btn_submit);
		runService(BDLocByOneService.class); // the one-shot fix the start waits for
		TransportBillActivity bill = next(TransportBillActivity.class);
		waitFor(() -> "成都青白江物流园 - 重庆团结村".equals(text(bill, R.id.tv_fromto)));
		click(bill, R.id.ll_details);
		assertEquals("70001", started(MyBillDetailActivity.class).getStringExtra("billNo"));
		// After the start, the same tab reloads with two rows and the plan row first.
		assertEquals("计划号JH70002", text(row(list(main, 2), 0), R.id.tv_waybill_no));

		// a second task cannot start while this one runs
		click(row(tasks, 0), R.id.tv_start_waybill);
		waitForDialog("您还有任务车没有完成，请完成后再开始运输新的任务！");

		// Each clockIn waits for the submit label to change, so the next step begins only after
		// the previous one was answered.
		clockIn(bill, "发车打卡");
		assertFalse(text(bill, R.id.tv_kaotai_time).isEmpty());
		clockIn(bill, "卸货打卡");
		// The last step has no following label, so the screen finishing marks it done.
		click(bill, R.id.tv_submit);
		click(ShadowDialog.getLatestDialog(), R.id.btn_submit);
		waitFor(bill::isFinishing);

		click(main, R.id.tv_tab_waybill);
		ListView done = list(main, 3);
		assertEquals("运单号YD70001", text(row(done, 0), R.id.tv_waybill_no));
	}

	@Test
	public void aRefreshAfterAnEmptyTaskListShowsTheNewTasks() {
		JSONArray plans = StandInServer.rows("etmsPlans");
		JSONArray mine = new JSONArray();
		// removeIf drops the driver's plans from the server rows. add returns true, so it also
		// saves each dropped plan in mine for putting back later.
		plans.removeIf(plan -> DRIVER.equals(((JSONObject) plan).getString("phone")) && mine.add(plan));
		MainActivity main = home();
		assertTrue(visibleTexts(row(list(main, 1), 0)).contains("暂无数据！"));
		plans.addAll(mine); // tasks dispatched meanwhile
		((NewOrderFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content)).onRefresh();
		assertEquals("运单号YD70001", text(row(list(main, 3), 0), R.id.tv_waybill_no));
	}

	@Test
	public void rowsOpenTheBillDetailsButNotACancelledDispatch() {
		MainActivity main = home();
		ListView tasks = list(main, 3);
		click(row(tasks, 0), R.id.new_order_item1);
		assertEquals("70001", started(MyBillDetailActivity.class).getStringExtra("billNo"));
		// Row 2 is the cancelled dispatch: tapping it shows a refusal toast, and its start button
		// is disabled.
		click(row(tasks, 2), R.id.new_order_item1);
		assertEquals("已取消派车，不可查看", toast());
		assertFalse(row(tasks, 2).findViewById(R.id.tv_start_waybill).isEnabled());

		click(main, R.id.tv_tab_waybill);
		click(row(list(main, 2), 1), R.id.new_order_item1);
		assertEquals("70010", started(MyBillDetailActivity.class).getStringExtra("billNo"));
	}

	static void click(View view, int id) {
		view.findViewById(id).performClick();
	}
}
