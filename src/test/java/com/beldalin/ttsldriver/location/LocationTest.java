/*
 * Reads what the server recorded through uploads, which parses the positions it holds for DRIVER
 * as a JSON array. The first test checks the first upload, the city saved from it, and the
 * repeating alarm that starts MyLocationService again. The second feeds fixes through locateAt: a
 * repeat of the same place and an unusable fix add nothing, and only the move to a new city is
 * uploaded.
 */
package com.beldalin.ttsldriver.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.main.MainTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import server.StandInServer;

/** The periodic location uploads of MyLocationService, started by the main screen and then by its alarm. */
public class LocationTest extends MainTestCase {

	static JSONArray uploads() {
		return JSON.parseArray(StandInServer.control("positions", DRIVER));
	}

	@Test
	public void theMainScreensLocationServiceUploadsTheFixAndComesBackEveryTwoMinutes() {
		home();
		waitFor(() -> uploads().size() == 1);
		assertEquals("30.5728", uploads().getJSONObject(0).getString("lat"));
		assertEquals("成都", new AppPreferences(app).getAppNowCityName());
		ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		// 2 * 60 * 1000 = 120000 ms, two minutes between runs.
		assertEquals(2 * 60 * 1000, alarm.getIntervalMs());
		Intent again = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyLocationService.class.getName(), again.getComponent().getClassName());
	}

	void locateAt(String setting) {
		// The property sets the fix for this one run; clearing it in finally means later runs,
		// even after a failure, get the default place again.
		System.setProperty("ttsl.location", setting);
		try {
			app.startService(new Intent(app, MyLocationService.class));
			runService(MyLocationService.class);
		} finally {
			System.clearProperty("ttsl.location");
		}
	}

	@Test
	public void theSamePlaceIsNotSentAgainSoonAFixNearTheEquatorNeverAMoveAtOnce() {
		home();
		waitFor(() -> uploads().size() == 1);
		app.startService(new Intent(app, MyLocationService.class));
		// The same place again within minutes adds no upload.
		runService(MyLocationService.class); // the same place minutes later
		locateAt("1.3,103.8"); // no real fix
		locateAt("29.5630,106.5516,重庆市");
		waitFor(() -> uploads().size() == 2);
		// The fix 29.5630 comes back as "29.563", without its trailing zero, and the city name is
		// saved without its last character.
		assertEquals("29.563", uploads().getJSONObject(1).getString("lat"));
		assertEquals("重庆", new AppPreferences(app).getAppNowCityName());
	}
}
