/*
 * Checks the grab-order flow a driver reaches from the main screen: the list of five orders with a
 * countdown on each row, grabbing a fixed-price order, bidding a price on an order that waits for
 * offers, and grabbing for another driver, which opens the deposit bill. openList clicks the main
 * screen's entry, takes the started GrabOrderMainActivity and waits for five rows, storing the
 * screen and its list in the fields that text and the tests read. The grab buttons and the support
 * banner depend on the use-HDC preference, so tests that need them set it before opening the list.
 * Countdowns are read back as whole seconds through left.
 */
package com.beldalin.ttsldriver.graborder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.person.pay.CurrentBillActivity;
import com.beldalin.ttsldriver.supplyhall.OrdersTestCase;
import com.beldalin.ttsldriver.view.XListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GrabOrderTest extends OrdersTestCase {

	/**
	 * Set by each openList call, so a second call replaces the screen the earlier assertions used.
	 */
	GrabOrderMainActivity list;
	XListView lv;

	/**
	 * Opening the list needs the main screen already shown, since it goes through that screen's
	 * grab entry and then takes whatever activity was started next.
	 */
	GrabOrderMainActivity openList(MainActivity main) {
		click(main, R.id.tv_entry_grab);
		list = next(GrabOrderMainActivity.class);
		lv = list.lv_supply_hall;
		// Rows arrive asynchronously, so the wait on exactly five rows is what makes the row
		// lookups in the tests safe.
		waitFor(() -> rows(lv) == 5);
		return list;
	}

	/**
	 * Reads a text view inside the row at this position of the current list, so it always refers
	 * to the list that openList opened last.
	 */
	String text(int row, int id) {
		return ((TextView) row(lv, row).findViewById(id)).getText().toString();
	}

	/** The countdown that the view shows, in seconds. */
	static int left(View view, int minutes, int seconds) {
		// Minutes times sixty plus seconds: views showing "09" and "58" give 9 * 60 + 58 = 598. A
		// view with non-numeric text throws NumberFormatException.
		return Integer.parseInt(((TextView) view.findViewById(minutes)).getText().toString()) * 60
				+ Integer.parseInt(((TextView) view.findViewById(seconds)).getText().toString());
	}

	@Test
	public void grabbingAFixedPriceOrderTakesItWhenTheGrabFeatureIsOn() {
		MainActivity main = mainScreen();
		// The list is finished at once, but lv still holds its views, so the row and banner checks
		// below run on that first, feature-off list.
		openList(main).finish(); // without the grab feature: no buttons, no support banner
		assertFalse(row(lv, 0).findViewById(R.id.img_sub).isEnabled());
		assertFalse(list.findViewById(R.id.title_warm_lay).isShown());

		// The flag must be stored before the list is reopened, since only the newly opened list
		// shows the buttons and the banner.
		new AppPreferences(app).setUseHdc(1);
		openList(main);
		click(list, R.id.title_warm_lay); // the support banner offers the hotline
		assertTrue(dialogTexts().contains("抢单遇到问题请拨打客服电话4000000000"));
		assertTrue(texts(row(lv, 0)).containsAll(List.of("成都", "重庆", "￥5000", "抢")));
		int left = left(row(lv, 0), R.id.tv_min, R.id.tv_sec);
		// The upper bound is the full ten minutes; the lower bound leaves up to ten seconds for
		// the time the test has already spent.
		assertTrue(left > 590 && left <= 600); // 10 minutes from the state's load
		pass(1000);
		pass(1000);
		// Two passes of 1000 ms each must take exactly two seconds off the count, for example 598
		// down to 596.
		assertEquals(left - 2, left(row(lv, 0), R.id.tv_min, R.id.tv_sec)); // the countdown runs

		row(lv, 0).findViewById(R.id.img_sub).performClick();
		GrabSureActivity sure = next(GrabSureActivity.class);
		assertFalse(sure.content_lay.isShown()); // for me: no other driver's details
		click(sure, R.id.btn_submit);
		waitFor(sure::isFinishing);
		assertEquals("抢单成功", toast());
		// The list started the grab screen for a result; handing back RESULT_OK is followed by the
		// row's minutes reading "00" and its button turning disabled.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> "00".equals(text(0, R.id.tv_min)));
		assertFalse(row(lv, 0).findViewById(R.id.img_sub).isEnabled());
	}

	@Test
	public void aBidNeedsAPriceTheServerChecksItAndTheOrderShowsAsOffered() {
		new AppPreferences(app).setUseHdc(1);
		openList(mainScreen());
		assertEquals("待报价", text(1, R.id.the_baojia_tv));
		row(lv, 1).findViewById(R.id.img_sub).performClick();
		assertTrue(dialogTexts().containsAll(List.of("运输报价", "总价", "元")));
		Dialog bid = ShadowDialog.getLatestDialog();
		bid.findViewById(R.id.btn_submit).performClick();
		// The empty price is refused without waiting, while the zero price below is only refused
		// after a wait, because that answer comes back from the server.
		assertEquals("价格不能为空！", toast());
		EditText price = bid.findViewById(R.id.et_price);
		price.setText("0");
		bid.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "请输入正确的价格".equals(toast()));
		price.setText("4200");
		bid.findViewById(R.id.btn_submit).performClick();
		// The status text only changes once the server has accepted the price, so the test waits
		// on it before checking the price shown in the row.
		waitFor(() -> "已报价".equals(text(1, R.id.the_baojia_tv)));
		assertEquals("4200", text(1, R.id.tv_myprice));
		assertFalse(row(lv, 1).findViewById(R.id.img_sub).isEnabled());
	}

	@Test
	public void grabbingForAnotherDriverChecksHisDetailsAndADepositOpensTheBill() {
		mainScreen();
		// The detail screen is opened directly with the order id R203, without going through the
		// list.
		GrabOrderDetailActivity detail = Robolectric.buildActivity(GrabOrderDetailActivity.class,
				new Intent(app, GrabOrderDetailActivity.class).putExtra("oid", "R203")).setup().get();
		waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).containsAll(List.of("抢单报价", "成都", "上海", "￥9000")));
		int left = left(detail.getWindow().getDecorView(), R.id.tv_min, R.id.tv_sec);
		// Same window as in the list test, scaled to twenty minutes: 1200 seconds at most, with
		// ten seconds left for time already spent.
		assertTrue(left > 1190 && left <= 1200); // 20 minutes from the state's load

		click(detail, R.id.img_sub);
		GrabSureActivity sure = next(GrabSureActivity.class);
		// Choosing another driver shows content_lay, whose plate, name and phone fields are then
		// checked one after another on each submit.
		click(sure, R.id.radioother);
		assertTrue(sure.content_lay.isShown());
		click(sure, R.id.btn_submit);
		assertEquals("承运车牌未填写！", toast());
		type(sure, R.id.btn_activity_user_reg, "川");
		type(sure, R.id.btn_activity_user_word, "A");
		type(sure, R.id.tv_activity_user_profile_plate_number, "54321");
		type(sure, R.id.et_driver_name, "陈师傅");
		type(sure, R.id.et_driver_number, "1390000");
		click(sure, R.id.btn_submit);
		// A seven-digit phone number is refused; the eleven-digit one typed next gets through.
		assertEquals("手机号格式不正确！", toast());
		type(sure, R.id.et_driver_number, "13900000999");
		click(sure, R.id.btn_submit);
		waitFor(() -> shadowOf(sure).peekNextStartedActivityForResult() != null // the newest start: the detail's of this screen until the grab's reply
				&& CurrentBillActivity.class.getName().equals(shadowOf(sure).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
		Intent bill = shadowOf(sure).getNextStartedActivityForResult().intent;
		assertEquals("Q2031001", bill.getStringExtra("billNo"));
		// toasted is used here rather than toast, because the main screen's own toast may come
		// after this one.
		assertTrue(toasted("抢单成功，请支付保证金")); // the main screen then reloads its tasks, with a toast of its own

		CurrentBillActivity deposit = Robolectric.buildActivity(CurrentBillActivity.class, bill).setup().get(); // the grab's waybill
		waitFor(() -> "800元".equals(((TextView) deposit.findViewById(R.id.tv_baozhangjin)).getText().toString()));
		assertEquals("成都顺达物流", ((TextView) deposit.findViewById(R.id.tv_corp_name)).getText().toString());
		int toPay = left(deposit.getWindow().getDecorView(), R.id.tv_left_minutes, R.id.tv_left_seconds);
		// The payment window is fifteen minutes, 900 seconds, counted from the grab, with ten
		// seconds of slack.
		assertTrue(toPay > 890 && toPay <= 900); // 15 minutes from the grab
		// A real sleep of 1.5 s followed by a fresh screen for the same bill must show less time
		// left, so the remaining time comes from the server's clock and not from the first
		// screen's timer.
		sleep(1500);
		CurrentBillActivity later = Robolectric.buildActivity(CurrentBillActivity.class, bill).setup().get();
		waitFor(() -> "800元".equals(((TextView) later.findViewById(R.id.tv_baozhangjin)).getText().toString()));
		assertTrue(left(later.getWindow().getDecorView(), R.id.tv_left_minutes, R.id.tv_left_seconds) < toPay); // the server's clock runs
	}
}
