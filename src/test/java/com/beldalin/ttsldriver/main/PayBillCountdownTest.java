/*
 * Checks the payment countdown. A push payload carrying msecs of 120000 is broadcast as the push
 * library's received-message intent. The foreground service then shows the waybill text, and one
 * minute later the notification shows the remaining minute. After the second minute the service
 * has stopped itself.
 */
package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beldalin.ttsldriver.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

public class PayBillCountdownTest extends MainTestCase {

	static String shown(Notification notification, int id) {
		// Inflates the notification's RemoteViews into a throwaway FrameLayout so that the text of
		// one of its views can be read.
		return ((TextView) notification.contentView.apply(org.robolectric.RuntimeEnvironment.getApplication(), new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()))
				.findViewById(id)).getText().toString();
	}

	@Test
	public void aPaymentPushShowsACountdownNotificationUntilTheTimeRunsOut() {
		home();
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
				"{\"stp\":\"12\",\"da\":{\"cnt\":\"运单YD70010待支付运费\",\"msecs\":120000,\"oid\":\"70010\"}}"));
		pass(10);
		CurrentPayBillService service = runService(CurrentPayBillService.class);
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals("运单YD70010待支付运费", shown(notification, R.id.tv_title));
		pass(60000);
		assertEquals("剩余01分钟", shown(notification, R.id.tv_content));
		pass(60000);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
