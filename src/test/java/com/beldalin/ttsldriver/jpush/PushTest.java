/*
 * Delivers JPush messages as the SDK broadcasts them and checks what the app's receiver does with
 * each one: the notification it posts, the screen and extras that a tap on it opens, the audit
 * status it saves, the pay-countdown service it starts and the reminder that stays in the bar.
 * push wraps a type and its JSON data into a single message string, sends it to this package only
 * and idles the main looper, so the receiver has run before the assertions. notification reads
 * what was posted under an id, and opens reads the intent saved in its PendingIntent. The last
 * test checks that once push is stopped, a message only raises a toast.
 */
package com.beldalin.ttsldriver.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.active.LotteryListActivity;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.main.CurrentPayBillService;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.person.UserAccActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PushTest extends AppTestCase {

	/** A JPush message as its SDK broadcasts it. */
	void push(String stp, String da) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "{\"stp\":\"" + stp + "\",\"da\":" + da + "}"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	Notification notification(int id) {
		// Gives null when nothing is posted under that id, which the last test relies on.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** The screen the notification opens. */
	Intent opens(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void aLotteryPushNotifiesAndItsTapOpensTheLotteryList() throws PendingIntent.CanceledException {
		loggedIn(DRIVER, DRIVER_TOKEN);
		push("10", "{\"ttl\":\"0元抽大奖\",\"cnt\":\"\"}");
		Notification shown = notification(1);
		assertEquals("0元抽大奖", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("duang,马上开始抽大奖", shown.extras.getString(Notification.EXTRA_TEXT));
		// Sending the PendingIntent starts its activity, which next then finds and checks by type.
		shown.contentIntent.send();
		next(LotteryListActivity.class);
	}

	@Test
	public void eachMessageTypeOpensItsScreen() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		// Each row holds the message type, its data, the simple name of the expected screen, and
		// an extra key with its expected value; a null key skips the extra check.
		String[][] cases = {
				{"1", "{\"rt\":\"3\",\"id\":\"G1\"}", "GoodsDetailActivity", "id", "G1"},
				{"2", "{\"id\":\"B7\"}", "MyBillDetailActivity", "billNo", "B7"},
				{"8", "{\"rid\":2,\"rNo\":\"R1\",\"tp\":1,\"rk\":\"\",\"cnt\":\"\",\"url\":\"\"}", "GiftVoucherActivity", null, null},
				{"8", "{\"rid\":1,\"rNo\":\"R2\",\"tp\":4,\"rk\":\"\",\"cnt\":\"\",\"url\":\"RedBag\"}", "HdcBrowserActivity", "title", "抢红包"},
				{"11", "{\"cnt\":\"看看\",\"title\":\"公告\",\"url\":\"http://x/notice\"}", "HdcBrowserActivity", "webUrl", "http://x/notice"},
				{"16", "{\"cnt\":\"发票已开\",\"invid\":5}", "InvoiceDetailsActivity", "invid", "5"},
				{"22", "{\"cnt\":\"拒收\",\"oid\":\"W1\",\"pno\":\"P1\"}", "RefuseDetailActivity", "planno", "P1"},
				{"24", "{\"cnt\":\"抢单开始\"}", "GrabOrderMainActivity", null, null},
				{"99", "{}", "StartActivity", null, null}};
		// Every case posts under id 1, so reading id 1 right after each push checks the
		// notification that push just posted.
		for (String[] c : cases) {
			push(c[0], c[1]);
			Intent target = opens(notification(1));
			// Matching on "." plus the simple name accepts the screen in whatever package it
			// lives.
			assertTrue(c[0] + " opens " + target.getComponent(), target.getComponent().getClassName().endsWith("." + c[2]));
			if (c[3] != null) {
				// Extras are compared as strings, so the numeric invid 5 in the message is
				// expected as the string "5".
				assertEquals(c[4], target.getStringExtra(c[3]));
			}
		}
	}

	@Test
	public void auditResultsUpdateTheDriverAndAFailureAsksToCertifyAgain() {
		loggedIn(REVIEW, "tk0003a1b2c3d4e5f60718293a4b5c6d");
		// The failure dialog checked at the end needs an activity to show on, which this screen
		// gives.
		Robolectric.buildActivity(UserAccActivity.class).setup(); // a screen on top
		// Preferences are read for REVIEW by name, so the saved status belongs to that user and
		// not to another login.
		AppPreferences user = new AppPreferences(app, REVIEW);
		push("3", "{\"s\":\"1\"}");
		assertEquals("1", user.getLogonBean().getAuditStatus());
		assertEquals("认证通过", notification(1).extras.getString(Notification.EXTRA_TEXT));
		push("3", "{\"s\":\"2\"}");
		assertEquals("2", user.getLogonBean().getAuditStatus());
		assertEquals("认证失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_header)).getText().toString());
	}

	@Test
	public void aPayCountdownStartsTheServiceAndTheTaskReminderStaysInTheBar() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		// The pay message starts CurrentPayBillService with the waybill number taken from the
		// message's oid.
		push("12", "{\"cnt\":\"请在30分钟内支付\",\"msecs\":1800,\"oid\":\"O9\"}");
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(CurrentPayBillService.class.getName(), service.getComponent().getClassName());
		assertEquals("O9", service.getStringExtra("billNo"));
		push("13", "{\"ttl\":\"运输提醒\",\"cnt\":\"\",\"secs\":60,\"oid\":\"O9\"}");
		Notification bar = notification(9999);
		// FLAG_NO_CLEAR is a bit in flags, so it is tested with a mask rather than by equality.
		assertTrue((bar.flags & Notification.FLAG_NO_CLEAR) != 0);
		assertEquals("O9", opens(bar).getStringExtra("oid"));
	}

	@Test
	public void theMainScreenTurnsPushOnForThePhoneAndLoggingOutTurnsItOff() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		Robolectric.buildActivity(MainActivity.class).setup();
		pass(100);
		// The alias is read from the JPush preferences file and must equal the driver's number
		// once the main screen has run for 100 ms.
		assertEquals(DRIVER, app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", ""));
		assertTrue(!JPushInterface.isPushStopped(app));
		// After stopping push, the lottery message must only raise a toast and post nothing under
		// id 1.
		PushManager.stopPush(app);
		push("10", "{\"cnt\":\"抽奖\"}");
		assertEquals("接收到新消息但极光已关闭", toast());
		assertEquals(null, notification(1));
	}
}
