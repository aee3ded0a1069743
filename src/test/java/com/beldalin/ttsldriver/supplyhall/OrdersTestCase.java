package com.beldalin.ttsldriver.supplyhall;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beldalin.ttsldriver.AppTestCase;
import com.beldalin.ttsldriver.R;
import com.beldalin.ttsldriver.application.AppPreferences;
import com.beldalin.ttsldriver.main.AdActivity;
import com.beldalin.ttsldriver.main.MainActivity;
import com.beldalin.ttsldriver.main.StartActivity;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The orders area's tests start as a driver does: the app launched with a stored log-in, past the ad, on the main screen. */
public abstract class OrdersTestCase extends AppTestCase {


	/**
	 * Stores the log-in, launches the app as the launcher would, skips the ad and waits until the
	 * main screen's first tasks page has arrived, so every test starts from the same state.
	 */
	protected MainActivity mainScreen(String phone, String token) {
		loggedIn(phone, token);
		StartActivity start = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Both must hold before time is moved on and the ad screen taken. An ad URL that is still
		// empty counts as not yet fetched.
		waitFor(() -> !new AppPreferences(start).getAdUrl().isEmpty() && new File(start.getFilesDir(), "token_info").exists());
		pass(1000);
		click(next(AdActivity.class), R.id.linear_skip);
		MainActivity main = next(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.lay_refresh).getVisibility() == View.GONE); // the tasks tab's first page came (and its toast)
		return main;
	}

	protected MainActivity mainScreen() {
		return mainScreen(DRIVER, DRIVER_TOKEN);
	}

	/** Row i of a list (after its header rows), as the list draws it. */
	protected static View row(ListView list, int i) {
		// No view is passed for reuse, so the adapter builds a fresh row from its current data.
		// Fetch the row again after the data changes.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	protected static int rows(ListView list) {
		// A list with no adapter yet counts as 0 rows. Header and footer views are left out, so 7
		// items with one header and one loading footer count as 7, not 9.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static List<String> texts(View view) {
		return visibleTexts(view);
	}

	/** The texts of the dialog shown last, once it is drawn. */
	protected static List<String> dialogTexts() {
		waitFor(() -> true);
		return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	protected static void clickInDialog(int id) {
		// A NullPointerException follows if no dialog has been shown or the dialog has no view
		// with this id.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}
}
