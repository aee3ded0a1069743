package com.beldalin.ttsldriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beldalin.ttsldriver.main.StartActivity;
import com.beldalin.ttsldriver.util.Md5Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.alibaba.fastjson.JSON;

/**
 * The program's start, as the launcher runs it: the stand-in backend serves, StartActivity is launched,
 * and every screen the app moves to is followed and printed with its visible texts.
 * With -Dstart.phone=<a seeded phone> the install holds that user's token from an earlier log-in.
 * Run it with the README's start command (it is not one of the tests).
 */
public class StartRun extends AppTestCase {

	@Test
	public void run() throws Exception {
		String phone = System.getProperty("start.phone");
		// Without start.phone the app starts as a fresh install with no user.
		if (phone != null && !phone.isEmpty()) {
			loggedIn(phone, logIn(phone, System.getProperty("start.password", PASSWORD)));
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		print(Robolectric.buildActivity(StartActivity.class, launcher).setup().get());
		// Each round sleeps 100 ms of real time so server answers can arrive, and moves the looper
		// 250 ms. A new screen restarts the count.
		for (int quiet = 0; quiet < 40; quiet++) { // stops after 10 s of the app's time without a new screen
			Thread.sleep(100);
			pass(250);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				// Every started screen is created and printed, whatever its type.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				print(Robolectric.buildActivity(type, next).setup().get());
				quiet = 0;
			}
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", visibleTexts(screen.getWindow().getDecorView())));
	}

	/** Logs in through the backend, as the app did on an earlier run, and gives the token. */
	private static String logIn(String phone, String password) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("ttsl.server") + "/AppV3/LoginV3").openConnection();
		http.setDoOutput(true);
		// The password is sent as its MD5 hash, and the token comes back under tk.
		http.getOutputStream().write(("p=" + phone + "&pwd=" + Md5Util.md5(password)).getBytes(StandardCharsets.UTF_8));
		try (InputStream in = http.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("tk");
		}
	}
}
