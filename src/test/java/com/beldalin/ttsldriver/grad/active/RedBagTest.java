/*
 * Opens the red-bag list the way the active dialog does and checks what it shows once the reply
 * arrives: an open bag, a bag that is counting down and an ended bag. It then checks that tapping
 * a bag that has not started only shows a toast, while the open bag's grab button starts the
 * browser screen on a grab URL that carries the driver token.
 */
package com.beldalin.ttsldriver.grad.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.person.HdcBrowserActivity;
import com.beldalin.ttsldriver.supplyhall.OrdersTestCase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RedBagTest extends OrdersTestCase {

	@Test
	public void redBagsCountDownAndAnOpenOneIsGrabbedOnItsWebPage() {
		mainScreen();
		ActivityController<RadBagListActivity> screen = Robolectric.buildActivity(RadBagListActivity.class,
				new Intent(app, RadBagListActivity.class).putExtra("type", 2)).setup(); // as the active dialog opens it
		RadBagListActivity bags = screen.get();
		// The rows come from an asynchronous reply, so the test polls until the list holds three
		// rather than reading it at once.
		waitFor(() -> rows(bags.listview) == 3);
		assertEquals(List.of("双十二司机红包", "抢红包"), texts(row(bags.listview, 0)));
		assertEquals(List.of("十一出行红包", "已结束"), texts(row(bags.listview, 2)));
		TextView countdown = row(bags.listview, 1).findViewById(R.id.tv_time);
		String first = countdown.getText().toString(); // 3725 s at the reply, less the seconds a busy machine took since
		assertTrue(first, first.matches("开抢红包倒计时：1小时[12]分\\d{1,2}秒"));
		// Passes only once the row no longer holds the first reading, which shows the countdown
		// thread keeps rewriting the row.
		waitFor(() -> !texts(row(bags.listview, 1)).contains(first));

		row(bags.listview, 1).performClick(); // not started yet
		assertEquals("红包还未开始，请稍后再来", toast());
		row(bags.listview, 0).findViewById(R.id.btn_grab).performClick();
		Intent web = shadowOfApp().getNextStartedActivity();
		assertEquals(HdcBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("webUrl").endsWith("/RedPacket/Grab?mId=H301&tk=" + DRIVER_TOKEN));
		screen.destroy(); // its countdown thread runs until the screen ends
	}
}
