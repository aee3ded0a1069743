/*
 * Tests dispatch tasks and the orders at a stop. A type-17 push leads to the pending tasks; a task
 * can be started, or refused to a driver who has a plan under way. It also covers the waybill
 * lists and completed count, a stale login, and an order's detail, delivery, loading and refusal.
 * Each confirm runs confirmDialog and then locate() before the toast or server state is checked,
 * and server() reads back what was stored.
 */
package com.beldalin.ttsldriver.etms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.jpush.MyReceiver;
import com.beldalin.ttsldriver.main.TransportBillActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EtmsOrdersTest extends EtmsTestCase {

	/** A push of type 17 (new task) posts a notification; its intent opens the pending tasks. */
	NewOrderActivity pendingTasks() {
		// The push is passed to the receiver directly, with message type 17 and a text.
		new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"stp\":\"17\",\"da\":{\"cnt\":\"您有新的调度任务\"}}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts a notification. Its PendingIntent is unwrapped to get the intent that
		// opens the pending tasks.
		Intent intent = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		NewOrderActivity tasks = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
		waitFor(() -> tasks.adapter != null);
		return tasks;
	}

	@Test
	public void aNewTaskPushListsThePendingTaskAndStartingItOpensItsTransportBill() {
		// This account has no plan under way, so it may start the task.
		loggedIn(WAITING, WAITING_TOKEN);
		NewOrderActivity tasks = pendingTasks();
		View task = row(tasks.lv_newWaybill, 0);
		assertTrue(visibleTexts(task).contains("计划号HT-2001"));
		task.findViewById(R.id.tv_start_waybill).performClick();
		// The progress dialog closes before the confirmation is shown.
		waitFor(() -> !tasks.dialog.isShowing());
		confirmDialog(); // 确定开始运输？
		locate();
		waitFor(() -> "已开始运输，去打卡页面进行查看！".equals(toast()));
		// A started task opens its transport bill with plan P2001 and closes the task list.
		Intent bill = shadowOf(app).getNextStartedActivity();
		assertEquals(TransportBillActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("P2001", bill.getStringExtra("oid"));
		assertTrue(tasks.isFinishing());
	}

	@Test
	public void aDriverWithAPlanUnderWayIsToldToFinishItFirst() {
		// There is no loggedIn(WAITING...) here, and the account in effect still has an unfinished
		// plan, so the warning dialog appears instead of the confirmation.
		NewOrderActivity tasks = pendingTasks();
		row(tasks.lv_newWaybill, 0).findViewById(R.id.tv_start_waybill).performClick();
		waitFor(() -> !tasks.dialog.isShowing());
		assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("您还有任务车没有完成，请完成后再开始运输新的任务！"));
	}

	@Test
	public void myWaybillsListByTypeAndTheMeTabsCompletedListCountsThem() {
		// With type 1 the list has HT-1002 in row 1.
		assertTrue(visibleTexts(row(myWaybills(1).lv_newWaybill, 1)).contains("计划号HT-1002")); // after the waiting HT-1001
		// With type 0 the list has three plans.
		assertEquals(3, myWaybills(0).adapter.getCount());
		FinishedActivity done = Robolectric.buildActivity(FinishedActivity.class).setup().get();
		waitFor(() -> done.adapter != null);
		assertEquals("共1单", done.tv_waybill_count.getText().toString());
		assertTrue(visibleTexts(row(done.finished_list, 0)).contains("计划号HT-1003"));
	}

	@Test
	public void aStaleTokenIsAskedToLogInAgain() {
		// The stale token makes the stop's load fail with the re-login toast.
		loggedIn(DRIVER, "tk-stale");
		Robolectric.buildActivity(TaskOrderActivity.class, new Intent(app, TaskOrderActivity.class)
				.putExtra("planno", "P1002").putExtra("sequenceNO", 2)).setup();
		waitFor(() -> "登录已失效，请重新登录".equals(toast()));
	}

	@Test
	public void aStopListsItsOrdersAndAnOrderOpensItsDetail() {
		TaskOrderActivity stop = stop(2);
		assertEquals("游仙区配送中心", stop.address_tv.getText().toString());
		assertTrue(visibleTexts(row(stop.sign_list, 0)).contains("待交货"));
		// A delivered order shows its sign code.
		assertTrue(visibleTexts(row(stop.sign_list, 2)).contains("签收码"));
		row(stop.sign_list, 0).findViewById(R.id.order_item_lay).performClick();
		TaskorderDetailActivity detail = next(TaskorderDetailActivity.class);
		waitFor(() -> detail.adapter != null);
		assertEquals("陈发货", detail.sendman_name.getText().toString());
		assertEquals(1, detail.adapter.getCount());
	}

	@Test
	public void deliveringAnOrderWithAPhotoShowsItsSignForCodeAndUploadsThePhoto() throws Exception {
		TaskOrderActivity stop = stop(2);
		row(stop.sign_list, 0).findViewById(R.id.order_confirm_btn).performClick();
		AcceptGoodsEditActivity edit = next(AcceptGoodsEditActivity.class);
		waitFor(() -> edit.adapter != null);
		View goods = row(edit.acceptgoods_edit_list, 0);
		((TextView) goods.findViewById(R.id.count_break_edit)).setText("2");
		goods.findViewById(R.id.choose_tv).performClick(); // the reason
		// The dialog's bag_break item sets the reason, which the server stores as 包装破损.
		ShadowDialog.getLatestDialog().findViewById(R.id.bag_break_lay).performClick();
		// Slot 0 of the photo grid opens the camera popup.
		edit.add_photo_gridview.performItemClick(null, 0, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		takePhoto(edit);
		click(edit, R.id.submit_btn);
		confirmDialog();
		locate();
		// A confirmed delivery opens the sign code screen for the order's waybill number.
		CreateQRCodeActivity code = next(CreateQRCodeActivity.class);
		assertEquals("KH-2001", code.waybill_no.getText().toString());
		assertTrue(code.qrcode_image.getDrawable() != null);
		// The damage photo is uploaded as an event image of the plan.
		waitFor(() -> !"".equals(server("GetTransportEventList", "planno=P1002").getJSONArray("EventArr").getJSONObject(0).getString("Ebimg")));
		JSONObject line = server("ConfirmGoodsInfo", "waybillno=W2001").getJSONArray("GoodsList").getJSONObject(0);
		// The damaged count and the reason are stored on the order's goods line.
		assertEquals("2", line.getString("DamageNumber"));
		assertEquals("40", line.getString("SignNumber"));
		assertEquals("包装破损", line.getString("SignRemark"));
	}

	@Test
	public void confirmingFromTheOrderDetailBeforeThePlanStartsIsRefusedAsNotArrived() {
		// end_lay on row 0 opens the stop of a plan that has not started.
		row(myWaybills(0).lv_newWaybill, 0).findViewById(R.id.end_lay).performClick(); // the pending plan
		TaskOrderActivity stop = next(TaskOrderActivity.class);
		waitFor(() -> !stop.prodia.isShowing());
		row(stop.sign_list, 0).findViewById(R.id.order_item_lay).performClick();
		TaskorderDetailActivity detail = next(TaskorderDetailActivity.class);
		waitFor(() -> detail.adapter != null);
		click(detail, R.id.submit_btn);
		confirmDialog();
		locate();
		// Confirming there is refused because the stop has not been reached.
		waitFor(() -> "还未到达该站，不可进行此操作!".equals(toast()));
	}

	@Test
	public void loadingAnOrderWithAnAddedGoodsRowMarksItLoadedAndItsDeliveryStartsFromTheLoadedAmounts() {
		TaskOrderActivity stop = stop(1);
		assertTrue(visibleTexts(row(stop.arrival_list, 1)).contains("待装货"));
		row(stop.arrival_list, 1).findViewById(R.id.order_confirm_btn).performClick();
		ZhuanghuoEditActivity edit = next(ZhuanghuoEditActivity.class);
		waitFor(() -> edit.adapter != null);
		// Adds an extra goods row below the planned ones.
		click(edit, R.id.add_goods_btn);
		edit.add_goods_lay.getChildAt(0).findViewById(R.id.choose_tv).performClick();
		AddGoodsActivity pick = next(AddGoodsActivity.class);
		waitFor(() -> pick.adapter != null);
		pick.carListView.performItemClick(null, 0, 0); // 玻璃器皿
		// The picked goods fill the added row once the result is handed back.
		shadowOf(edit).receiveResult(new Intent(app, AddGoodsActivity.class), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		((TextView) edit.add_goods_lay.getChildAt(0).findViewById(R.id.real_count_edit)).setText("3");
		((TextView) row(edit.zhuanghuo_edit_list, 1).findViewById(R.id.count_edit)).setText("7"); // 洗衣机: 8 planned
		click(edit, R.id.submit_btn);
		confirmDialog();
		locate();
		waitFor(() -> "装货确认成功！".equals(toast()));
		assertTrue(edit.isFinishing());
		// The two planned lines plus the added one give three, and the added one is last.
		List<Object> lines = server("ConfirmGoodsInfo", "waybillno=W2002").getJSONArray("GoodsList");
		assertEquals(3, lines.size());
		assertEquals("玻璃器皿", ((JSONObject) lines.get(2)).getString("GoodName"));
		assertEquals("G01", ((JSONObject) lines.get(2)).getString("GoodsID"));
		row(stop.arrival_list, 1).findViewById(R.id.order_item_lay).performClick();
		TaskorderDetailActivity detail = next(TaskorderDetailActivity.class);
		waitFor(() -> detail.adapter != null);
		// The detail shows planned against loaded amounts. The added row is planned as 0.
		assertTrue(visibleTexts(row(detail.acceptgoods_list, 1)).contains("预计8，实际7")); // the loaded amounts
		assertTrue(visibleTexts(row(detail.acceptgoods_list, 2)).contains("预计0，实际3"));
		TaskOrderActivity delivery = stop(2);
		row(delivery.sign_list, 1).findViewById(R.id.order_confirm_btn).performClick(); // W2002
		AcceptGoodsEditActivity sign = next(AcceptGoodsEditActivity.class);
		waitFor(() -> sign.adapter != null);
		// Signing the delivery starts from the loaded 3, not from a planned amount.
		assertEquals("3", ((TextView) row(sign.acceptgoods_edit_list, 2).findViewById(R.id.count_edit)).getText().toString()); // signed as loaded
	}

	@Test
	public void refusingADeliveryRecordsTheReasonThatTheRefusalDetailShows() {
		TaskOrderActivity stop = stop(2);
		row(stop.sign_list, 0).findViewById(R.id.order_refuse_btn).performClick();
		RefuseSignActivity refuse = next(RefuseSignActivity.class);
		type(refuse, R.id.reason_edit, "包装破损，客户拒收");
		click(refuse, R.id.submit_btn);
		// The refusal reason must be confirmed before it is sent.
		confirmDialog();
		locate();
		waitFor(() -> "成功拒签！".equals(toast()));
		shadowOf(stop).receiveResult(new Intent(app, RefuseSignActivity.class), Activity.RESULT_OK, null); // reloads
		waitFor(() -> !stop.prodia.isShowing());
		// order_deny_lay on the refused row opens the refusal detail.
		row(stop.sign_list, 0).findViewById(R.id.order_deny_lay).performClick();
		RefuseDetailActivity detail = next(RefuseDetailActivity.class);
		waitFor(() -> !detail.prodia.isShowing());
		assertEquals("包装破损，客户拒收", detail.reason_tv.getText().toString());
	}
}
