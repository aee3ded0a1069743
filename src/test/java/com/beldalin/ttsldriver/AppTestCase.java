package com.beldalin.ttsldriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.bean.LogonBean;
import com.beldalin.ttsldriver.drivercommunity.photomultiselect.AlbumLoader;
import com.beldalin.ttsldriver.etms.chooseimageview.SelectedImages;
import com.beldalin.ttsldriver.rank.IntegralToast;
import com.beldalin.ttsldriver.util.ActivityStack;
import com.beldalin.ttsldriver.util.ToastUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import server.StandInServer;

/**
 * Base of the app's tests: the backend stand-in runs (and the app points at it) before any app class loads,
 * its state is put back before each test, and the manifest's permissions are granted as on installation.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** Phones of the seeded users (password 123456): audited, waiting for a load, under review, frozen. */
	protected static final String DRIVER = "13800000001", WAITING = "13800000002", REVIEW = "13800000003", FROZEN = "13800000004";
	protected static final String PASSWORD = "123456";
	/** The tokens of earlier log-ins of DRIVER and WAITING. */
	protected static final String DRIVER_TOKEN = "tk0001a1b2c3d4e5f60718293a4b5c6d", WAITING_TOKEN = "tk0002a1b2c3d4e5f60718293a4b5c6d";

	static {
		StandInServer.start();
	}

	protected Application app;
	private final List<String> toasts = new ArrayList<>();

	@Before
	public void startClean() throws Exception {
		// Server state is reset before the app is touched, so the seeded users start from the same
		// data in every test.
		StandInServer.reset();
		app = RuntimeEnvironment.getApplication();
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		// Granted up front, so the app's permission checks pass without a prompt.
		shadowOf(app).grantPermissions(permissions);
		newProcess();
	}

	/**
	 * Puts back the app's statics that outlive a test in the shared sandbox as a new process has them: no screens on the
	 * stack, nothing picked in the photo pickers, no event subscribers (the earlier tests' screens were never destroyed),
	 * the app's toasts made for this test's application; the app's toast notes each text it shows.
	 */
	private void newProcess() throws Exception {
		ToastUtils.toast = new Toast(app) {
			@Override
			public void setText(CharSequence text) {
				toasts.add(String.valueOf(text));
				super.setText(text);
			}

			@Override
			public void setText(int id) {
				// Routed through the text overload, so resource texts are recorded too.
				setText(app.getText(id));
			}
		};
		ToastUtils.toast.setView(LayoutInflater.from(app).inflate(R.layout.toast_layout, null));
		IntegralToast.toast = new Toast(app);
		IntegralToast.toastView = LayoutInflater.from(app).inflate(R.layout.toast_integral_added, null);
		IntegralToast.toast.setView(IntegralToast.toastView);
		ActivityStack.getActivities().clear();
		AlbumLoader.release();
		SelectedImages.paths.clear();
		SelectedImages.bitmaps.clear();
		SelectedImages.selectedItems.clear();
		SelectedImages.loadedCount = 0;
		// Clearing the default bus makes the next EventBus.getDefault() build a fresh one with no
		// subscribers.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Lets the requests a test left running end, so that their answers do not reach the next test. */
	@After
	public void letRequestsEnd() {
		// Waits until the server has seen no request for 300 ms, at most 5 s. Main-looper tasks
		// run meanwhile, so answers are delivered within this test.
		long end = System.currentTimeMillis() + 5000;
		while (StandInServer.quietFor() < 300 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		// One more run for answers that arrived during the last round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (without moving the clock) until the condition holds; fails after 15 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// Real time, not the looper clock, because server answers arrive on other threads.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 15 s");
			}
			sleep(10);
		}
	}

	/** Lets the given time pass on the main looper's clock. */
	protected static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits until the app starts another activity, checks it is of the given type and creates it. */
	protected <T extends Activity> T next(Class<T> type) {
		final Intent[] started = new Intent[1];
		// Each call takes one start off the queue, so two calls expect two starts.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	protected org.robolectric.shadows.ShadowApplication shadowOfApp() {
		return shadowOf(app);
	}

	/** The text of the activity's view of the given id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the text into the view of the given id. */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view of the given id, as a tap does. */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// The failure names the missing resource.
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}

	/** The text of the last toast shown. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the app's toast showed this text in this test (another may have replaced it on the screen since). */
	protected boolean toasted(String text) {
		return toasts.contains(text);
	}

	/** Stores the seeded user's phone and token, as an earlier log-in of this install did. */
	protected void loggedIn(String phone, String token) {
		// The current phone is kept in the shared preferences, and the token in that phone's own
		// preferences.
		new AppPreferences(app).setPhoneNum(phone);
		AppPreferences user = new AppPreferences(app, phone);
		LogonBean bean = user.getLogonBean();
		bean.setToken(token);
		user.setLogonBean(bean);
	}

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are dropped and the rest are trimmed.
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Posts to the stand-in as another client would (no app code) and gives its JSON reply. */
	protected static JSONObject server(String path, String... params) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("ttsl.server") + path).openConnection();
			http.setDoOutput(true);
			StringBuilder body = new StringBuilder();
			// params alternate name and value: ("a", "1", "b", "x y") gives a=1&b=x+y. An odd
			// count fails on the missing value.
			for (int i = 0; i < params.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
			}
			http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			try (InputStream in = http.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A content provider of the phone (gallery, SMS inbox, calendar) that a test fills in: it holds nothing of its own. */
	public abstract static class PhoneProvider extends ContentProvider {
		/**
		 * Empty by default: queries give null and writes change nothing until a test overrides
		 * them.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
