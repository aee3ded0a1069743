package com.beldalin.ttsldriver.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.location.MyLocationService;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the main area's tests: the seeded driver's way from the launcher to the main screen. */
public abstract class MainTestCase extends AppTestCase {

	/**
	 * Kept so that tests can pause and resume the main screen to make it reload.
	 */
	protected ActivityController<MainActivity> home;

	/** Launches the app of a driver who logged in before, skips the ad, runs the location service the main screen starts. */
	protected MainActivity home() {
		loggedIn(DRIVER, DRIVER_TOKEN);
		StartActivity start = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// The splash moves on only after both the ad URL and the token file exist. Both are waited
		// for before its delay runs.
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		// The splash's own delay before it opens the ad.
		pass(1000);
		click(next(AdActivity.class), R.id.linear_skip);
		// Built from the intent the app started, so the main screen gets the same extras.
		home = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
		// The main screen starts the location service but nothing runs it, so it is run here to
		// make the first upload happen.
		runService(MyLocationService.class);
		MainActivity main = home.get();
		waitFor(() -> main.findViewById(R.id.lay_refresh).getVisibility() == View.GONE); // the tasks tab's first page came (and its toast)
		return main;
	}

	/** Waits until the app starts an activity, checks its type and gives the intent (for screens of other areas). */
	protected Intent started(Class<? extends Activity> type) {
		// A one-slot array, because the lambda cannot assign a local. The first start seen must be
		// of the given type, so an earlier start that nobody consumed fails the check.
		Intent[] intent = new Intent[1];
		waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/** Runs the last start of the service the app asked for (skipping the other services started before). */
	protected <S extends Service> S runService(Class<S> type) {
		Intent intent;
		// Consumes queued service starts up to the latest one of this type. The type must have
		// been started, since an empty queue yields a null intent.
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		// Flags 0 and start id 1.
		S service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		// Lets work posted by onStartCommand run before the service is returned.
		pass(100);
		return service;
	}

	/** The text of the dialog's view of the given id; null while the dialog is another one (a loading dialog) without it. */
	protected static String text(Dialog dialog, int id) {
		// Null before any dialog has been shown.
		TextView view = dialog == null ? null : dialog.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	protected static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}
}
