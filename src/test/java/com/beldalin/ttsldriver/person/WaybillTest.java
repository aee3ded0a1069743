/*
 * Tests of the waybill history and the waybill detail screen. fleetHistory() logs in through the
 * main screen, builds a fleet's page directly and opens the list from its cooperation count.
 * detail() taps a row and returns the detail screen once its distance shows. From there the tests
 * call a contact, clock in, upload and delete a photo, complain, review the shipper and share the
 * waybill, and they also check that a waybill the driver does not own shows the loading-failed
 * view.
 */
package com.beldalin.ttsldriver.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.grad.CompleteBillActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.motocade.TeamDetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WaybillTest extends PersonTestCase {

	/** The waybills done with a fleet, opened from the fleet's page (its cooperation count), as the fleets list opens it. */
	MyBillListActivity fleetHistory() {
		// Launching the main screen puts the driver's token in place; the fleet page is then built
		// straight from an intent carrying the fleet id and the MyTeam type.
		MainActivity main = main(DRIVER, DRIVER_TOKEN);
		TeamDetailActivity fleet = Robolectric.buildActivity(TeamDetailActivity.class, new Intent(main, TeamDetailActivity.class)
				.putExtra("corpId", "T1").putExtra("intenType", "MyTeam")).setup().get();
		// The cooperation count of 4 matches the 4 waybills the history list then reports.
		waitFor(() -> "4次".equals(text(fleet, R.id.tv_activity_team_detail_coop_count)));
		MyBillListActivity list = open(fleet, R.id.lay_team_detail_coop_count, MyBillListActivity.class);
		// The summary line begins with its total only once the list's data has arrived.
		waitFor(() -> text(list, R.id.tv_bill_num).startsWith("共"));
		return list;
	}

	/** Taps the row and waits for the detail and its distance. */
	MyBillDetailActivity detail(MyBillListActivity list, int row) {
		// getView with a null convert view builds a fresh row, and clicking it runs the row's own
		// click listener rather than the list's item click.
		list.adapter.getView(row, null, list.listView).performClick();
		MyBillDetailActivity detail = next(MyBillDetailActivity.class);
		// The distance is the last field waited for; once it shows, the detail has loaded.
		waitFor(() -> !text(detail, R.id.tv_distance).isEmpty());
		return detail;
	}

	@Test
	public void theHistoryOpensAWaybillWithItsRouteContactsAndDistance() {
		MyBillListActivity list = fleetHistory();
		// Of the 4 waybills with this fleet, 2 are finished, and together they earned 6300 yuan.
		assertEquals("共4笔，完成2笔", text(list, R.id.tv_bill_num));
		assertEquals("赚了6300元", text(list, R.id.tv_bill_money));
		MyBillDetailActivity detail = detail(list, 0);
		List<String> texts = visibleTexts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("HD202603010001", "成都市", "重庆市", "约308公里", "钢材 30吨",
				"成都顺达物流", "陈经理", "刘师傅", "王主管", "13900000013", "靠台打卡")));
		click(detail, R.id.tv_call_corp_contacter);
		clickInDialog(R.id.btn_submit);
		// After the dial dialog is confirmed, the started intent is a tel: URI carrying the
		// shipper contact's number.
		assertEquals("tel:13900000011", started().getDataString());

		MyBillDetailActivity.start(list, "Y9999"); // a waybill that is not the driver's
		MyBillDetailActivity missing = next(MyBillDetailActivity.class);
		// The missing waybill never shows its fields; the test waits for the loading-failed layout
		// instead.
		waitFor(() -> missing.findViewById(R.id.linear_loading_failed).getVisibility() == View.VISIBLE);
	}

	@Test
	public void clockingInSendsThePositionAndMovesTheWaybillOn() {
		MyBillDetailActivity detail = detail(fleetHistory(), 0);
		click(detail, R.id.tv_submit);
		// Before clocking in, the driver is warned that clocking in without having docked is not
		// allowed to come early.
		assertTrue(dialogText().contains("如未靠台就提前打卡"));
		clickInDialog(R.id.btn_submit);
		// After the dock clock-in succeeds, the same button moves on to the departure clock-in.
		waitFor(() -> "发车打卡".equals(text(detail, R.id.tv_submit)));
		// toasted is used rather than toast() because the main screen's own toast can come after
		// this one and become the latest.
		assertTrue(toasted("靠台打卡成功")); // the main screen then reloads its tasks, with a toast of its own
	}

	@Test
	public void aPhotoOfTheWaybillIsUploadedRegisteredAndCanBeDeleted() throws Exception {
		MyBillDetailActivity detail = detail(fleetHistory(), 0);
		click(detail, R.id.tv_add_photo);
		takePhoto(detail);
		pass(500);
		ViewGroup photos = detail.findViewById(R.id.linear_photo);
		// In the photo row, the fourth child is the delete control clicked below; its becoming
		// visible marks the upload as registered.
		waitFor(() -> photos.getChildCount() == 1 && ((ViewGroup) photos.getChildAt(0)).getChildAt(3).getVisibility() == View.VISIBLE);
		// picUrls holds the uploaded file's URL once it has been registered with the waybill.
		assertTrue(detail.picUrls.toString().contains("/files/"));
		((ViewGroup) photos.getChildAt(0)).getChildAt(3).performClick();
		clickInDialog(R.id.btn_submit);
		// The row is removed as soon as the delete is confirmed, with no wait.
		assertEquals(0, photos.getChildCount());
	}

	@Test
	public void aComplaintIsSentOnceAndEndedWaybillsAreReviewed() {
		MyBillListActivity list = fleetHistory();
		MyBillDetailActivity running = detail(list, 0);
		click(running, R.id.tv_complain);
		clickInDialog(R.id.btn_submit);
		waitFor(() -> "申诉已提交，客服将尽快与你联系".equals(toast()));
		click(running, R.id.tv_complain);
		// A second complaint is refused at once with a toast, with nothing waited for.
		assertEquals("该运单已申诉，请等待处理", toast());

		MyBillDetailActivity done = detail(list, 1);
		click(done, R.id.tv_submit); // 评价货主
		Intent review = started();
		assertEquals(CompleteBillActivity.class.getName(), review.getComponent().getClassName());
		// Row 1 is a finished waybill, and its button starts the review screen with that waybill's
		// number.
		assertEquals("Y1002", review.getStringExtra("billNo"));

		MyBillDetailActivity stopped = detail(list, 2);
		click(stopped, R.id.tv_submit); // 匿名评价货主
		// For the stopped waybill, the first dialog is confirmed and then five stars are picked in
		// the review dialog.
		clickInDialog(R.id.btn_submit);
		clickInDialog(R.id.linear_five);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("路".repeat(80));
		assertTrue(dialogText().contains("72/72")); // the comment stops at the counter's limit
		clickInDialog(R.id.tv_submit);
		waitFor(() -> "评价成功！".equals(toast()));
		// Once the review is accepted, the review button is hidden on the stopped waybill.
		assertEquals(View.GONE, stopped.findViewById(R.id.tv_submit).getVisibility());
	}

	@Test
	public void aWaybillIsSharedToTheDriversCircle() {
		MyBillDetailActivity done = detail(fleetHistory(), 1);
		click(done, R.id.btn_top);
		// The share button opens a dialog, and this option sends the waybill to the drivers'
		// circle.
		clickInDialog(R.id.btn_sjq);
		waitFor(() -> "分享成功".equals(toast()));
	}
}
